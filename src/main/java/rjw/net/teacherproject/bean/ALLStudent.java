/*
 * Holds the classroom box's reply listing all students: an error text, a count and one ResultBean
 * per student with name, avatar and online state.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 课堂盒子: 全部学生. zhuangTai is the online state, "下线" when offline.
 */
public class ALLStudent {

    private String error;
    /**
     * number comes straight from the reply; nothing here checks it against the size of result.
     */
    private int number;
    /**
     * Stays null when the reply has no list, so check it before looping.
     */
    private List<ResultBean> result;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Static nested, so a ResultBean can be created without an ALLStudent.
     */
    public static class ResultBean {

        private String name;
        private String avatar;
        private String zhuangTai;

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

        public String getZhuangTai() {
            return zhuangTai;
        }

        public void setZhuangTai(String zhuangTai) {
            this.zhuangTai = zhuangTai;
        }
    }
}
