/*
 * Holds a course order reply: the call's state and msg and, in result, the course name as cs_name.
 */
package rjw.net.teacherproject.bean;

/**
 * 课程订单信息.
 */
public class CourseOrder {

    private int state;
    private String msg;
    /**
     * Stays null when the reply carries no result, so check it before calling getCs_name.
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
         * The field keeps its underscore name, and its accessors follow it as getCs_name and
         * setCs_name.
         */
        private String cs_name;

        public String getCs_name() {
            return cs_name;
        }

        public void setCs_name(String cs_name) {
            this.cs_name = cs_name;
        }
    }
}
