/*
 * Binding for YgkcFragment: the constructor finds ywjl_lv in the source view and assigns it to
 * mYwjlLv as an LRecyclerView. unbind clears that field and the target.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.R;

public class YgkcFragment_ViewBinding implements Unbinder {
  private YgkcFragment target;

  public YgkcFragment_ViewBinding(YgkcFragment target, View source) {
    this.target = target;

    target.mYwjlLv = Utils.findRequiredViewAsType(source, R.id.ywjl_lv, "field 'mYwjlLv'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    YgkcFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mYwjlLv = null;
  }
}
