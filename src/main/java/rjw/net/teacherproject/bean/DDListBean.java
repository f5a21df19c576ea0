/*
 * Declares an empty class with no fields or methods.
 */
package rjw.net.teacherproject.bean;

public class DDListBean {
}
