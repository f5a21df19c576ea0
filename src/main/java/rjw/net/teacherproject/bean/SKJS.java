/*
 * Holds a pushed image reply: an error string, a len int and one ResultBean with an id and a url.
 */
package rjw.net.teacherproject.bean;

/**
 * 课堂盒子: 推送给学生的图片.
 */
public class SKJS {

    private String error;
    /**
     * An int that defaults to 0 when absent.
     */
    private int len;
    /**
     * A single object, not a list, and null until set.
     */
    private ResultBean result;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
