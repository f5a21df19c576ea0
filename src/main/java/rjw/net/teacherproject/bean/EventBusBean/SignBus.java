/*
 * Empty class with no fields or methods, so instances carry only their type.
 */
package rjw.net.teacherproject.bean.EventBusBean;

public class SignBus {
}
