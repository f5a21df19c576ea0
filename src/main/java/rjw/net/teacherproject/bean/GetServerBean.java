/*
 * Carries a list of log-server addresses under result, next to a numeric state and a message text,
 * with no logic beyond getters and setters.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 日志服务器地址.
 */
public class GetServerBean {

    private int state;
    private String msg;
    private ResultBean result;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * Null when never set; each AddrsBean wraps exactly one address string.
         */
        private List<AddrsBean> addrs;

        public List<AddrsBean> getAddrs() {
            return addrs;
        }

        public void setAddrs(List<AddrsBean> addrs) {
            this.addrs = addrs;
        }

        public static class AddrsBean {

            /**
             * Kept as a plain string and not parsed here.
             */
            private String addr;

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }
        }
    }
}
