/*
 * Holds score history: state, message and entries with content, a creation time and a number, all
 * as strings.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 积分明细. create_time is "yyyy-MM-dd HH:mm:ss".
 */
public class ScoreHisListBean {

    private int state;
    private String msg;
    /**
     * Null until set; the entries keep the order they were given.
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

        private String content;
        /**
         * Parse it with new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"), so "2020-01-02 03:04:05"
         * gives that local time; text in another form throws a ParseException.
         */
        private String create_time;
        /**
         * A string, so a sign such as "+5" or "-3" is kept as written and must be parsed before
         * summing.
         */
        private String number;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
