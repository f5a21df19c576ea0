/*
 * Pairs num and course strings set by the constructor; both fields are public, so other code can
 * still reassign them.
 */
package rjw.net.teacherproject.bean;

public class TodayCourse {

    public String num;
    public String course;


    public TodayCourse(String num, String course) {
        this.num = num;
        this.course = course;

    }

    public String getNum() {
        return num;
    }

    public String getCourse() {
        return course;
    }



}
