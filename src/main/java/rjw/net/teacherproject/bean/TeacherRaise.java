/*
 * A data holder for a reply that carries an error String in place of the numeric state and message
 * used by the other replies here. It also holds a list of entries, each with a student name and an
 * avatar String.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 课堂盒子: 举手学生.
 */
public class TeacherRaise {

    /**
     * error is a plain String with no rule attached here, and it is null until set.
     */
    private String error;
    private List<ResultBean> result;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        private String studentName;
        private String avatar;

        public String getStudentName() {
            return studentName;
        }

        public void setStudentName(String studentName) {
            this.studentName = studentName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
