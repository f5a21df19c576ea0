/*
 * Gson model of a response with an int state, a String msg and a single result record holding
 * title, stem, four options, daan, analysis and owning ids. That record has the same keys and
 * field types as STCS.TiInfoBean and WQ.ResultBean but is its own class. Values must therefore be
 * copied field by field between them, and a payload change needs the same edit in all three.
 */
package rjw.net.teacherproject.bean;

import com.google.gson.annotations.SerializedName;

public class STXQ {

    /**
     * A missing or null state leaves 0, which reads the same as a sent 0.
     */
    @SerializedName("state")
    private int state;
    @SerializedName("msg")
    private String msg;
    /**
     * This is a single object, not a list as in WQ. If an array arrives here, Gson throws instead
     * of parsing.
     */
    @SerializedName("result")
    private ResultBean result;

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

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Plain field holder; the getters return what Gson stored, with no trimming, validation or
     * defaults.
     */
    public static class ResultBean {

        /**
         * Int ids stay 0 when their key is missing or null. A non-numeric string makes parsing
         * fail with a JsonSyntaxException.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        @SerializedName("cs_id")
        private int csId;
        @SerializedName("typeid")
        private int typeid;
        @SerializedName("teacherid")
        private int teacherid;
        @SerializedName("uncertain")
        private int uncertain;
        @SerializedName("stem")
        private String stem;
        /**
         * The options are four fixed fields rather than a list, so each must be read by name, and
         * any may be null.
         */
        @SerializedName("xa")
        private String xa;
        @SerializedName("xb")
        private String xb;
        @SerializedName("xc")
        private String xc;
        @SerializedName("xd")
        private String xd;
        @SerializedName("daan")
        private String daan;
        @SerializedName("analysis")
        private String analysis;
        /**
         * Object-typed ids keep the JSON type they arrive with: a number becomes a Double such as
         * 5.0, and text stays a String.
         */
        @SerializedName("grade_id")
        private Object gradeId;
        @SerializedName("subject_id")
        private Object subjectId;
        /**
         * addtime is held as raw text; nothing here parses it into a date.
         */
        @SerializedName("addtime")
        private String addtime;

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

        public int getCsId() {
            return csId;
        }

        public void setCsId(int csId) {
            this.csId = csId;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public int getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(int teacherid) {
            this.teacherid = teacherid;
        }

        public int getUncertain() {
            return uncertain;
        }

        public void setUncertain(int uncertain) {
            this.uncertain = uncertain;
        }

        public String getStem() {
            return stem;
        }

        public void setStem(String stem) {
            this.stem = stem;
        }

        public String getXa() {
            return xa;
        }

        public void setXa(String xa) {
            this.xa = xa;
        }

        public String getXb() {
            return xb;
        }

        public void setXb(String xb) {
            this.xb = xb;
        }

        public String getXc() {
            return xc;
        }

        public void setXc(String xc) {
            this.xc = xc;
        }

        public String getXd() {
            return xd;
        }

        public void setXd(String xd) {
            this.xd = xd;
        }

        public String getDaan() {
            return daan;
        }

        public void setDaan(String daan) {
            this.daan = daan;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public Object getGradeId() {
            return gradeId;
        }

        public void setGradeId(Object gradeId) {
            this.gradeId = gradeId;
        }

        public Object getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(Object subjectId) {
            this.subjectId = subjectId;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }
    }
}
