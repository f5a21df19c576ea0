package rjw.net.teacherproject.bean;

/**
 * EventBus message carrying a text, e.g. "提交成功".
 */
public class MessageEvent {

    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
