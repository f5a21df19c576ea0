/*
 * Wires TableActivity's classTable and back views and routes back clicks to onViewClicked; unbind
 * reverses this and can run only once.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.R;

public class TableActivity_ViewBinding implements Unbinder {
  private TableActivity target;

  private View view2131296345;

  public TableActivity_ViewBinding(TableActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public TableActivity_ViewBinding(final TableActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.class_table is absent or is not an LRecyclerView.
    target.classTable = Utils.findRequiredViewAsType(source, R.id.class_table, "field 'classTable'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    // Kept so unbind can detach the click listener later.
    view2131296345 = view;
    // The debouncing listener ignores taps that follow another too closely, so finish is not
    // triggered repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TableActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTable = null;
    target.back = null;

    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
