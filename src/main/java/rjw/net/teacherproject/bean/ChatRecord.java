/*
 * Holds one chat message with its sender, receiver, group and display data as a plain mutable
 * object. The three constructors fill five, seven or eight fields and leave the rest null or zero.
 * Two getters swap a null value for an empty string, so callers reading the icon URL or readed
 * never get null from them.
 */
package rjw.net.teacherproject.bean;

/**
 *
 * 聊天纪录实体
 */

public class ChatRecord {

    /**
     * Sender and receiver are plain ints, so a record built with the no-argument constructor
     * reports 0 for both until the setters run.
     */
    private int senderid;
    private int accepterid;
    private String msg;
    private String createtime;
    private String groupid;
    private String iconurl;
    private String username;
    private String readed;

    /**
     * Leaves every field at its default, so the two ids read 0 and the six strings read null until
     * they are set.
     */
    public ChatRecord() {

    }

    public ChatRecord(int senderid, int accepterid, String msg, String createtime, String groupid) {
        this.senderid = senderid;
        this.accepterid = accepterid;
        this.msg = msg;
        this.createtime = createtime;
        this.groupid = groupid;
    }

    public ChatRecord(int senderid, int accepterid, String msg, String createtime, String groupid, String iconurl, String username) {
        this.senderid = senderid;
        this.accepterid = accepterid;
        this.msg = msg;
        this.createtime = createtime;
        this.groupid = groupid;
        this.iconurl = iconurl;
        this.username = username;
    }

    /**
     * This is the only constructor that sets readed; records built by the other two keep it null,
     * which getReaded turns into an empty string.
     */
    public ChatRecord(int senderid, int accepterid, String msg, String createtime, String groupid, String iconurl, String username, String readed) {
        this.senderid = senderid;
        this.accepterid = accepterid;
        this.msg = msg;
        this.createtime = createtime;
        this.groupid = groupid;
        this.iconurl = iconurl;
        this.username = username;
        this.readed = readed;
    }

    public int getSenderid() {
        return senderid;
    }

    public void setSenderid(int senderid) {
        this.senderid = senderid;
    }

    public int getAccepterid() {
        return accepterid;
    }

    public void setAccepterid(int accepterid) {
        this.accepterid = accepterid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    @Override
    public String toString() {
        // Wraps senderid in quotes though it is an int, and leaves readed out, so senderid 5 and
        // accepterid 7 print as senderid='5', accepterid=7.
        return "ChatRecord{" +
                "senderid='" + senderid + '\'' +
                ", accepterid=" + accepterid +
                ", groupid='" + groupid + '\'' +
                ", msg='" + msg + '\'' +
                ", createtime='" + createtime + '\'' +
                ", username='" + username + '\'' +
                  ", iconurl='" + iconurl + '\'' +
                '}';
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getIconurl() {
        // A null icon URL comes back as "", so callers can test isEmpty without a null check; the
        // field itself stays null.
        if (iconurl==null){
            return "";
        }
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReaded() {
        if (readed==null){
            return "";
        }
        return readed;
    }

    public void setReaded(String readed) {
        this.readed = readed;
    }
}
