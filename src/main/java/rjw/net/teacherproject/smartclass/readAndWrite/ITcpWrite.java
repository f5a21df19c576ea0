/*
 * Marker interface with no methods, implemented by the socket write thread.
 */
package rjw.net.teacherproject.smartclass.readAndWrite;

public interface ITcpWrite {

}
