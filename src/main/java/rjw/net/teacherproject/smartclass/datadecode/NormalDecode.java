/*
 * Splits a received byte stream into packets and hands each packet to the callback registered for
 * its cmd_id. An incomplete packet is kept in pending and prefixed to the next chunk. A chunk
 * holding more than one packet is decoded again, recursively, from where the previous packet
 * ended. Each finished Response is posted through a main-looper Handler, so callbacks run on the
 * Android main thread, and the callback is looked up in WorkMap. If no callback is registered, the
 * Response is dropped.
 */
package rjw.net.teacherproject.smartclass.datadecode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Arrays;

import rjw.net.baselibrary.utils.LogUtils;
import rjw.net.teacherproject.smartclass.CmdNumber;
import rjw.net.teacherproject.smartclass.IFace.OnDataCallBackListener;
import rjw.net.teacherproject.smartclass.WorkMap;
import rjw.net.teacherproject.smartclass.bean.Header;
import rjw.net.teacherproject.smartclass.bean.NetDecode;
import rjw.net.teacherproject.smartclass.bean.Response;
import rjw.net.teacherproject.smartclass.queue.NormalDataReadQueue;

public class NormalDecode implements IDataDecode {

    /*
     * 数据包结构:
     * version    1个字节
     * format     1个字节
     * header_len 2个字节
     * cmd_id     4个字节
     * body_len   4个字节
     * seqid      4个字节
     * 之后为body
     */

    private Header responseHeader;
    private NormalDataReadQueue mNormalDataReadQueue;
    /**
     * 上次收到的不完整数据包，与下次收到的数据拼接后再解析
     */
    private byte[] pending;

    /**
     * Runs on the main thread. The cmd_id in the response header selects the WorkMap callback.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Response response = (Response) msg.obj;
            OnDataCallBackListener onDataCallBackListener = WorkMap.getInstance().getCallBack(response.header.cmd_id);
            if (onDataCallBackListener != null) {
                LogUtils.d("主线程获取到数据");
                onDataCallBackListener.onSuccess(response);
            }
        }
    };

    /**
     * 解析数据包,多个包粘在一起时递归解析剩余部分
     *
     * @param b   receive buffer
     * @param len buffer中有效数据的长度
     */
    @Override
    public void dataDecode(byte[] b, int len) {
        // The size check runs on the new chunk before any joining, so a chunk of
        // CmdNumber.buffer_size bytes or more is dropped without being decoded.
        if (len >= CmdNumber.buffer_size) {
            return;
        }
        try {
            // A new Header is allocated on every call. Because of this, a Response that was
            // already posted keeps its own header even after a recursive call reassigns this
            // field.
            responseHeader = new Header();

            if (b == null) {
                return;
            }
            // Leftover bytes from the previous call go in front of the new data, and pending is
            // cleared so those bytes are consumed only once.
            if (pending != null) {
                byte[] joined = Arrays.copyOf(pending, pending.length + len);
                System.arraycopy(b, 0, joined, pending.length, len);
                pending = null;
                b = joined;
                len = joined.length;
            }
            // Too few bytes to read the header fields, so the bytes are kept whole until more data
            // arrives.
            if (len < Header.HEADER_LENGTH) {
                pending = Arrays.copyOf(b, len);
                return;
            }

            responseHeader.version = b[0];
            responseHeader.format = b[1];

            byte[] headerLenBytes = new byte[2];
            System.arraycopy(b, 2, headerLenBytes, 0, 2);
            responseHeader.header_len = NetDecode.DecodeShort(headerLenBytes);
            // A declared header_len larger than HEADER_LENGTH makes the call return without
            // setting pending, so these bytes are discarded.
            if (responseHeader.header_len > Header.HEADER_LENGTH) {
                return;
            }

            byte[] cmdIdBytes = new byte[4];
            System.arraycopy(b, 4, cmdIdBytes, 0, 4);
            responseHeader.cmd_id = NetDecode.DecodeInt(cmdIdBytes);

            byte[] bodyLenBytes = new byte[4];
            System.arraycopy(b, 8, bodyLenBytes, 0, 4);
            responseHeader.body_len = NetDecode.DecodeInt(bodyLenBytes);

            // 包头加包体超过本次数据，先存下来，等下次数据到来后拼接
            if (responseHeader.header_len + responseHeader.body_len > len) {
                // For example, with a header_len of 16 and a body_len of 100, a 60-byte chunk is
                // kept here, and a following 56-byte chunk joins with it to form the full 116
                // bytes.
                pending = Arrays.copyOf(b, len);
                return;
            }

            byte[] seqidBytes = new byte[4];
            System.arraycopy(b, 12, seqidBytes, 0, 4);
            responseHeader.seqid = NetDecode.DecodeInt(seqidBytes);

            // The body is always read starting at HEADER_LENGTH, and its size comes from body_len.
            byte[] bodyBytes = new byte[responseHeader.body_len];
            System.arraycopy(b, Header.HEADER_LENGTH, bodyBytes, 0, responseHeader.body_len);
            String body = new String(bodyBytes, "GBK");

            // Every newline is removed from the body text before it reaches the callback.
            body = body.replace("\n", "");

            Response response = new Response();
            response.header = responseHeader;
            response.body = body;


            if (handler != null) {
                Message msg = new Message();
                msg.obj = response;
                handler.sendMessage(msg);
            }
            // Bytes past this packet belong to the next packet. For example, a 136-byte buffer
            // holding one 116-byte packet leaves 20 bytes, which are decoded recursively and go to
            // pending if they are still too short.
            int index = responseHeader.body_len + responseHeader.header_len;
            if (index < len) {
                byte[] remaining = new byte[len - index];
                System.arraycopy(b, index, remaining, 0, len - index);
                dataDecode(remaining, len - index);
            }
            responseHeader = null;
        } catch (Exception e) {
            // Any exception stops decoding of this buffer without a callback or pending data. One
            // example is a negative body_len, which makes the body array allocation fail.
            return;
        }
    }
}
