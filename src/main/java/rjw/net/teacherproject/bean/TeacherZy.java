/*
 * A data holder for a reply with state, message and a list of homework entries, each holding a
 * numeric id and a title.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 教师作业列表.
 */
public class TeacherZy {

    private int state;
    private String msg;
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

        /**
         * id is an int, so an entry whose id was never set reads as 0. That value cannot be told
         * apart from a real id of 0.
         */
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
