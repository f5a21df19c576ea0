/*
 * Callbacks that tell the connect dialog's owner whether to connect automatically or with an
 * entered code.
 */
package rjw.net.teacherproject.smartclass.listener;

public interface OnConnectDialogListener {
    /**
     * 需要智能连接
     */
    void onNeedConnectAuto();

    /**
     * 需要输入连接码连接
     */
    void onNeedConnectWithCode();
}
