/*
 * Serializable type with no fields, so its instances carry no state.
 */
package rjw.net.teacherproject.bean;

import java.io.Serializable;

public class Teacher implements Serializable {


}
