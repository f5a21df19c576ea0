/*
 * Holds the preview share-board reply: a numeric state and a MsgBean whose shareBoardList carries
 * one entry per shared item. The class has no logic, so each field stays at its Java default until
 * a setter fills it.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 预习分享板.
 */
public class FX {

    private int state;
    /**
     * Unlike the beans whose msg is plain text, msg here is an object, and it holds the list
     * itself.
     */
    private MsgBean msg;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public static class MsgBean {

        /**
         * Null until setShareBoardList is called, so callers check for null before iterating.
         */
        private List<ShareBoardListBean> shareBoardList;

        public List<ShareBoardListBean> getShareBoardList() {
            return shareBoardList;
        }

        public void setShareBoardList(List<ShareBoardListBean> shareBoardList) {
            this.shareBoardList = shareBoardList;
        }

        /**
         * time is in seconds.
         */
        public static class ShareBoardListBean {

            private String title;
            private String subject;
            private String book;
            /**
             * A long of seconds; multiply by 1000 before building a java.util.Date, so 60 becomes
             * 60000 ms.
             */
            private long time;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubject() {
                return subject;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public String getBook() {
                return book;
            }

            public void setBook(String book) {
                this.book = book;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}
