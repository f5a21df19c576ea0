/*
 * Holds a ranking list: state, message and one ResultBean per user with an id, a nickname, an
 * avatar and a like count.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 点赞排行榜.
 */
public class Honor {

    private int state;
    private String msg;
    /**
     * Null until set; the class keeps the order it was given and sorts nothing.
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

        private int id;
        /**
         * Nickname text, shown as is with no trimming or fallback here.
         */
        private String userNicename;
        private String avatar;
        /**
         * An int count, so a missing value reads as 0.
         */
        private int niceCount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getNiceCount() {
            return niceCount;
        }

        public void setNiceCount(int niceCount) {
            this.niceCount = niceCount;
        }
    }
}
