/*
 * Looks up the honor list's LRecyclerView by id in the given source view and stores it on
 * MyHonorListFragment. It throws if the id is missing or the view has the wrong type.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.R;

public class MyHonorListFragment_ViewBinding implements Unbinder {
    private MyHonorListFragment target;

    public MyHonorListFragment_ViewBinding(MyHonorListFragment target, View source) {
        this.target = target;

        target.honorRecycler = Utils.findRequiredViewAsType(source, R.id.honor_recycler, "field 'honorRecycler'", LRecyclerView.class);
    }

    /**
     * Nulls target first, so a second call throws IllegalStateException instead of clearing the
     * field again.
     */
    @Override
    public void unbind() {
        MyHonorListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.honorRecycler = null;
    }
}
