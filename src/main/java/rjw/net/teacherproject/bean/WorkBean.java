/*
 * Holds four strings for one item, set together by the constructor and changed later through
 * setters. There are no checks, so null or empty values pass through unchanged.
 */
package rjw.net.teacherproject.bean;

public class WorkBean {

    private String title;
    private String myAnswer;
    private String rightKey;
    private String readOver;
    /**
     * All four parameters are Strings, so swapping two arguments still compiles; pass them in the
     * order title, myAnswer, rightKey, readOver.
     */
    public WorkBean(String title, String myAnswer, String rightKey, String readOver) {
        this.title = title;
        this.myAnswer = myAnswer;
        this.rightKey = rightKey;
        this.readOver = readOver;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getMyAnswer() {
        return myAnswer;
    }
    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }
    public String getRightKey() {
        return rightKey;
    }
    public void setRightKey(String rightKey) {
        this.rightKey = rightKey;
    }
    public String getReadOver() {
        return readOver;
    }
    public void setReadOver(String readOver) {
        this.readOver = readOver;
    }

}
