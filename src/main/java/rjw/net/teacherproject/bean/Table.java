/*
 * Holds one timetable row read by Gson: a keci string plus one string for each day key. Each value
 * is stored and returned exactly as it arrives.
 */
package rjw.net.teacherproject.bean;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so rows start empty and are filled through setters or by Gson.
 */
public class Table {
    /**
     * keci : 课次
     * xingqiyi : 星期一
     * xingqier : 星期二
     * xingqisan : 星期三
     * xingqisi : 星期四
     * xingqiwu : 星期五
     * xingqiliu : 星期六
     * xingqiri : 星期日
     */
    @SerializedName("keci")
    private String keci;
    /**
     * Each day field is annotated with a key equal to its own name. The Java name can change
     * freely, but the JSON key only changes if the annotation string is edited.
     */
    @SerializedName("xingqiyi")
    private String xingqiyi;
    @SerializedName("xingqier")
    private String xingqier;
    @SerializedName("xingqisan")
    private String xingqisan;
    @SerializedName("xingqisi")
    private String xingqisi;
    @SerializedName("xingqiwu")
    private String xingqiwu;
    @SerializedName("xingqiliu")
    private String xingqiliu;
    @SerializedName("xingqiri")
    private String xingqiri;

    /**
     * A getter returns null for any day whose key was absent, so the caller must handle a blank
     * cell.
     */
    public String getKeci() {
        return keci;
    }

    public void setKeci(String keci) {
        this.keci = keci;
    }

    public String getXingqiyi() {
        return xingqiyi;
    }

    public void setXingqiyi(String xingqiyi) {
        this.xingqiyi = xingqiyi;
    }

    public String getXingqier() {
        return xingqier;
    }

    public void setXingqier(String xingqier) {
        this.xingqier = xingqier;
    }

    public String getXingqisan() {
        return xingqisan;
    }

    public void setXingqisan(String xingqisan) {
        this.xingqisan = xingqisan;
    }

    public String getXingqisi() {
        return xingqisi;
    }

    public void setXingqisi(String xingqisi) {
        this.xingqisi = xingqisi;
    }

    public String getXingqiwu() {
        return xingqiwu;
    }

    public void setXingqiwu(String xingqiwu) {
        this.xingqiwu = xingqiwu;
    }

    public String getXingqiliu() {
        return xingqiliu;
    }

    public void setXingqiliu(String xingqiliu) {
        this.xingqiliu = xingqiliu;
    }

    public String getXingqiri() {
        return xingqiri;
    }

    public void setXingqiri(String xingqiri) {
        this.xingqiri = xingqiri;
    }
}
