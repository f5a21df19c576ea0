/*
 * Binds ScoreHisListFragment's LRecyclerView (ywjl_lv) and ImageView (iv_bg) from the given root
 * view, failing at once if either view is missing, and nulls both fields on unbind.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.R;

public class ScoreHisListFragment_ViewBinding implements Unbinder {
  private ScoreHisListFragment target;

  public ScoreHisListFragment_ViewBinding(ScoreHisListFragment target, View source) {
    this.target = target;

    target.mYwjlLv = Utils.findRequiredViewAsType(source, R.id.ywjl_lv, "field 'mYwjlLv'", LRecyclerView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScoreHisListFragment target = this.target;
    // Throws on a second unbind, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYwjlLv = null;
    target.iv_bg = null;
  }
}
