/*
 * Holds per-like detail rows: state, message and a list of entries naming the student, their
 * avatar, a type and a time.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 点赞明细.
 */
public class HonorMx {

    private int state;
    private String msg;
    /**
     * Null until set; nothing here filters or sorts the rows.
     */
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String stuName;
        private String stuAvatar;
        /**
         * A string, so callers compare it as text, not as a number.
         */
        private String type;
        /**
         * Kept as a raw string; any date parsing is up to the caller.
         */
        private String addtime;

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public String getStuAvatar() {
            return stuAvatar;
        }

        public void setStuAvatar(String stuAvatar) {
            this.stuAvatar = stuAvatar;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
