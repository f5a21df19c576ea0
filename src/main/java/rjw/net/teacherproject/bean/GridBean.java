/*
 * Describes the app grid: a state, a message and a list of ResultBean items, one per cell. Each
 * item mixes fields that come with the data (name, title, url …) with two temp fields that the app
 * can fill locally.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 应用网格项. tempLocal is a local drawable id set for built-in items.
 */
public class GridBean {

    private int state;
    private String msg;
    /**
     * Null until set, so an empty grid and an unset result look different to callers.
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

        private String name;
        private String title;
        private String fromType;
        private String url;
        /**
         * The underscore name is kept as is, and so are its getter and setter names.
         */
        private String show_type;
        private String tempServer;
        /**
         * An int, so items that never had it set report 0, which lets callers tell built-in items
         * from the rest.
         */
        private int tempLocal;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShow_type() {
            return show_type;
        }

        public void setShow_type(String show_type) {
            this.show_type = show_type;
        }

        public String getTempServer() {
            return tempServer;
        }

        public void setTempServer(String tempServer) {
            this.tempServer = tempServer;
        }

        public int getTempLocal() {
            return tempLocal;
        }

        public void setTempLocal(int tempLocal) {
            this.tempLocal = tempLocal;
        }
    }
}
