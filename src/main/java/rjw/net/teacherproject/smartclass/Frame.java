/*
 * Pairs a byte array with an int length and an optional Header; neither constructor copies or
 * checks its arguments.
 */
package rjw.net.teacherproject.smartclass;

import rjw.net.teacherproject.smartclass.bean.Header;

public class Frame {

	public byte[] data;
	public int length;
	public Header header;

	public Frame(byte[] data, int length) {
		super();
		this.data = data;
		this.length = length;
	}

	public Frame(byte[] data, int length, Header header) {
		super();
		this.data = data;
		this.length = length;
		this.header = header;
	}

}
