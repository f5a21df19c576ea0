/*
 * Fills HomeFragment's mRlListV from the inflated view, throwing if rl_list_v is missing or not an
 * LRecyclerView, and sets it back to null on unbind; a second unbind throws IllegalStateException.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.mRlListV = Utils.findRequiredViewAsType(source, R.id.rl_list_v, "field 'mRlListV'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlListV = null;
  }
}
