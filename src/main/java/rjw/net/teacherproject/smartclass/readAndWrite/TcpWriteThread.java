/*
 * This thread takes frames from the send queue one at a time and writes each to the socket
 * OutputStream, flushing after each write. A write failure stops the loop and reports the error
 * message through OnOutputDataListener. shutDown() stops the loop from another thread without that
 * callback.
 */
package rjw.net.teacherproject.smartclass.readAndWrite;

import java.io.IOException;
import java.io.OutputStream;

import rjw.net.teacherproject.smartclass.Frame;
import rjw.net.teacherproject.smartclass.IFace.ISendQueue;
import rjw.net.teacherproject.smartclass.listener.OnOutputDataListener;

public class TcpWriteThread extends Thread implements ITcpWrite {

    private OutputStream mOutputStream;

    private ISendQueue mIQueue;

    private volatile boolean startFlag;

    private OnOutputDataListener mOutPutListener;

    public TcpWriteThread(OutputStream outputStream, ISendQueue sendQueue) {
        this.mIQueue = sendQueue;
        this.mOutputStream = outputStream;
        startFlag = true;
    }

    public void setOnOutputListener(OnOutputDataListener listener) {
        this.mOutPutListener = listener;
    }

    @Override
    public void run() {
        super.run();
        while (startFlag) {
            Frame frame = mIQueue.takeFrame();
            // A null result, such as from an interrupted wait, loops back so that startFlag is
            // checked again.
            if (frame == null) {
                continue;
            }
            // Only an empty data array is skipped. A frame whose length is zero but whose data
            // array is not empty still reaches sendData.
            if (frame.data.length == 0) {
                continue;
            }

            sendData(frame.data, frame.length);
        }
    }

    /**
     * This writes exactly len bytes from offset 0 and flushes right away, so each frame is sent
     * when it is taken.
     */
    public void sendData(byte[] data, int len) {
        try {
            mOutputStream.write(data, 0, len);
            mOutputStream.flush();
        } catch (IOException e) {
            startFlag = false;
            // The listener is copied into a local so that shutDown() clearing the field at the
            // same time cannot cause a failure between the check and the call.
            OnOutputDataListener listener = mOutPutListener;
            if (listener != null) {
                listener.socketOutputDisconnect(e.getMessage());
            }
        }
    }

    public void shutDown() {
        // The listener is cleared first, so a failure after a deliberate shutdown is not reported.
        mOutPutListener = null;
        //链接断开了，不再发送数据，中断线程使其结束等待
        startFlag = false;
        interrupt();
    }

}
