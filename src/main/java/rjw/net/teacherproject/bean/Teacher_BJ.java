/*
 * A data holder for a reply with state, message and a list of rows. Each row gives a numeric class
 * id together with separate grade, class and subject names, all kept as given.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 教师所带班级, one row per class and subject.
 */
public class Teacher_BJ {

    private int state;
    private String msg;
    private List<ResultBean> result;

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

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * One class can appear in several rows, one for each subject. Code that keys rows by
         * classId alone would therefore merge them into one.
         */
        private int classId;
        /**
         * The grade, class and subject are separate Strings. A display label has to join them
         * itself, and any one of them may be null.
         */
        private String gradeName;
        private String className;
        private String subjectName;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }
    }
}
