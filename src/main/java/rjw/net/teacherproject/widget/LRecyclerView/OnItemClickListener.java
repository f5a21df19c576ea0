/*
 * A callback that receives the position of a clicked list item.
 */
package rjw.net.teacherproject.widget.LRecyclerView;

public interface OnItemClickListener {
    public void onItemClick(int position);
}
