/*
 * Reports whether a connection attempt succeeded; onError carries no error details.
 */
package rjw.net.teacherproject.smartclass.IFace;

/**
 * 连接结果回调
 */
public interface OnConnectListener {

    /**
     * 连接成功后调用该回调
     */
    void onSucess();

    void onError();
}
