/*
 * A plain data holder for a reply made of a numeric state, a message and one nested result object
 * whose only field is myscore. The fields stay 0 or null until they are set.
 */
package rjw.net.teacherproject.bean;

/**
 * 我的积分.
 */
public class ScoreSelectBean {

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
         * The score is kept as a String, so any numeric use must parse it and handle null or
         * non-digit text.
         */
        private String myscore;

        public String getMyscore() {
            return myscore;
        }

        public void setMyscore(String myscore) {
            this.myscore = myscore;
        }
    }
}
