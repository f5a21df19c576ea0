package rjw.net.teacherproject.widget.recyclerefresh;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a list that shows all of its items inside another view: with a
 * wrap_content RecyclerView it measures every child (RecyclerView's auto-measure).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
