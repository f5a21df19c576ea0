/*
 * Decoded packet holding the parsed Header and the body text decoded from GBK.
 */
package rjw.net.teacherproject.smartclass.bean;

import java.io.Serializable;

public class Response implements Serializable{

    public Header header;
    public String body;
}
