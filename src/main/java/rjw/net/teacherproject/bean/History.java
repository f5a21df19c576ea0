/*
 * Plain row holder with a no-arg and a full constructor and no other logic.
 */
package rjw.net.teacherproject.bean;

/**
 * 观看记录, a row of the local "history" table.
 */
public class History {

    private String time;
    private int csId;
    private String name;

    /**
     * Leaves time and name null and csId 0.
     */
    public History() {
    }

    /**
     * Arguments go in the order time, csId, name, which is easy to swap since two are strings.
     */
    public History(String time, int csId, String name) {
        this.time = time;
        this.csId = csId;
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getCsId() {
        return csId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
