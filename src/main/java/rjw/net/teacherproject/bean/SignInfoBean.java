/*
 * A data holder for a sign-in reply: state, message and one result object. The result carries the
 * sign status, the run length, a level and four experience figures. Nothing here computes or
 * checks any of them; they are stored exactly as they are set.
 */
package rjw.net.teacherproject.bean;

/**
 * 签到信息. signsts "1" means signed today; series is the run of days.
 */
public class SignInfoBean {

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
         * Because signsts is a String, test it with "1".equals(signsts) rather than ==. That form
         * also gives false while the field is still null.
         */
        private String signsts;
        /**
         * series is an int, so a value that was never set reads as a run of 0 days, never null.
         */
        private int series;
        private String level;
        /**
         * The four experience values are ints that stay 0 until they are set, and nothing here
         * ties them to each other. Any division by one of them must guard against 0.
         */
        private int lastexp;
        private int sumexp;
        private int nextsumexp;
        private int nextexp;

        public String getSignsts() {
            return signsts;
        }

        public void setSignsts(String signsts) {
            this.signsts = signsts;
        }

        public int getSeries() {
            return series;
        }

        public void setSeries(int series) {
            this.series = series;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getLastexp() {
            return lastexp;
        }

        public void setLastexp(int lastexp) {
            this.lastexp = lastexp;
        }

        public int getSumexp() {
            return sumexp;
        }

        public void setSumexp(int sumexp) {
            this.sumexp = sumexp;
        }

        public int getNextsumexp() {
            return nextsumexp;
        }

        public void setNextsumexp(int nextsumexp) {
            this.nextsumexp = nextsumexp;
        }

        public int getNextexp() {
            return nextexp;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }
    }
}
