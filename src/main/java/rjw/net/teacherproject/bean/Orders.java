/*
 * Holds an order list: state, message and entries with an order number, an add time, a pay state
 * and a refill type.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 支付订单列表. pay_state 0 is unpaid.
 */
public class Orders {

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

        /**
         * A string, so leading zeros and long values survive as given.
         */
        private String order_num;
        private String add_time;
        /**
         * An int, so an unset value reads as 0, the same as unpaid.
         */
        private int pay_state;
        /**
         * A string; it also appears as a field of RefillType.ResultBean.
         */
        private String refill_type;

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public int getPay_state() {
            return pay_state;
        }

        public void setPay_state(int pay_state) {
            this.pay_state = pay_state;
        }

        public String getRefill_type() {
            return refill_type;
        }

        public void setRefill_type(String refill_type) {
            this.refill_type = refill_type;
        }
    }
}
