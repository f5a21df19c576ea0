/*
 * Empty marker interface for the smart class screen; it declares no methods.
 */
package rjw.net.teacherproject.smartclass.ui.iface;

public interface SmartClassIFace {
}
