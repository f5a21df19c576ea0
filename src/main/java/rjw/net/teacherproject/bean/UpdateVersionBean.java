/*
 * A data holder for a version-update reply: state, message and one result object holding the
 * version String, a url and the notes.
 */
package rjw.net.teacherproject.bean;

/**
 * 版本更新信息.
 */
public class UpdateVersionBean {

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
         * version is a String, so comparing it with the installed version is up to the caller. A
         * plain string comparison puts "1.10" before "1.9", because '1' sorts before '9'.
         */
        private String version;
        /**
         * url and notes are stored exactly as given; nothing here checks their format.
         */
        private String url;
        private String notes;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }
    }
}
