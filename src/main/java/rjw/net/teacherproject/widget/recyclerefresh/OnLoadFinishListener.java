/*
 * Callback the scroll controller fires when setIsHasData reports whether more data exists.
 */
package rjw.net.teacherproject.widget.recyclerefresh;

public interface OnLoadFinishListener {
    void loadFinish(boolean isHasData);
}
