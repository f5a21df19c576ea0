/*
 * A single process-wide sender that fronts one TcpConnection. Call initConnection and
 * setTcpConnectionListener first. start then builds fresh queues and codecs, starts the queues,
 * and connects on a new background thread. sendData encodes a Request into a Frame and puts it on
 * the write queue. stop stops the queues and shuts the connection down, so sendData belongs
 * between start and stop.
 */
package rjw.net.teacherproject.smartclass;

import rjw.net.teacherproject.smartclass.IFace.Sender;
import rjw.net.teacherproject.smartclass.Myinterface.TcpConnectListener;
import rjw.net.teacherproject.smartclass.bean.Request;
import rjw.net.teacherproject.smartclass.datadecode.IDataDecode;
import rjw.net.teacherproject.smartclass.datadecode.NormalDecode;
import rjw.net.teacherproject.smartclass.dataencode.IDataEncode;
import rjw.net.teacherproject.smartclass.dataencode.NormalEncode;
import rjw.net.teacherproject.smartclass.queue.NormalDataReadQueue;
import rjw.net.teacherproject.smartclass.queue.NormalDataWriteQueue;
import rjw.net.teacherproject.smartclass.queue.RealDataReadQueue;

public class TcpSender implements Sender {
    private static TcpSender mTcpSender;
    private static NormalDataWriteQueue normalWriteQueue;
    private static NormalDataReadQueue normalReadQueue;
    private static RealDataReadQueue sRealDataReadQueue;

    private String mIp;
    private int mPort;
    /** 写编码类**/
    private IDataEncode iDataEncode;
    /**读解码类**/
    private IDataDecode iDataDecode;
    /**socket连接**/
    private TcpConnection mTcpConnection;
    /**连接回调**/
    private TcpConnectListener mTcpListener;

    private boolean isRun = false;

    private TcpSender(){}

    public static TcpSender getInstance(){
        if(mTcpSender==null){
            mTcpSender = new TcpSender();
        }
        return mTcpSender;
    }

    /**
     * Only stores the address, which the worker reads when it connects. Returns the singleton so
     * calls can be chained.
     */
    public TcpSender initConnection(String ip,int port){
        this.mIp = ip;
        this.mPort = port;
        return mTcpSender;
    }

    public void setTcpConnectionListener(TcpConnectListener listener){
        this.mTcpListener = listener;
    }

    @Override
    public void start() {
        // Each start replaces the static queues and the codecs with new instances.
        normalWriteQueue = new NormalDataWriteQueue();
        normalReadQueue = new NormalDataReadQueue();
        sRealDataReadQueue = new RealDataReadQueue();
        iDataEncode = new NormalEncode();
        iDataDecode = new NormalDecode();

        mTcpConnection = new TcpConnection();

        // The queues run before the socket opens, so frames such as commands sent early wait in
        // the write queue until the writer starts.
        normalWriteQueue.start();
        normalReadQueue.start();
        sRealDataReadQueue.start();

        openConnect();
    }

    @Override
    public void sendData(Request request) {
        // The encoder turns the Request into a Frame. The write thread later sends that frame from
        // the queue.
        Frame frame = iDataEncode.encodeData(request);
        normalWriteQueue.putFrame(frame);
    }

    @Override
    public void stop() {
        if (normalWriteQueue != null) {
            normalWriteQueue.stop();
            // Each field is nulled after it is stopped, so a second stop call finds nothing to
            // stop.
            normalWriteQueue = null;
        }
        if (normalReadQueue != null) {
            normalReadQueue.stop();
            normalReadQueue = null;
        }
        if (sRealDataReadQueue != null) {
            sRealDataReadQueue.stop();
            sRealDataReadQueue = null;
        }
        if (mTcpConnection != null) {
            mTcpConnection.shutDown();
            mTcpConnection = null;
        }
    }

    private void openConnect() {
        mTcpConnection.setSendQueue(normalWriteQueue);
        mTcpConnection.setReadQueue(normalReadQueue);
        mTcpConnection.setRealReadQueue(sRealDataReadQueue);

        // The worker connects the connection made by this start, even if stop() or another start()
        // has replaced the field meanwhile.
        final TcpConnection connection = mTcpConnection;
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectNotInUi(connection);
            }
        }).start();
    }

    /**
     * Synchronized on the sender, so workers from back-to-back start calls connect one after
     * another, each with its own connection object.
     */
    private synchronized void connectNotInUi(TcpConnection connection) {
        connection.setConnectListener(mTcpListener);
        connection.setWriteDataEncode(iDataEncode);
        connection.setReadDataDecode(iDataDecode);
        connection.connect(mIp,mPort);
    }

}
