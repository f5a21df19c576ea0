/*
 * Outgoing frames wait here in a bounded, fair blocking FIFO until one consumer takes them in
 * arrival order. The producer blocks while the buffer is full and the consumer blocks while it is
 * empty. start() must run first: before it, putFrame drops frames and takeFrame returns null.
 */
package rjw.net.teacherproject.smartclass.queue;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import rjw.net.teacherproject.smartclass.Frame;
import rjw.net.teacherproject.smartclass.IFace.ISendQueue;

public class NormalDataWriteQueue implements ISendQueue {

    /**
     * This is the buffer capacity. It is read only in start(), so a setFullQueueCount call takes
     * effect at the next start().
     */
    private int mFullQueueCount = 150;

    private ArrayBlockingQueue<Frame> mFrameBuffer;
    /**
     * Frames put but not yet taken. It is raised before put, so a producer blocked on a full
     * buffer is already counted.
     */
    private AtomicInteger mTotalFrameCount;
    private AtomicInteger mInFrameCount;
    private AtomicInteger mOutFrameCount;


    public void start() {
        mFrameBuffer = new ArrayBlockingQueue<Frame>(mFullQueueCount, true);
        mTotalFrameCount = new AtomicInteger(0);
        mInFrameCount = new AtomicInteger(0);
        mOutFrameCount = new AtomicInteger(0);
    }

    /**
     * This empties the buffer and zeroes the counters but keeps the buffer object, so later puts
     * and takes still work without another start().
     */
    public void stop() {
        if (mFrameBuffer != null) {
            mFrameBuffer.clear();
        }
        if (mTotalFrameCount != null) {
            mTotalFrameCount.set(0);
        }
        if (mInFrameCount != null) {
            mInFrameCount.set(0);
        }
        if (mOutFrameCount != null) {
            mOutFrameCount.set(0);
        }
    }

    @Override
    public void setFullQueueCount(int count) {
        mFullQueueCount = count;
    }


    public void putFrame(Frame frame) {

        try {
            if (mFrameBuffer != null) {
                mInFrameCount.getAndIncrement();
                mTotalFrameCount.getAndIncrement();
                mFrameBuffer.put(frame);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public Frame takeFrame() {

        Frame frame = null;
        try {
            if (mFrameBuffer != null) {
                frame = mFrameBuffer.take();
                mOutFrameCount.getAndIncrement();
                mTotalFrameCount.getAndDecrement();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return frame;
    }
}
