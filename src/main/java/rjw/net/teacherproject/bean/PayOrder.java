/*
 * Holds an order-creation reply of state, message and a result string, with no logic.
 */
package rjw.net.teacherproject.bean;

/**
 * 创建订单的返回, result is the order id.
 */
public class PayOrder {

    private int state;
    private String msg;
    /**
     * A String, so a numeric order id keeps its exact text.
     */
    private String result;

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

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
