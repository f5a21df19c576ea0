/*
 * Holds a news list: state, message and items with an id, a title, an add time and a link.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 头条资讯.
 */
public class News {

    private int state;
    private String msg;
    /**
     * Null until set; the class keeps the order it was given.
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
        private String title;
        /**
         * A raw string; the format is not fixed here.
         */
        private String addtime;
        /**
         * A URL string that is not checked or parsed here.
         */
        private String yunUrl;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getYunUrl() {
            return yunUrl;
        }

        public void setYunUrl(String yunUrl) {
            this.yunUrl = yunUrl;
        }
    }
}
