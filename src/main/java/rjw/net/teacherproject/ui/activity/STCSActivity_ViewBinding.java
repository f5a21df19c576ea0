/*
 * Wires STCSActivity's four view fields to layout views and sends clicks on back and tv_tj to
 * onViewClicked, then undoes all of this in unbind. findRequiredView throws if an id is missing
 * from the layout.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class STCSActivity_ViewBinding implements Unbinder {
  private STCSActivity target;

  private View backView;

  private View tvTjView;

  /**
   * Binds against the window's decor view, so the content view must already be set.
   */
  public STCSActivity_ViewBinding(STCSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public STCSActivity_ViewBinding(final STCSActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // Debouncing listeners ignore a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stcsLv = Utils.findRequiredViewAsType(source, R.id.stcs_lv, "field 'stcsLv'", ListView.class);
    target.stcsLvT = Utils.findRequiredViewAsType(source, R.id.stcs_lv_t, "field 'stcsLvT'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_tj, "field 'tvTj' and method 'onViewClicked'");
    target.tvTj = Utils.castView(view, R.id.tv_tj, "field 'tvTj'", TextView.class);
    tvTjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    STCSActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.stcsLv = null;
    target.stcsLvT = null;
    target.tvTj = null;

    // The listeners are cleared through the kept view references, because the target's fields are
    // already null at this point.
    backView.setOnClickListener(null);
    backView = null;
    tvTjView.setOnClickListener(null);
    tvTjView = null;
  }
}
