package rjw.net.teacherproject.bean;

/**
 * Reply with only state and msg; used where just the message is shown.
 */
public class Bean {

    private int state;
    private String msg;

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
}
