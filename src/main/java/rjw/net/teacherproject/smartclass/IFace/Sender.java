/*
 * Contract for a component that is started, stopped and handed Requests through sendData.
 */
package rjw.net.teacherproject.smartclass.IFace;

import rjw.net.teacherproject.smartclass.bean.Request;

public interface Sender {

    void start();

    void stop();

    /**
     * Request 包括请求头和请求体
     *
     * @param request
     */
    void sendData(Request request);
}
