/*
 * Turns a Request into a Frame ready to be sent.
 */
package rjw.net.teacherproject.smartclass.dataencode;

import rjw.net.teacherproject.smartclass.Frame;
import rjw.net.teacherproject.smartclass.bean.Request;

public interface IDataEncode {

    Frame encodeData(Request request);
}
