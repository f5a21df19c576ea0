/*
 * Decodes the first len bytes of a received buffer.
 */
package rjw.net.teacherproject.smartclass.datadecode;

public interface IDataDecode {

    void dataDecode(byte[] data, int len);
}
