/*
 * Pairs two strings, jcNum and jcTime, set by the two-argument constructor or by setters after the
 * empty one; neither is checked or parsed.
 */
package rjw.net.teacherproject.bean;

public class JCTime {
    private String jcNum;
    private String jcTime;


    public JCTime(String jcNum, String jcTime) {
        this.jcNum = jcNum;
        this.jcTime = jcTime;
    }

    public JCTime(){

    }


    public String getJcNum() {
        return jcNum;
    }

    public void setJcNum(String jcNum) {
        this.jcNum = jcNum;
    }

    public String getJcTime() {
        return jcTime;
    }

    public void setJcTime(String jcTime) {
        this.jcTime = jcTime;
    }
}
