package rjw.net.teacherproject.smartclass.queue;

/**
 * The queue of raw frames read from the socket, before they are split or joined into whole
 * packets; the same blocking frame queue as RealDataReadQueue, which holds the whole packets.
 */
public class NormalDataReadQueue extends RealDataReadQueue {
}
