/*
 * A packet header for the classroom link, with its fields laid out as described above. getBytes
 * packs them at fixed offsets into a new 16-byte array, and toString lists the fields for logging.
 */
package rjw.net.teacherproject.smartclass.bean;

import java.io.Serializable;

/**
 * 数据包头, 16个字节, 大端:
 * version 1, format 1, header_len 2, cmd_id 4, body_len 4, seqid 4
 */
public class Header implements Serializable {

    public static final int HEADER_LENGTH = 16;

    public byte version = 1;
    public byte format = 0;
    public short header_len = HEADER_LENGTH;
    public int cmd_id = -1;
    public int body_len;
    public int seqid;

    public byte[] getBytes() {
        // Nothing here computes body_len or seqid; the caller must set them before calling
        // getBytes. header_len is written exactly as it is set, so changing it never resizes the
        // array.
        byte[] b = new byte[HEADER_LENGTH];
        b[0] = version;
        b[1] = format;
        // Offsets run 2, 4, 8 and 12, so each field starts right after the previous one: 1 + 1 + 2
        // + 4 + 4 + 4 = 16 bytes.
        System.arraycopy(NetEncode.EncodeShort(header_len), 0, b, 2, 2);
        System.arraycopy(NetEncode.EncodeInt(cmd_id), 0, b, 4, 4);
        System.arraycopy(NetEncode.EncodeInt(body_len), 0, b, 8, 4);
        System.arraycopy(NetEncode.EncodeInt(seqid), 0, b, 12, 4);
        return b;
    }

    @Override
    public String toString() {
        return "Header{version=" + version + ", format=" + format + ", header_len=" + header_len
                + ", cmd_id=" + cmd_id + ", body_len=" + body_len + ", seqid=" + seqid + "}";
    }
}
