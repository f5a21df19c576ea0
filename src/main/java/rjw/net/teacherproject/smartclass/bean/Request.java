/*
 * Pairs a Header with a body, and both fields start as fresh objects. NormalEncode writes body_len
 * and seqid into this header.
 */
package rjw.net.teacherproject.smartclass.bean;

public class Request {

    private Header header = new Header();
    private BaseRequestBody body = new BaseRequestBody();

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public BaseRequestBody getBody() {
        return body;
    }

    public void setBody(BaseRequestBody body) {
        this.body = body;
    }
}
