/*
 * The body of a login request. It adds a user id, a user name and a numeric role to the fields of
 * BaseRequestBody.
 */
package rjw.net.teacherproject.smartclass.reqAndresp;

import rjw.net.teacherproject.smartclass.bean.BaseRequestBody;

/**
 * 登录请求(LOGIN_REQ)的body
 */
public class LoginBaseRequest extends BaseRequestBody {
    private String userid;
    private String username;
    /**
     * userrole is an int, so an unset role goes out as 0.
     */
    private int userrole;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUserrole() {
        return userrole;
    }

    public void setUserrole(int userrole) {
        this.userrole = userrole;
    }
}
