/*
 * A data holder for a reply with state, message and a list of entries. Each entry holds three
 * Strings: name, temp and url.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 用户荣誉列表项.
 */
public class UserHonorListBean {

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

    public static class ResultBean {

        private String name;
        /**
         * temp is kept exactly as it comes. It is a String with no rule attached here and is null
         * until set.
         */
        private String temp;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
