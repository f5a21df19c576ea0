/*
 * Request body that names an app by app_id and an action in handle_type, which takes one of the
 * RUN, STOP or UNINSTALL values; NormalEncode serializes it to JSON like any other body.
 */
package rjw.net.teacherproject.smartclass.bean;

public class HandleBody extends BaseRequestBody {
    public static final String RUN="run";
    public static final String STOP="stop";//停止（运行）
    public static final String UNINSTALL="uninstall";  //卸载

    private String app_id;
    private String handle_type;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getHandle_type() {
        return handle_type;
    }

    public void setHandle_type(String handle_type) {
        this.handle_type = handle_type;
    }
}
