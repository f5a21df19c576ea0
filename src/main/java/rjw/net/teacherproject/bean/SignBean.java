/*
 * Holds a state, a message and a nested result made of level strings and experience totals. The
 * fields have no @SerializedName annotations. Under Gson's default naming, each JSON key would
 * have to match its field name exactly, so renaming a field would change which key it reads.
 */
package rjw.net.teacherproject.bean;

public class SignBean {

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

    /**
     * Level names are Strings and experience values are ints. Nothing here links sumexp, lastexp,
     * nextexp and nextsumexp, so any relation between them comes from the sender.
     */
    public static class ResultBean {

        private String level;
        /**
         * signsts is a String, not a boolean, so callers compare its text.
         */
        private String signsts;
        private int sumexp;
        private int lastexp;
        private String nextlv;
        private int nextexp;
        private int nextsumexp;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getSignsts() {
            return signsts;
        }

        public void setSignsts(String signsts) {
            this.signsts = signsts;
        }

        public int getSumexp() {
            return sumexp;
        }

        public void setSumexp(int sumexp) {
            this.sumexp = sumexp;
        }

        public int getLastexp() {
            return lastexp;
        }

        public void setLastexp(int lastexp) {
            this.lastexp = lastexp;
        }

        public String getNextlv() {
            return nextlv;
        }

        public void setNextlv(String nextlv) {
            this.nextlv = nextlv;
        }

        public int getNextexp() {
            return nextexp;
        }

        public void setNextexp(int nextexp) {
            this.nextexp = nextexp;
        }

        public int getNextsumexp() {
            return nextsumexp;
        }

        public void setNextsumexp(int nextsumexp) {
            this.nextsumexp = nextsumexp;
        }
    }
}
