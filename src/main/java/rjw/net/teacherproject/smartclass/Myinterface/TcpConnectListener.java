/*
 * Callbacks for socket-level and server-level connection events, publish results and live network
 * speed; each failure and disconnect callback carries an error string, and speed arrives as text.
 */
package rjw.net.teacherproject.smartclass.Myinterface;

public interface TcpConnectListener {
    /**
     * Socket连接成功
     */
    void onSocketConnectSuccess();

    /**
     * Socket连接失败
     */
    void onSocketConnectFail(String err);

    /**
     * Socket断开连接
     */
    void onSocketDisconnect(String err);

    /**
     * 服务器连接成功
     */
    void onTcpConnectSuccess();

    /**
     * 服务器连接失败
     */
    void onTcpConnectFail(String err);

    /**
     * 数据发布成功
     */
    void onPublishSuccess();

    /**
     * 数据发布失败
     */
    void onPublishFail();

    /**
     * 实时网速
     */
    void onNetSpeedChange(String speed);
}
