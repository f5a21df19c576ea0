/*
 * Describes the JSON response Gson fills when the result is a list of per-user paper records. Each
 * record carries answers, per-section scores and review fields. The outer class holds a status and
 * a message beside that list, and the nested ResultBean holds one record. The methods only read or
 * write fields, so all parsing rules come from Gson and from the declared field types.
 */
package rjw.net.teacherproject.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PGZY {

    /**
     * If the state key is missing or null, this stays at 0, so 0 cannot be told apart from an
     * absent status.
     */
    @SerializedName("state")
    private int state;
    @SerializedName("msg")
    private String msg;
    /**
     * This stays null when the key is absent, while an empty JSON array gives an empty list.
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

    /**
     * Returns the stored list itself, so callers that add or remove items change this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One record from the result array. Its fields mix int, String and Object types, and the
     * declared type decides what Gson accepts for each key.
     */
    public static class ResultBean {

        /**
         * Numeric ids are primitives. A JSON string that is not a number makes Gson throw a
         * JsonSyntaxException rather than leave the field at 0.
         */
        @SerializedName("id")
        private int id;
        @SerializedName("userid")
        private int userid;
        @SerializedName("teacherid")
        private int teacherid;
        @SerializedName("papersid")
        private int papersid;
        @SerializedName("choice")
        private String choice;
        @SerializedName("fill")
        private String fill;
        @SerializedName("determine")
        private String determine;
        @SerializedName("essay")
        private String essay;
        /**
         * Declared as Object, so Gson stores whatever JSON shape arrives: a String, a Double for a
         * number, a List, a map for an object, or null. Callers must check the runtime type before
         * casting.
         */
        @SerializedName("material")
        private Object material;
        /**
         * choicescore and determinescore are ints, while the fill, essay and material scores are
         * Object, so the two groups must be read differently.
         */
        @SerializedName("choicescore")
        private int choicescore;
        /**
         * A JSON 8 here comes back as Double 8.0, so cast to Number and call intValue rather than
         * casting to Integer.
         */
        @SerializedName("fillscore")
        private Object fillscore;
        @SerializedName("determinescore")
        private int determinescore;
        @SerializedName("essayscore")
        private Object essayscore;
        @SerializedName("materialscore")
        private Object materialscore;
        /**
         * Read as sent; nothing here recomputes it from the section scores.
         */
        @SerializedName("score")
        private int score;
        @SerializedName("addtime")
        private String addtime;
        @SerializedName("readover")
        private int readover;
        @SerializedName("chacktime")
        private Object chacktime;
        /**
         * The annotation maps the snake-case key class_papers_id onto a camel-case field, and
         * user_nicename below works the same way.
         */
        @SerializedName("class_papers_id")
        private int classPapersId;
        @SerializedName("user_nicename")
        private String userNicename;
        /**
         * This is Object rather than String, so read it with toString or a type check; a null
         * avatar stays null.
         */
        @SerializedName("avatar")
        private Object avatar;
        @SerializedName("title")
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public int getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(int teacherid) {
            this.teacherid = teacherid;
        }

        public int getPapersid() {
            return papersid;
        }

        public void setPapersid(int papersid) {
            this.papersid = papersid;
        }

        public String getChoice() {
            return choice;
        }

        public void setChoice(String choice) {
            this.choice = choice;
        }

        public String getFill() {
            return fill;
        }

        public void setFill(String fill) {
            this.fill = fill;
        }

        public String getDetermine() {
            return determine;
        }

        public void setDetermine(String determine) {
            this.determine = determine;
        }

        public String getEssay() {
            return essay;
        }

        public void setEssay(String essay) {
            this.essay = essay;
        }

        public Object getMaterial() {
            return material;
        }

        public void setMaterial(Object material) {
            this.material = material;
        }

        public int getChoicescore() {
            return choicescore;
        }

        public void setChoicescore(int choicescore) {
            this.choicescore = choicescore;
        }

        public Object getFillscore() {
            return fillscore;
        }

        public void setFillscore(Object fillscore) {
            this.fillscore = fillscore;
        }

        public int getDeterminescore() {
            return determinescore;
        }

        public void setDeterminescore(int determinescore) {
            this.determinescore = determinescore;
        }

        public Object getEssayscore() {
            return essayscore;
        }

        public void setEssayscore(Object essayscore) {
            this.essayscore = essayscore;
        }

        public Object getMaterialscore() {
            return materialscore;
        }

        public void setMaterialscore(Object materialscore) {
            this.materialscore = materialscore;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public int getReadover() {
            return readover;
        }

        public void setReadover(int readover) {
            this.readover = readover;
        }

        public Object getChacktime() {
            return chacktime;
        }

        public void setChacktime(Object chacktime) {
            this.chacktime = chacktime;
        }

        public int getClassPapersId() {
            return classPapersId;
        }

        public void setClassPapersId(int classPapersId) {
            this.classPapersId = classPapersId;
        }

        public String getUserNicename() {
            return userNicename;
        }

        public void setUserNicename(String userNicename) {
            this.userNicename = userNicename;
        }

        public Object getAvatar() {
            return avatar;
        }

        public void setAvatar(Object avatar) {
            this.avatar = avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
