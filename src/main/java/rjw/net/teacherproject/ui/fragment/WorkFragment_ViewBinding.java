/*
 * Binds WorkFragment's list and refresh-layout fields to the required rl_list and
 * srl_refresh_layout views of its layout. Neither view gets a click listener here. unbind
 * therefore only nulls the two fields, after checking and clearing target, and throws on a second
 * call.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
    target.srl_refresh_layout = Utils.findRequiredViewAsType(source, R.id.srl_refresh_layout, "field 'srl_refresh_layout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
    target.srl_refresh_layout = null;
  }
}
