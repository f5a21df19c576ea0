package rjw.net.teacherproject.smartclass.reqAndresp;

/**
 * 登录回复(LOGIN_RESP)的body; SmartClassService parses it but reads no field of it.
 */
public class LoginBaseResponse {
}
