/*
 * Serializes the request body to JSON, encodes it as GBK, and fills the header's body_len and a
 * new seqid from the shared CmdNumber counter. The header bytes and then the body bytes are copied
 * into a buffer of CmdNumber.buffer_size bytes, and the Frame records how much of that buffer is
 * valid.
 */
package rjw.net.teacherproject.smartclass.dataencode;

import java.io.UnsupportedEncodingException;

import rjw.net.baselibrary.utils.GsonUtils;
import rjw.net.teacherproject.smartclass.CmdNumber;
import rjw.net.teacherproject.smartclass.Frame;
import rjw.net.teacherproject.smartclass.bean.BaseRequestBody;
import rjw.net.teacherproject.smartclass.bean.Header;
import rjw.net.teacherproject.smartclass.bean.Request;

public class NormalEncode implements IDataEncode {

    /*
     * 帧结构: header字节 + body(json, GBK编码)
     */

    @Override
    public Frame encodeData(Request request) {
        // A null body is replaced by an empty BaseRequestBody, so a JSON body is always produced.
        String body = GsonUtils.getJson(request.getBody() == null ? new BaseRequestBody() : request.getBody());
        body = body.trim();
        // If GBK encoding fails, this empty default leaves body_len at 0 and the frame carries
        // only the header.
        byte[] body_byte = {};
        try {
            body_byte = body.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Header header;
        // When the Request has a header, that same object is modified here, so resending a Request
        // overwrites its body_len and seqid.
        if (request.getHeader() == null) {
            header = new Header();
        } else {
            header = request.getHeader();
        }
        header.body_len = body_byte.length;

        byte[] header_byte = {};
        // The shared static counter advances once per encode, so two frames encoded one after
        // another get seqids n+1 and n+2.
        CmdNumber.seqid++;
        header.seqid = CmdNumber.seqid;
        try {
            header_byte = header.getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The array is always buffer_size long. If the header and body together exceed that size,
        // arraycopy throws an IndexOutOfBoundsException, which is not caught here.
        byte[] frameBytes = new byte[CmdNumber.buffer_size];
        System.arraycopy(header_byte, 0, frameBytes, 0, header_byte.length);
        System.arraycopy(body_byte, 0, frameBytes, header_byte.length, body_byte.length);

        // The valid prefix length; for example, 16 header bytes and a 20-byte body give 36.
        int frame_len = header_byte.length + body_byte.length;

        return new Frame(frameBytes, frame_len);
    }
}
