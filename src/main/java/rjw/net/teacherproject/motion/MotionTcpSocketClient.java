package rjw.net.teacherproject.motion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * 触控事件通道: a plain TCP client that sends one Action JSON per line to the classroom box and
 * hands each line it reads back to the listener.
 */
public class MotionTcpSocketClient {

    public interface TcpSocketListener {
        /**
         * 收到服务端发来的一行内容 (called on the client's read thread)
         */
        void callBackContent(String content);

        /**
         * 一条消息发送完成
         */
        void clearInputContent();
    }

    private String mIp;
    private int mPort;
    private TcpSocketListener mListener;
    private Socket mSocket;
    private PrintWriter mWriter;

    public MotionTcpSocketClient(String ip, int port, TcpSocketListener listener) {
        this.mIp = ip;
        this.mPort = port;
        this.mListener = listener;
    }

    /**
     * Connects on a new thread, then reads lines until the socket closes.
     */
    public void startTcpSocketConnect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket socket = new Socket(mIp, mPort);
                    synchronized (MotionTcpSocketClient.this) {
                        mSocket = socket;
                        mWriter = new PrintWriter(socket.getOutputStream(), true);
                    }
                    BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (mListener != null) {
                            mListener.callBackContent(line);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Blocking write, so callers run it off the main thread. Dropped while not connected.
     */
    public synchronized void sendMessageByTcpSocket(String message) {
        if (mWriter == null) {
            return;
        }
        mWriter.println(message);
        if (mListener != null) {
            mListener.clearInputContent();
        }
    }

    public synchronized void close() {
        try {
            if (mSocket != null) {
                mSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mSocket = null;
        mWriter = null;
    }
}
