/*
 * A data holder shaped like TeacherRaise: an error String plus a list of entries. Here each entry
 * holds a name field rather than studentName, along with an avatar.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 课堂盒子: 未提交学生.
 */
public class WTJList {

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

        /**
         * This field is called name, not studentName, so code shared with TeacherRaise cannot read
         * both lists through one getter.
         */
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
