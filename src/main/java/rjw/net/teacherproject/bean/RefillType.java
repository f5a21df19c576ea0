/*
 * Holds recharge options: state, message and a list of tiers, each with an id, a refill type, a
 * bonus text and a selected flag.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 充值档位. select is the local choice flag of the grid.
 */
public class RefillType {

    private int state;
    private String msg;
    /**
     * Null until set.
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

        private int id;
        /**
         * A string, so any amount in it must be parsed before arithmetic.
         */
        private String refill_type;
        /**
         * A string, passed through as given.
         */
        private String free_give;
        /**
         * A boolean that defaults to false, so every item starts out unselected.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRefill_type() {
            return refill_type;
        }

        public void setRefill_type(String refill_type) {
            this.refill_type = refill_type;
        }

        public String getFree_give() {
            return free_give;
        }

        public void setFree_give(String free_give) {
            this.free_give = free_give;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
