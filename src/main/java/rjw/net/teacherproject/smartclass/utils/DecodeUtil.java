/*
 * Lazily created singleton that decodes the fixed header at the start of a received Frame into a
 * fresh Header object. It uses NetDecode for the multi-byte fields.
 */
package rjw.net.teacherproject.smartclass.utils;

import rjw.net.teacherproject.smartclass.Frame;
import rjw.net.teacherproject.smartclass.bean.Header;
import rjw.net.teacherproject.smartclass.bean.NetDecode;

public class DecodeUtil {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DecodeUtil mDecodeUtil;

    private Header mHeader;

    public static DecodeUtil getInstance() {
        if (mDecodeUtil == null) {
            synchronized (DecodeUtil.class) {
                if (mDecodeUtil == null) {
                    mDecodeUtil = new DecodeUtil();
                }
            }
        }
        return mDecodeUtil;
    }

    /**
     * Reads sixteen bytes: version at 0, format at 1, a two-byte header_len at 2, then four-byte
     * cmd_id, body_len and seqid at 4, 8 and 12. A shorter data array throws an index exception,
     * and each call replaces the Header kept in mHeader.
     */
    public Header getHeader(Frame recvFrame) {
        mHeader = new Header();
        byte[] headerData = recvFrame.data;
        mHeader.version = headerData[0];
        mHeader.format = headerData[1];
        byte[] header_len = new byte[2];
        System.arraycopy(headerData, 2, header_len, 0, 2);
        mHeader.header_len = NetDecode.DecodeShort(header_len);
        byte[] cmd_id = new byte[4];
        System.arraycopy(headerData, 4, cmd_id, 0, 4);
        mHeader.cmd_id = NetDecode.DecodeInt(cmd_id);
        byte[] body_len = new byte[4];
        System.arraycopy(headerData, 8, body_len, 0, 4);
        mHeader.body_len = NetDecode.DecodeInt(body_len);
        byte[] seqid = new byte[4];
        System.arraycopy(headerData, 12, seqid, 0, 4);
        mHeader.seqid = NetDecode.DecodeInt(seqid);
        return mHeader;
    }

    public String getBody(Frame recvFrame) {
        return "";
    }

}
