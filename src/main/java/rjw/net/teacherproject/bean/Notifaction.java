/*
 * Plain row holder for one notification with string time, content, type and user.
 */
package rjw.net.teacherproject.bean;

/**
 * 通知, a row of the local "notifactions" table.
 */
public class Notifaction {

    private String time;
    private String content;
    private String type;
    private String user;

    /**
     * Leaves every field null.
     */
    public Notifaction() {
    }

    /**
     * Every argument is a String, in the order time, content, type, user, so a swap compiles
     * without error.
     */
    public Notifaction(String time, String content, String type, String user) {
        this.time = time;
        this.content = content;
        this.type = type;
        this.user = user;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
