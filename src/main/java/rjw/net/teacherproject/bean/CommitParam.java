/*
 * Keeps request values in fields set through setters, and each of the three map builders reads its
 * own subset of those fields into a fresh HashMap. The fields stay set after a build, so the same
 * object can feed several builders or calls.
 */
package rjw.net.teacherproject.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Request parameters. Set the values a call needs, then take the map:
 * getData() for mobile / token, page_num, page; getClassS() for token, class_id;
 * createCommitParams() for the classroom box's student_id, qd_id.
 * Values left unset are not put in the map.
 */
public class CommitParam {

    private String mobile;
    private String token;
    private String pageNum;
    private String page;
    private String classId;
    private String studentId;
    private String qdId;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getQdId() {
        return qdId;
    }

    public void setQdId(String qdId) {
        this.qdId = qdId;
    }

    /**
     * Example: with token "t" and page "1" set and mobile and pageNum left null, the map is
     * {token=t, page=1}.
     */
    public Map<String, String> getData() {
        Map<String, String> map = new HashMap<>();
        put(map, "mobile", mobile);
        put(map, "token", token);
        // The field pageNum is sent under the key page_num, so keys differ from field names.
        put(map, "page_num", pageNum);
        put(map, "page", page);
        return map;
    }

    public Map<String, String> getClassS() {
        Map<String, String> map = new HashMap<>();
        put(map, "token", token);
        put(map, "class_id", classId);
        return map;
    }

    /**
     * Puts in only the two classroom box values, never token.
     */
    public Map<String, String> createCommitParams() {
        Map<String, String> map = new HashMap<>();
        put(map, "student_id", studentId);
        put(map, "qd_id", qdId);
        return map;
    }

    /**
     * Only null is skipped; an empty string is still put, so a value is cleared by setting it to
     * null.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
