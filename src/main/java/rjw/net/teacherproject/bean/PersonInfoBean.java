/*
 * Holds one user profile under result, with a numeric state and message text; every field in the
 * profile is a String.
 */
package rjw.net.teacherproject.bean;

/**
 * 用户信息 (get_user).
 */
public class PersonInfoBean {

    private int state;
    private String msg;
    /**
     * A single object, not a list; it is null until set.
     */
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

        private String userNicename;
        /**
         * Text, not a number or an enum, so compare its contents with equals.
         */
        private String sex;
        private String school;
        /**
         * A string; parse it before doing arithmetic, as Double.parseDouble("12.5") gives 12.5,
         * and a null or non-numeric value throws.
         */
        private String money;
        /**
         * A string like money, so it must be parsed before it is summed or compared.
         */
        private String coin;
        /**
         * Also a string, parsed the same way as money and coin.
         */
        private String timeCoin;
        /**
         * Kept as text; this class neither checks nor uses it.
         */
        private String accid;
        /**
         * A URL or path string, null until set.
         */
        private String avatar;

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getTimeCoin() {
            return timeCoin;
        }

        public void setTimeCoin(String timeCoin) {
            this.timeCoin = timeCoin;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
