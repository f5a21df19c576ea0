/*
 * Kinds of layout manager the scroll controller can query.
 */
package rjw.net.teacherproject.widget.recyclerefresh;

public enum  LayoutManagerType {
    LINEAR_LAYOUT,//线性布局
    GRID_LAYOUT,
    STAGGERED_GRID_LAYOUT,
}
