package rjw.net.teacherproject.IFace;

/**
 * Marker for classes that only hold app-wide static settings.
 */
public interface GodIFace {
}
