/*
 * A data holder for a reply with state, message and a list of result entries, each holding only a
 * space id.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 网络学习空间.
 */
public class SpaceBean {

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
         * space_id is a String. The result list itself stays null until it is set, so a reply with
         * no list is not the same as an empty list.
         */
        private String space_id;

        public String getSpace_id() {
            return space_id;
        }

        public void setSpace_id(String space_id) {
            this.space_id = space_id;
        }
    }
}
