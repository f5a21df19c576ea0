/*
 * Owns one TCP socket and the four worker threads that move data over it. TcpSender first injects
 * the queues, codec and listener through the setters, then calls connect on a background thread.
 * connect opens the socket, reports onSocketConnectSuccess, and starts the write, decode, read and
 * dispatch threads, passing each the streams and queues it needs. It then reports
 * onTcpConnectSuccess, or reports onSocketConnectFail on failure. When the read or write side
 * reports a disconnect, it is forwarded as onSocketConnectFail. shutDown stops the threads and
 * closes the socket.
 */
package rjw.net.teacherproject.smartclass;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import rjw.net.teacherproject.smartclass.IFace.IReadQueue;
import rjw.net.teacherproject.smartclass.IFace.ISendQueue;
import rjw.net.teacherproject.smartclass.Myinterface.TcpConnectListener;
import rjw.net.teacherproject.smartclass.datadecode.IDataDecode;
import rjw.net.teacherproject.smartclass.dataencode.IDataEncode;
import rjw.net.teacherproject.smartclass.listener.OnInputDataListener;
import rjw.net.teacherproject.smartclass.listener.OnOutputDataListener;
import rjw.net.teacherproject.smartclass.queue.RealDataReadQueue;
import rjw.net.teacherproject.smartclass.readAndWrite.TcpDecodeThread;
import rjw.net.teacherproject.smartclass.readAndWrite.TcpDispatchThread;
import rjw.net.teacherproject.smartclass.readAndWrite.TcpReadThread;
import rjw.net.teacherproject.smartclass.readAndWrite.TcpWriteThread;

public class TcpConnection implements OnOutputDataListener, OnInputDataListener {

    private Socket socket;
    /**
     * socket连接时间
     **/
    private int connectTimeOut = 20000;

    /**
     * socket读取数据等待时间
     **/
    private int soTimeOut = 60000;
    /**
     * 发消息队列
     **/
    private ISendQueue iQueue;
    /**
     * 写线程
     **/
    private TcpWriteThread mWrite;
    /**
     * 输出流
     **/
    private OutputStream mOutputStream = null;
    /**
     * 读线程
     **/
    private TcpReadThread mRead;
    /**
     * 输入流
     **/
    private InputStream mInputStream = null;

    private IReadQueue mNormalDataReadQueue;
    private RealDataReadQueue mRealDataReadQueue;
    private IDataDecode iDataDecode;
    private IDataEncode mIDataEncode;
    private TcpConnectListener mConnectListener;
    private TcpDecodeThread mTcpDecodeThread;
    private TcpDispatchThread mTcpDispatchThread;
    /**
     * Set by shutDown. A connect that finishes after it closes its socket and starts no thread.
     */
    private volatile boolean isShutDown;

    @Override
    public void socketOutputDisconnect(String reason) {
        if(mConnectListener!=null){
            mConnectListener.onSocketConnectFail("链接断开");
        }
    }

    @Override
    public void socketInputDisconnect(String reason) {
        if(mConnectListener!=null){
            mConnectListener.onSocketConnectFail("链接断开");
        }
    }

    @Override
    public void onReadMessage() {

    }

    public void setConnectListener(TcpConnectListener connectListener) {
        this.mConnectListener = connectListener;
    }

    public void setSendQueue(ISendQueue iQueue) {
        this.iQueue = iQueue;
    }

    public void setReadQueue(IReadQueue readQueue) {
        this.mNormalDataReadQueue = readQueue;
    }

    public void setRealReadQueue(RealDataReadQueue realReadQueue) {
        this.mRealDataReadQueue = realReadQueue;
    }

    public void setReadDataDecode(IDataDecode iDataDecode) {
        this.iDataDecode = iDataDecode;
    }

    public void setWriteDataEncode(IDataEncode iDataEncode) {
        this.mIDataEncode = iDataEncode;
    }

    public void connect(String host, int serverport) {
        try {
            // The Socket constructor blocks until the connection is made or fails. This is why
            // TcpSender calls connect from its own thread, since Android forbids network I/O on
            // the main thread.
            socket = new Socket(host, serverport);
            // Disabling Nagle's algorithm sends small command frames immediately instead of
            // holding them to coalesce.
            socket.setTcpNoDelay(true);
            mOutputStream = socket.getOutputStream();
            mInputStream = socket.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            if (mConnectListener != null) {
                mConnectListener.onSocketConnectFail(e.getMessage());
                return;
            }
        }
        // Handles shutDown being called while the blocking connect was in progress. The socket
        // just opened is closed again and no thread starts.
        if (isShutDown) {
            shutDown();
            return;
        }
        mConnectListener.onSocketConnectSuccess();
        // The decode thread is started before the read thread because the read thread is given it.
        // onTcpConnectSuccess fires only after all four threads are started, so the login the
        // service sends then reaches a running writer.
        if (mConnectListener != null && socket != null && socket.isConnected()) {
            mWrite = new TcpWriteThread(mOutputStream, iQueue);
            mWrite.setOnOutputListener(this);
            mWrite.start();
            mTcpDecodeThread = new TcpDecodeThread(mRealDataReadQueue,mNormalDataReadQueue);
            mTcpDecodeThread.start();
            mRead = new TcpReadThread(mInputStream, mNormalDataReadQueue, iDataDecode,  mTcpDecodeThread,mRealDataReadQueue);
            mRead.setOnInputListener(this);
            mRead.start();
            mTcpDispatchThread = new TcpDispatchThread(mRealDataReadQueue);
            mTcpDispatchThread.start();
            mConnectListener.onTcpConnectSuccess();
        } else {
            mConnectListener.onSocketConnectFail(null);
        }
    }

    /**
     * All four threads are asked to stop before the socket closes. Closing the socket also ends
     * any blocked read or write.
     */
    public void shutDown() {
        // The flag is set first so that a connect still blocked in the Socket constructor sees it
        // when it returns.
        isShutDown = true;
        try {
            if (mWrite != null) {
                mWrite.shutDown();
            }
            if (mRead != null) {
                mRead.shutDown();
            }
            if (mTcpDecodeThread != null) {
                // The decode and dispatch threads are stopped by interrupt, while the read and
                // write threads use their own shutDown.
                mTcpDecodeThread.interrupt();
            }
            if (mTcpDispatchThread != null) {
                mTcpDispatchThread.interrupt();
            }
            //关闭socket
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
