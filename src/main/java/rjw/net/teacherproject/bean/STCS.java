/*
 * Gson model that pairs an item id and a score with a nested record of text, option and id fields.
 * The outer id is a String while the nested id is an int, so the two are not interchangeable
 * without parsing. The nested record has the same keys and types as STXQ.ResultBean and
 * WQ.ResultBean. It is still a separate class, so a change to the payload needs the same edit in
 * all three.
 */
package rjw.net.teacherproject.bean;

import com.google.gson.annotations.SerializedName;

public class STCS {

    /**
     * ti_id is kept as a String, so compare it with equals. Convert it with Integer.parseInt to
     * match the nested int id; a non-numeric value makes parseInt throw.
     */
    @SerializedName("ti_id")
    private String tiId;
    /**
     * An absent or null ti_score leaves 0, the same as a real score of zero.
     */
    @SerializedName("ti_score")
    private int tiScore;
    /**
     * This is null when ti_info is missing, so check it before calling its getters.
     */
    @SerializedName("ti_info")
    private TiInfoBean tiInfo;

    public String getTiId() {
        return tiId;
    }

    public void setTiId(String tiId) {
        this.tiId = tiId;
    }

    public int getTiScore() {
        return tiScore;
    }

    public void setTiScore(int tiScore) {
        this.tiScore = tiScore;
    }

    public TiInfoBean getTiInfo() {
        return tiInfo;
    }

    public void setTiInfo(TiInfoBean tiInfo) {
        this.tiInfo = tiInfo;
    }

    /**
     * The getters return fields as stored; none trims, validates or supplies defaults.
     */
    public static class TiInfoBean {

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
         * The four option strings are separate fields, not a list, so code that walks the options
         * must name each one. Any of them can be null.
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
         * grade_id and subject_id are Object, so a numeric id arrives as a Double such as 3.0 and
         * a text id as a String.
         */
        @SerializedName("grade_id")
        private Object gradeId;
        @SerializedName("subject_id")
        private Object subjectId;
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
