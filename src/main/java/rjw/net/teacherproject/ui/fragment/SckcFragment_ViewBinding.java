/*
 * Binds the LRecyclerView with id ywjl_lv into a SckcFragment's ywjlLv field and clears that field
 * again on unbind.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.R;

public class SckcFragment_ViewBinding implements Unbinder {
  private SckcFragment target;

  public SckcFragment_ViewBinding(SckcFragment target, View source) {
    this.target = target;

    target.ywjlLv = Utils.findRequiredViewAsType(source, R.id.ywjl_lv, "field 'ywjlLv'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    SckcFragment target = this.target;
    // A second unbind finds target already nulled and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ywjlLv = null;
  }
}
