/*
 * Holds the reply to a login or sign-up: state, message and one ResultBean with the user's
 * identifiers, tokens, class data and profile fields. The class has no logic: int fields default
 * to 0 and the string fields to null when absent, so code reading the stored object sees 0 for a
 * missing id or class.
 */
package rjw.net.teacherproject.bean;

/**
 * 登录/注册返回的用户信息. The whole JSON is kept as the login state by UserUtils.
 */
public class Register {

    private int state;
    private String msg;
    /**
     * Null when the reply carries no user, so callers check it before reading any field.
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

        /**
         * An int; an unset value reads as 0, which callers must not take for a real type.
         */
        private int userType;
        /**
         * Text that is carried and not checked here.
         */
        private String token;
        /**
         * id and user_id are two separate int fields; setting one leaves the other as it was.
         */
        private int id;
        /**
         * A separate int from id.
         */
        private int user_id;
        private String userNicename;
        private String accid;
        /**
         * A separate string from token; the two fields are set independently.
         */
        private String acctoken;
        /**
         * An int that defaults to 0 when absent.
         */
        private int iscard;
        /**
         * classId is an int and myclass a string; they are stored independently, so they can
         * disagree.
         */
        private int classId;
        private String myclass;
        private String avatar;
        private String phone;
        /**
         * A string, even if it holds a number, so compare it as text.
         */
        private String level;
        /**
         * Carried as text with no check.
         */
        private String trace_id;

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getAcctoken() {
            return acctoken;
        }

        public void setAcctoken(String acctoken) {
            this.acctoken = acctoken;
        }

        public int getIscard() {
            return iscard;
        }

        public void setIscard(int iscard) {
            this.iscard = iscard;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getMyclass() {
            return myclass;
        }

        public void setMyclass(String myclass) {
            this.myclass = myclass;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getTrace_id() {
            return trace_id;
        }

        public void setTrace_id(String trace_id) {
            this.trace_id = trace_id;
        }
    }
}
