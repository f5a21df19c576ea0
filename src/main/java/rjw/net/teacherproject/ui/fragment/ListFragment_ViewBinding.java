/*
 * Links ListFragment's honorRecycler field to R.id.honor_recycler in the given root, and throws if
 * that view is missing or has another type. unbind clears the field once and throws on a second
 * call.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.R;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.honorRecycler = Utils.findRequiredViewAsType(source, R.id.honor_recycler, "field 'honorRecycler'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.honorRecycler = null;
  }
}
