/*
 * Binds HonorRankListFragment's honorRecycler to the honor_recycler view, throwing if that id is
 * missing or is not an LRecyclerView. unbind sets the field back to null, and calling unbind again
 * afterwards throws IllegalStateException.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.R;

public class HonorRankListFragment_ViewBinding implements Unbinder {
  private HonorRankListFragment target;

  public HonorRankListFragment_ViewBinding(HonorRankListFragment target, View source) {
    this.target = target;

    target.honorRecycler = Utils.findRequiredViewAsType(source, R.id.honor_recycler, "field 'honorRecycler'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    HonorRankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.honorRecycler = null;
  }
}
