/*
 * Looks up the badge grid's RecyclerView by id in the given source view and stores it on
 * MyBadgeFragment. It throws if the id is missing or the view is not a RecyclerView.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class MyBadgeFragment_ViewBinding implements Unbinder {
    private MyBadgeFragment target;

    public MyBadgeFragment_ViewBinding(MyBadgeFragment target, View source) {
        this.target = target;

        target.mRlHonorList = Utils.findRequiredViewAsType(source, R.id.rl_honor_list, "field 'mRlHonorList'", RecyclerView.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call sets target to null
     * before clearing the field.
     */
    @Override
    public void unbind() {
        MyBadgeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlHonorList = null;
    }
}
