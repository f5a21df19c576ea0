/*
 * A list row holder that caches child views by id, so findViewById runs only once for each id
 * found.
 */
package rjw.net.teacherproject.widget.LRecyclerView;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SuperViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;


    public SuperViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }


    /**
     * The caller picks T, and the unchecked cast fails where the view is used if its type differs.
     * A missing id caches null, so the lookup repeats on the next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);

        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

}
