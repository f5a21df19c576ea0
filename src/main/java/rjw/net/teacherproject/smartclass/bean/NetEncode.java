/*
 * Writes values in big-endian order, the reverse of NetDecode. For example, 0x01020304 becomes
 * {1,2,3,4}.
 */
package rjw.net.teacherproject.smartclass.bean;

public class NetEncode {

    public static byte[] EncodeInt(int i) {
        byte[] c = new byte[4];
        c[3] = (byte) (i & 0xff);
        c[2] = (byte) (i >> 8 & 0xff);
        c[1] = (byte) (i >> 16 & 0xff);
        c[0] = (byte) (i >> 24 & 0xff);
        return c;

    }

    public static byte[] EncodeShort(short i) {
        byte[] c = new byte[2];
        c[1] = (byte) (i & 0xff);
        c[0] = (byte) (i >> 8 & 0xff);
        return c;
    }
}
