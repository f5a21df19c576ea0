/*
 * Holds the reply that gives the classroom box's LAN address: the call's state and msg and, in
 * result, the ip.
 */
package rjw.net.teacherproject.bean;

/**
 * 智慧课堂盒子的局域网地址.
 */
public class ClassIPBean {

    private int state;
    private String msg;
    /**
     * Stays null when the reply carries no result, so check it before calling getIp.
     */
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
         * Only the host address; no port is carried here.
         */
        private String ip;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
