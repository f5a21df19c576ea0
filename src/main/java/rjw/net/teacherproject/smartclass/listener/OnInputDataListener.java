/*
 * Callback fired when the socket's input side stops, carrying a reason text.
 */
package rjw.net.teacherproject.smartclass.listener;

public interface OnInputDataListener {
    void socketInputDisconnect(String reason);
}
