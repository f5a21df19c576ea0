/*
 * Contract for a queue of Frames with put, take, start, stop and a setFullQueueCount count.
 */
package rjw.net.teacherproject.smartclass.IFace;

import rjw.net.teacherproject.smartclass.Frame;

public interface IReadQueue {

    void putFrame(Frame frame);

    Frame takeFrame();

    void start();

    void stop();

    void setFullQueueCount(int count);
}
