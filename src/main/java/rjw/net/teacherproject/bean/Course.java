/*
 * Describes the response for a course list as Gson reads it: an outer object with a numeric state,
 * a message and a result array, each element becoming a ResultBean. Each @SerializedName ties a
 * Java field to a snake_case JSON key, so renaming a field is harmless but changing the string
 * breaks the mapping. Int fields whose key is missing or null stay 0, and three loosely typed
 * fields are declared as Object.
 */
package rjw.net.teacherproject.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我的课程
 */

public class Course {

    @SerializedName("state")
    private int state;
    @SerializedName("msg")
    private String msg;
    /**
     * Stays null when the response has no result key, so getResult can return null; an empty JSON
     * array gives an empty list instead.
     */
    @SerializedName("result")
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

    /**
     * One course entry; Gson fills its fields by reflection, matching keys through the
     * annotations, and ignores JSON keys that no field names.
     */
    public static class ResultBean {

        @SerializedName("cs_price")
        private int csPrice;
        @SerializedName("ty_id")
        private int tyId;
        @SerializedName("id")
        private int id;
        @SerializedName("press_id")
        private int pressId;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value: a number such as 12
         * arrives as the Double 12.0, a string as String, an object as a map and null as null.
         * Callers must check the type before casting.
         */
        @SerializedName("stu_numbers")
        private Object stuNumbers;
        @SerializedName("top_id")
        private int topId;
        /**
         * Same Object typing as stuNumbers, so a numeric label id comes back as a Double.
         */
        @SerializedName("labelid")
        private Object labelid;
        @SerializedName("is_tuijian")
        private int isTuijian;
        /**
         * Also Object; its runtime type follows whatever JSON value the server sends.
         */
        @SerializedName("cs_xuni")
        private Object csXuni;
        /**
         * Text fields such as this one stay null when the key is absent, unlike the int fields,
         * which fall back to 0.
         */
        @SerializedName("course_type")
        private String courseType;
        @SerializedName("listorder")
        private int listorder;
        @SerializedName("shihe")
        private String shihe;
        @SerializedName("grade_id")
        private int gradeId;
        @SerializedName("cs_teacher")
        private int csTeacher;
        @SerializedName("cs_addtime")
        private String csAddtime;
        @SerializedName("sec_numbers")
        private int secNumbers;
        @SerializedName("cs_name")
        private String csName;
        @SerializedName("cs_brief")
        private String csBrief;
        @SerializedName("mubiao")
        private String mubiao;
        @SerializedName("subject_id")
        private int subjectId;
        @SerializedName("cs_picture")
        private String csPicture;

        @SerializedName("cs_state")
        private int csState;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCsName() {
            return csName;
        }

        public void setCsName(String csName) {
            this.csName = csName;
        }
        public int getTyId() {
            return tyId;
        }

        public void setTyId(int tyId) {
            this.tyId = tyId;
        }
        public int getTopId() {
            return topId;
        }

        public void setTopId(int topId) {
            this.topId = topId;
        }
        public int getGradeId() {
            return gradeId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }


        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }
        public int getPressId() {
            return pressId;
        }

        public void setPressId(int pressId) {
            this.pressId = pressId;
        }



        public int getCsTeacher() {
            return csTeacher;
        }

        public void setCsTeacher(int csTeacher) {
            this.csTeacher = csTeacher;
        }
        public String getCsAddtime() {
            return csAddtime;
        }

        public void setCsAddtime(String csAddtime) {
            this.csAddtime = csAddtime;
        }
        public int getCsState() {
            return csState;
        }

        /**
         * The parameter name differs from the field, but it writes the same csState that cs_state
         * fills during parsing.
         */
        public void setCsState(int cs_state) {
            this.csState = cs_state;
        }

        public int getIsTuijian() {
            return isTuijian;
        }

        public void setIsTuijian(int isTuijian) {
            this.isTuijian = isTuijian;
        }



        public int getCsPrice() {
            return csPrice;
        }

        public void setCsPrice(int csPrice) {
            this.csPrice = csPrice;
        }

        /**
         * Returns "" instead of null when cs_picture is missing or null, so a caller building an
         * image request always gets a string.
         */
        public String getCsPicture() {
            if (csPicture==null){
                return "";
            }
            return csPicture;
        }

        public void setCsPicture(String csPicture) {
            this.csPicture = csPicture;
        }



        public int getListorder() {
            return listorder;
        }

        public void setListorder(int listorder) {
            this.listorder = listorder;
        }



        public int getSecNumbers() {
            return secNumbers;
        }

        public void setSecNumbers(int secNumbers) {
            this.secNumbers = secNumbers;
        }

        /**
         * Returns the raw Object that Gson built, so a numeric value needs casting from Double,
         * not Integer.
         */
        public Object getCsXuni() {
            return csXuni;
        }

        public void setCsXuni(Object csXuni) {
            this.csXuni = csXuni;
        }

        public String getCsBrief() {
            return csBrief;
        }

        public void setCsBrief(String csBrief) {
            this.csBrief = csBrief;
        }

        public String getMubiao() {
            return mubiao;
        }

        public void setMubiao(String mubiao) {
            this.mubiao = mubiao;
        }

        public String getShihe() {
            return shihe;
        }

        public void setShihe(String shihe) {
            this.shihe = shihe;
        }
        public Object getLabelid() {
            return labelid;
        }

        public void setLabelid(Object labelid) {
            this.labelid = labelid;
        }

        public Object getStuNumbers() {
            return stuNumbers;
        }

        public void setStuNumbers(Object stuNumbers) {
            this.stuNumbers = stuNumbers;
        }

        public String getCourseType() {
            return courseType;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }


        /**
         * 是否是否结束了
         */
        @SerializedName("isover")
        private int isover;
        /**
         * Sits below its field; field order does not matter to Gson, which matches isover by the
         * annotation wherever it is declared.
         */
        public int getIsover() {
            return isover;
        }

        public void setIsover(int isover) {
            this.isover = isover;
        }


        /**
         * 有效期
         */
        @SerializedName("youxiaoqi")
        private int youxiaoqi;
        /**
         * Returns 0 both when youxiaoqi is 0 in the JSON and when the key is absent, so the two
         * cases cannot be told apart here.
         */
        public int getYouxiaoqi() {
            return youxiaoqi;
        }

        public void setYouxiaoqi(int youxiaoqi) {
            this.youxiaoqi = youxiaoqi;
        }

        /**
         * Mapped from pre_id and read as an int, so a quoted number such as "3" still parses while
         * non-numeric text makes Gson throw.
         */
        @SerializedName("pre_id")
        private int preId;
        public int getPreId() {
            return preId;
        }

        public void setPreId(int preId) {
            this.preId = preId;
        }


    }
}
