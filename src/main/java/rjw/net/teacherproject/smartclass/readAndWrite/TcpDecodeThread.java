/*
 * Raw socket chunks arrive from the normal read queue and are rebuilt here into complete messages
 * of header plus body, which are put on the real-data queue. The thread switches between two
 * modes. In header mode it parses a header at the start of the chunk and then forwards, caches or
 * splits the chunk. In continuation mode it appends chunks to a cache sized to the full message
 * until the cache is complete. Bytes left past a message boundary go to remainFrame and are parsed
 * before the next queue take. The thread ends on a bad header or any exception, and TcpReadThread
 * starts a new instance on the next chunk.
 */
package rjw.net.teacherproject.smartclass.readAndWrite;

import java.util.Arrays;

import rjw.net.baselibrary.utils.LogUtils;
import rjw.net.teacherproject.smartclass.Frame;
import rjw.net.teacherproject.smartclass.IFace.IReadQueue;
import rjw.net.teacherproject.smartclass.bean.Header;
import rjw.net.teacherproject.smartclass.queue.RealDataReadQueue;
import rjw.net.teacherproject.smartclass.utils.DecodeUtil;

public class TcpDecodeThread extends Thread {

    private String tag = this.getClass().getSimpleName();
    private RealDataReadQueue mRealDataReadQueue;
    private IReadQueue mNormalDataReadQueue;
    /**
     * True when the next byte to read starts a header. False while bytes are still being added to
     * a cached partial message.
     */
    private boolean nextByteIsBeginWithHeader = true;

    /**
     * This array is sized to the whole message (header_len + body_len) and filled from offset 0.
     */
    private byte[] localCacheByte;

    /**
     * The number of bytes already written into localCacheByte. The bytes still missing are
     * localCacheByte.length minus this value.
     */
    private int localCacheLength;
    /**
     * The header parsed from the first chunk of the cached message. It is attached to the rebuilt
     * frame.
     */
    private Header localCacheHeader;
    /**
     * 上一条原始数据拆分后剩余的部分，先于队列中更新的数据解析
     */
    private Frame remainFrame;

    public TcpDecodeThread(RealDataReadQueue realDataReadQueue, IReadQueue normalDataReadQueue) {
        this.mNormalDataReadQueue = normalDataReadQueue;
        this.mRealDataReadQueue = realDataReadQueue;
    }

    @Override
    public void run() {
        super.run();
        try {
            // The loop ends only through the return on a bad header or through the catch.
            while (true) {
                if (nextByteIsBeginWithHeader) {//判断下一个字节是否是header
                    // A leftover from an earlier split goes first, so byte order across chunks is
                    // kept.
                    Frame frame = remainFrame != null ? remainFrame : mNormalDataReadQueue.takeFrame();
                    remainFrame = null;
                    LogUtils.d(tag, "取出一条原始数据，并开始解析header");
                    // Example: a 5-byte leftover that is shorter than HEADER_LENGTH is joined with
                    // the next 100-byte chunk. The resulting 105-byte frame is parsed again on the
                    // next pass.
                    if (frame.length < Header.HEADER_LENGTH) {//header不完整，与下一条原始数据拼接后再解析
                        Frame next = mNormalDataReadQueue.takeFrame();
                        byte[] joined = Arrays.copyOf(frame.data, frame.length + next.length);
                        System.arraycopy(next.data, 0, joined, frame.length, next.length);
                        remainFrame = new Frame(joined, joined.length);
                        continue;
                    }
                    Header header = DecodeUtil.getInstance().getHeader(frame);
                    // A header_len larger than HEADER_LENGTH is treated as corrupt and this thread
                    // stops. Any cached partial message is lost, because a new instance starts
                    // with empty state.
                    if (header.header_len > Header.HEADER_LENGTH) {
                        LogUtils.d(tag, "header解析错误");
                        return;
                    }
                    LogUtils.d(tag, "header解析正确   header==" + header.toString());
                    LogUtils.d(tag, "原始数据长度" + frame.length);
                    LogUtils.d(tag, "解析数据长度" + (header.body_len + header.header_len));

                    // The chunk is exactly one message, so it is forwarded as it is.
                    if (frame.length == header.header_len + header.body_len) {//如果是一条完整的数据流
                        LogUtils.d(tag, "原始数据流长度和解析出来的数据流长度相等");
                        Frame itemFrame = new Frame(frame.data, frame.length, header);
                        nextByteIsBeginWithHeader = true;
                        LogUtils.d(tag, "itemHeader为空吗？" + (header == null));
                        LogUtils.d(tag, "开始解析body");
                        mRealDataReadQueue.putFrame(itemFrame);
                        continue;
                    } else if (frame.length < header.header_len + header.body_len) {//如果不够一条完整的数据流
                        LogUtils.d(tag, "原始数据流长度小于解析数据流长度，此时意味着，本次发送过来的数据不是一条完整的数据,需要接受下一次的数据，拼接");
                        byte[] data = new byte[header.header_len + header.body_len];
                        LogUtils.d(tag, "将数据存储下来先");
                        System.arraycopy(frame.data, 0, data, 0, frame.length);
                        localCacheLength = frame.length;
                        localCacheHeader = DecodeUtil.getInstance().getHeader(frame);
                        localCacheByte = data;
                        nextByteIsBeginWithHeader = false;
                        continue;
                    } else {//如果比一条数据流要长，需要继续找出一条数据来。
                        nextByteIsBeginWithHeader = true;
                        //拆分出完整的数据，剩余部分接着处理
                        frame.header = header;
                        decodeSmallIO(frame);
                        continue;
                    }

                } else {
                    // In this mode remainFrame is always null, because every path that sets it
                    // stays in header mode or resets into it. So the chunk comes straight from the
                    // queue.
                    Frame frame = mNormalDataReadQueue.takeFrame();
                    LogUtils.d(tag, "上条数据的长度不对，先存下来了，本条数据需要和上条数据拼接一下");
                    // Bytes still needed. Continuing the example: 300 - 120 = 180.
                    int lastLength = localCacheByte.length - localCacheLength;
                    // A chunk of exactly 180 bytes completes the message. reset() then returns to
                    // header mode.
                    if (lastLength == frame.length) {
                        LogUtils.d(tag, "上条数据的长度不对，先存下来了，本条数据需要和上条数据拼接一下");
                        System.arraycopy(frame.data, 0, localCacheByte, localCacheLength, frame.length);
                        Frame itemFrame = new Frame(localCacheByte, localCacheHeader.header_len, localCacheHeader);
                        mRealDataReadQueue.putFrame(itemFrame);
                        reset();

                    } else if (lastLength >= frame.length) {//上一条原生数据流的长度，还是小于一条完整的数据的长度，继续缓存，拼接
                        System.arraycopy(frame.data, 0, localCacheByte, localCacheLength, frame.length);
                        localCacheLength = localCacheLength + frame.length;
                        nextByteIsBeginWithHeader = false;
                    } else {//拼接成功一条完整的消息
                        System.arraycopy(frame.data, 0, localCacheByte, localCacheLength, lastLength);
                        Frame itemFrame = new Frame(localCacheByte, localCacheHeader.header_len, localCacheHeader);
                        mRealDataReadQueue.putFrame(itemFrame);

                        //剩余部分从header开始，重新作为一条数据走本环节
                        byte[] remainByteData = new byte[frame.length - lastLength];
                        System.arraycopy(frame.data, lastLength, remainByteData, 0, remainByteData.length);
                        // reset() returns to header mode, so the leftover is parsed as the start
                        // of a new message on the next pass.
                        reset();
                        remainFrame = new Frame(remainByteData, remainByteData.length);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("decode", "数据出错");
        }
    }



    /**
     * 解析大数据包，将一部分解析成完整独立数据包，剩下数据作为下一条数据走本环节
     */
    private void decodeSmallIO(Frame frame) {
        // Example: header_len 20 + body_len 80 = 100 and the frame length is 250. Bytes 0 to 99 go
        // out as one message, and the 150 bytes after them become remainFrame. When called from
        // run() the frame is always longer than one message, so the guard below is always true
        // there.
        LogUtils.d("decode", "原始数据流长度大于于解析长度");
        Header header = frame.header;
        int realItemFrameLength = header.header_len + header.body_len;
        LogUtils.d(tag, "decodeSmallIO realItemFrameLength  ==" + realItemFrameLength);
        LogUtils.d(tag, "decodeSmallIO 原始数据长度  ==" + frame.data.length);
        byte[] dataNormalIO = new byte[realItemFrameLength];
        System.arraycopy(frame.data, 0, dataNormalIO, 0, realItemFrameLength);
        Frame frameNormalIO = new Frame(dataNormalIO, realItemFrameLength, header);
        mRealDataReadQueue.putFrame(frameNormalIO);

        int remainByteDataLen = frame.length - realItemFrameLength;

        if (realItemFrameLength < frame.length) {
            byte[] remainByteData = new byte[remainByteDataLen];
            System.arraycopy(frame.data, realItemFrameLength, remainByteData, 0, remainByteDataLen);

            remainFrame = new Frame(remainByteData, remainByteDataLen);
        }
    }

    /**
     * This drops the partial-message cache and returns to header mode. It does not touch
     * remainFrame.
     */
    public void reset() {
        localCacheByte = null;
        localCacheHeader = null;
        localCacheLength = 0;
        nextByteIsBeginWithHeader = true;
    }

}
