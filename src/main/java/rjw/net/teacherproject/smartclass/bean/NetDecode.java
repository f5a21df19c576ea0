/*
 * Big-endian readers that turn raw network bytes into shorts and ints and widen signed values to
 * unsigned ones. They mirror NetEncode, which writes the most significant byte first. NormalDecode
 * uses DecodeShort and DecodeInt to read packet header fields.
 */
package rjw.net.teacherproject.smartclass.bean;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class NetDecode {
    public static short DecodeShort(byte[] b) {
        return (short) (b[1] | (b[0] << 8));
    }

    public static int DecodeInt(byte[] b) {
        return byteArrayToInt(b);
    }

    /**
     * Masks both bytes before combining them, so {0x01, 0xFF} gives 0x01FF, which is 511.
     */
    public static short hBytesToShort(byte[] b) {
        return (short) (((b[0] & 0xff) << 8) | b[1] & 0xff);
    }

    private static int getLowByte(int data) { //取int的低8位
        return data & 0xFF;
    }

    /**
     * DataInputStream.readInt reads the first four bytes in big-endian order, so {0,0,1,0} gives
     * 256. If fewer than four bytes are given, readInt throws, the exception is only printed, and
     * the method returns 0.
     */
    public static int byteArrayToInt(byte[] b) {
        ByteArrayInputStream bais = new ByteArrayInputStream(b);
        DataInputStream dis = new DataInputStream(bais);
        int s = 0;
        try {
            s = dis.readInt();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                bais.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                dis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    /**
     * Keeps the low 8 bits and reads them back as an unsigned value from 0 to 255, so -1 becomes
     * 255.
     */
    public static int toUnsignedByte(int b) {
        byte[] data = new byte[1];
        data[0] = (byte) b;
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        return bais.read();
    }

    public int getUnsignedByte(byte data) {      //将data字节型数据转换为0~255 (0xFF 即BYTE).
        return data & 0xFF;
    }

    public int getUnsignedByte(short data) {      //将data短整型数据转换为0~65535
        return data & 0xFFFF;
    }
}
