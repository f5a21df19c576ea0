/*
 * A data holder for a reply with state, message and a list of entries. Each entry holds an id, a
 * title, an add time, two more numeric ids and a finish flag.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 班级作业/测试列表. isFinish 2 means submitted.
 */
public class ZYList {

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
         * id, papersId and finishId are ints that read 0 until set. An entry without one cannot be
         * told apart from a real id of 0.
         */
        private int id;
        private String title;
        /**
         * addtime is a String kept as given; nothing here parses it into a date.
         */
        private String addtime;
        private int papersId;
        private int finishId;
        /**
         * Test the flag with isFinish == 2. Only 2 is given a meaning, and 0 is also what an unset
         * value reads as.
         */
        private int isFinish;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public int getPapersId() {
            return papersId;
        }

        public void setPapersId(int papersId) {
            this.papersId = papersId;
        }

        public int getFinishId() {
            return finishId;
        }

        public void setFinishId(int finishId) {
            this.finishId = finishId;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }
    }
}
