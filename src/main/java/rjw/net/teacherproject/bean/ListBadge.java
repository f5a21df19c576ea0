/*
 * Holds the medal list: state, message and one ResultBean per medal with an id, a name, two string
 * fields, an ownership flag and info text.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 勋章列表. getstatus "1" means the medal is owned.
 */
public class ListBadge {

    private int state;
    private String msg;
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

    /**
     * One medal; every field other than id is a string.
     */
    public static class ResultBean {

        private int id;
        private String medal_name;
        /**
         * Passed through as text; this class does not read it.
         */
        private String medal_c;
        /**
         * Passed through as text like medal_c.
         */
        private String medal_g;
        /**
         * A string, so test it with "1".equals(getstatus): a null value then counts as not owned
         * and does not throw.
         */
        private String getstatus;
        /**
         * Free text, passed through.
         */
        private String medal_info;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMedal_name() {
            return medal_name;
        }

        public void setMedal_name(String medal_name) {
            this.medal_name = medal_name;
        }

        public String getMedal_c() {
            return medal_c;
        }

        public void setMedal_c(String medal_c) {
            this.medal_c = medal_c;
        }

        public String getMedal_g() {
            return medal_g;
        }

        public void setMedal_g(String medal_g) {
            this.medal_g = medal_g;
        }

        public String getGetstatus() {
            return getstatus;
        }

        public void setGetstatus(String getstatus) {
            this.getstatus = getstatus;
        }

        public String getMedal_info() {
            return medal_info;
        }

        public void setMedal_info(String medal_info) {
            this.medal_info = medal_info;
        }
    }
}
