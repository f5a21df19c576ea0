/*
 * This thread reads the socket InputStream in a loop and wraps each read, which can hold any
 * number of bytes, as a Frame on the raw read queue for TcpDecodeThread to reassemble. Before each
 * queue put it checks the decode thread and starts a new one if the old one has ended. End of
 * stream or an IOException reports a disconnect through OnInputDataListener and stops the loop.
 * shutDown() stops it from another thread without a callback.
 */
package rjw.net.teacherproject.smartclass.readAndWrite;

import java.io.IOException;
import java.io.InputStream;

import rjw.net.baselibrary.utils.LogUtils;
import rjw.net.teacherproject.smartclass.CmdNumber;
import rjw.net.teacherproject.smartclass.Frame;
import rjw.net.teacherproject.smartclass.IFace.IReadQueue;
import rjw.net.teacherproject.smartclass.bean.Header;
import rjw.net.teacherproject.smartclass.datadecode.IDataDecode;
import rjw.net.teacherproject.smartclass.listener.OnInputDataListener;
import rjw.net.teacherproject.smartclass.queue.RealDataReadQueue;

public class TcpReadThread extends Thread {

    private InputStream inputStream;
    private IReadQueue mIQueue;
    private RealDataReadQueue mRealDataReadQueue;
    /**
     * Volatile because shutDown() clears this flag from another thread while run() checks it.
     */
    private volatile boolean startFlag;
    private IDataDecode iDataDecode;
    private OnInputDataListener inputDataListener;
    private TcpDecodeThread tcpDecodeThread;
    private Header responseHeader;

    public TcpReadThread(InputStream inputStream, IReadQueue readQueue, IDataDecode iDataDecode, TcpDecodeThread tcpDecodeThread, RealDataReadQueue realDataReadQueue) {
        this.inputStream = inputStream;
        this.mIQueue = readQueue;
        this.iDataDecode = iDataDecode;
        startFlag = true;
        this.tcpDecodeThread = tcpDecodeThread;
        this.mRealDataReadQueue = realDataReadQueue;
    }

    public void setOnInputListener(OnInputDataListener inputDataListener) {
        this.inputDataListener = inputDataListener;
    }

    @Override
    public void run() {
        super.run();
        while (startFlag) {
            try {
                // A new array of CmdNumber.buffer_size is made for every read, and it becomes the
                // data of the queued frame.
                byte[] buffer = new byte[CmdNumber.buffer_size];
                int length = inputStream.read(buffer);
                // read returns -1 at end of stream. That case is turned into an IOException, so it
                // shares the disconnect path.
                if (length > -1) {
                    decodeData(buffer, length);
                } else {
                    throw new IOException("EOF");
                }
            } catch (IOException e) {
                // The listener is copied into a local first, so a concurrent shutDown() that sets
                // the field to null cannot cause a failure between the check and the call.
                OnInputDataListener listener = inputDataListener;
                if (listener != null) {
                    listener.socketInputDisconnect("链接断开");
                }
                //链接断开，不再读取数据，立即跳出循环
                startFlag = false;
            }
        }
    }

    public void decodeData(byte[] data, int len) {
        // A decode thread that has ended is replaced with a new one on the same queues before this
        // chunk is queued. No decode thread is started here if the field was null from the start.
        if (tcpDecodeThread != null && !tcpDecodeThread.isAlive()) {
            LogUtils.d("decode", "重新启动tcpDecodeThread");
            tcpDecodeThread = new TcpDecodeThread(mRealDataReadQueue, mIQueue);
            tcpDecodeThread.start();
        }
        if (mIQueue != null) {
            // The frame keeps the real byte count, and the array may be longer than that. Nothing
            // is queued if the queue is null.
            Frame frame = new Frame(data, len);
            mIQueue.putFrame(frame);
        }
    }

    public void shutDown() {
        // The listener is cleared first, so a read that fails after a deliberate shutdown is not
        // reported as a disconnect.
        inputDataListener = null;
        //链接断开了，不再读取数据，立即跳出循环
        startFlag = false;
        interrupt();
    }

}
