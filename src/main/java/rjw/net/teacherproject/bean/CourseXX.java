/*
 * Describes the response for a single course with its sections as Gson reads it: an outer state
 * and message plus one result object, which in turn holds a list of SectionBean entries. Each
 * @SerializedName binds a field to a JSON key; the fields without one, favorite and isSelect, are
 * matched by their own names under Gson's default naming. Missing int keys stay 0, missing strings
 * stay null, and several fields are plain Object, so their runtime type follows the JSON value.
 */
package rjw.net.teacherproject.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 课程详情
 */

public class CourseXX {

    @SerializedName("state")
    private int state;
    @SerializedName("msg")
    private String msg;
    /**
     * A single object rather than the array used by Course, so a response whose result is an array
     * fails to parse into this class.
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
     * Course detail fields; most mirror the Course entry, with is_buy, favorite and section added.
     */
    public static class ResultBean {

        @SerializedName("cs_price")
        private int csPrice;
        @SerializedName("ty_id")
        private int tyId;
        @SerializedName("id")
        private int id;
        /**
         * Typed Object here, so a numeric press id arrives as a Double such as 4.0 rather than an
         * int.
         */
        @SerializedName("press_id")
        private Object pressId;
        @SerializedName("stu_numbers")
        private Object stuNumbers;
        @SerializedName("top_id")
        private int topId;
        @SerializedName("labelid")
        private Object labelid;
        @SerializedName("is_tuijian")
        private int isTuijian;
        @SerializedName("cs_xuni")
        private Object csXuni;
        /**
         * Has no annotation, so Gson looks for a key spelled exactly favorite; the value is kept
         * as text and getFavorite returns null when it is absent.
         */
        private String favorite;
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
        /**
         * Mapped from is_buy into isbuy; a missing key reads as 0.
         */
        @SerializedName("is_buy")
        private int isbuy;
        @SerializedName("mubiao")
        private String mubiao;
        @SerializedName("cs_name")
        private String csName;
        @SerializedName("cs_brief")
        private String csBrief;
        @SerializedName("subject_id")
        private int subjectId;
        @SerializedName("cs_picture")
        private String csPicture;
        /**
         * Filled from cs_state; the setter's parameter is also named cs_state yet writes this
         * field.
         */
        @SerializedName("cs_state")
        private int csState;
        /**
         * Stays null if the response has no section key; an empty array yields an empty list.
         */
        @SerializedName("section")
        private List<SectionBean> section;


        /**
         * 是否是否结束了
         */
        @SerializedName("isover")
        private int isover;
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
        public int getYouxiaoqi() {
            return youxiaoqi;
        }

        public void setYouxiaoqi(int youxiaoqi) {
            this.youxiaoqi = youxiaoqi;
        }

        public String getFavorite() {
            return favorite;
        }

        public void setFavorite(String favorite) {
            this.favorite = favorite;
        }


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
        /**
         * Returns the raw Object Gson built, so callers cast after checking its type, for example
         * Double for a number and String for quoted text.
         */
        public Object getPressId() {
            return pressId;
        }

        public void setPressId(Object pressId) {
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
         * Unlike the Course entry, this getter passes null through when cs_picture is missing.
         */
        public String getCsPicture() {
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
         * Returns the parsed is_buy value, or 0 when the key was missing or null.
         */
        public int getIsbuy() {
            return isbuy;
        }

        public void setIsbuy(int isbuy) {
            this.isbuy = isbuy;
        }

        /**
         * Returns the list Gson created, not a copy, so changes made through it, such as flipping
         * a section's selection, are seen by every holder of this result.
         */
        public List<SectionBean> getSection() {
            return section;
        }

        public void setSection(List<SectionBean> section) {
            this.section = section;
        }

        /**
         * One section of the course; isSelect has no annotation and is changed through setSelect,
         * while the other fields are bound to JSON keys.
         */
        public static class SectionBean {

            @SerializedName("id")
            private int id;
            @SerializedName("cs_id")
            private int csId;
            @SerializedName("sc_name")
            private String scName;
            @SerializedName("is_free")
            private int isFree;
            @SerializedName("sc_time")
            private String scTime;
            /**
             * Object like the other loosely typed fields, so a number such as 15 would arrive as
             * the Double 15.0.
             */
            @SerializedName("playtimes")
            private Object playtimes;
            @SerializedName("yun_url")
            private String yunUrl;
            @SerializedName("videoid")
            private int videoid;
            @SerializedName("doccontent")
            private String doccontent;
            /**
             * Object-typed as well, so its runtime class depends on whether the server sends a
             * number, a string or null.
             */
            @SerializedName("addtime")
            private Object addtime;
            @SerializedName("state")
            private int state;
            /**
             * Unlike the int listorder of the Course entry, this one is Object, so ordering by it
             * needs a cast from the JSON-derived type.
             */
            @SerializedName("listorder")
            private Object listorder;
            @SerializedName("type_id")
            private int typeId;
            @SerializedName("zhang_id")
            private int zhangId;
            @SerializedName("video_type")
            private int videoType;
            @SerializedName("section_type")
            private int sectionType;
            @SerializedName("playpass")
            private String playpass;
            /**
             * Object-typed; a null or absent value leaves it null.
             */
            @SerializedName("live_starttime")
            private Object liveStarttime;
            /**
             * Without an annotation, Gson binds it to a key named isSelect under default naming;
             * when that key is absent it starts false, and setSelect changes it later.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getCsId() {
                return csId;
            }

            public void setCsId(int csId) {
                this.csId = csId;
            }

            public String getScName() {
                return scName;
            }

            public void setScName(String scName) {
                this.scName = scName;
            }

            /**
             * Returns is_free as parsed, or 0 when the key is absent or null.
             */
            public int getIsFree() {
                return isFree;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            /**
             * Kept as a string, so whatever format the server sends for sc_time is passed through
             * unparsed.
             */
            public String getScTime() {
                return scTime;
            }

            public void setScTime(String scTime) {
                this.scTime = scTime;
            }

            public Object getPlaytimes() {
                return playtimes;
            }

            public void setPlaytimes(Object playtimes) {
                this.playtimes = playtimes;
            }

            public String getYunUrl() {
                // A missing or null yun_url comes back as "", so a caller can test isEmpty instead
                // of null before using it.
                if (yunUrl==null){
                    return "";
                }
                return yunUrl;
            }

            public void setYunUrl(String yunUrl) {
                this.yunUrl = yunUrl;
            }

            public int getVideoid() {
                return videoid;
            }

            public void setVideoid(int videoid) {
                this.videoid = videoid;
            }

            public String getDoccontent() {
                return doccontent;
            }

            public void setDoccontent(String doccontent) {
                this.doccontent = doccontent;
            }

            public Object getAddtime() {
                return addtime;
            }

            public void setAddtime(Object addtime) {
                this.addtime = addtime;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            public Object getListorder() {
                return listorder;
            }

            public void setListorder(Object listorder) {
                this.listorder = listorder;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public int getZhangId() {
                return zhangId;
            }

            public void setZhangId(int zhangId) {
                this.zhangId = zhangId;
            }

            public int getVideoType() {
                return videoType;
            }

            public void setVideoType(int videoType) {
                this.videoType = videoType;
            }

            public int getSectionType() {
                return sectionType;
            }

            public void setSectionType(int sectionType) {
                this.sectionType = sectionType;
            }

            public String getPlaypass() {
                return playpass;
            }

            public void setPlaypass(String playpass) {
                this.playpass = playpass;
            }

            /**
             * Returns the raw JSON-derived value; a string time stays a String and a numeric one
             * becomes a Double.
             */
            public Object getLiveStarttime() {
                return liveStarttime;
            }

            public void setLiveStarttime(Object liveStarttime) {
                this.liveStarttime = liveStarttime;
            }
        }
    }
}
