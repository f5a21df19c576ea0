/*
 * Pairs a string id with a display name, with no logic.
 */
package rjw.net.teacherproject.bean;

/**
 * An id with its display name (班级, 答案 …).
 */
public class IDName {

    /**
     * A String even when it holds digits, so compare with equals, not ==.
     */
    private String id;
    private String name;

    public IDName() {
    }

    public IDName(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
