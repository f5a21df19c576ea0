/*
 * Callbacks for the socket output side: a disconnect with its reason, and a read-message signal.
 */
package rjw.net.teacherproject.smartclass.listener;

public interface OnOutputDataListener {
    void socketOutputDisconnect(String reason);

    void onReadMessage();
}
