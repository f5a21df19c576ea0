/*
 * Wraps banner items as a state, a message and a list of ResultBean, each holding one drawable id.
 */
package rjw.net.teacherproject.bean;

import java.util.List;

/**
 * 首页轮播图. The home page builds its items locally, each from a drawable id.
 */
public class HomeBannerListBean {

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
         * 轮播图片 (drawable id)
         */
        public int banner;

        /**
         * The only constructor, so every item is built with its drawable id up front.
         */
        public ResultBean(int banner) {
            this.banner = banner;
        }

        /**
         * Reads the same public field that callers can also reach directly; both paths see one
         * value.
         */
        public int getBanner() {
            return banner;
        }

        public void setBanner(int banner) {
            this.banner = banner;
        }
    }
}
