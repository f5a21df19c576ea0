/*
 * Binds the homework screen's back button, recycler and two tab views to the activity's fields.
 * Clicks on the back button and both tabs go to onViewClicked(View), whose switch on the view id
 * tells them apart. unbind clears the fields and the three listeners once; a second call throws
 * because the target is already null.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import rjw.net.teacherproject.R;

public class NewWorkActivity_ViewBinding implements Unbinder {
  private NewWorkActivity target;

  private View view2131296345;

  private View view2131297081;

  private View view2131297089;

  public NewWorkActivity_ViewBinding(NewWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewWorkActivity_ViewBinding(final NewWorkActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with its description if the id is missing under source, so the layout must
    // contain all four views.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.workRecycler = Utils.findRequiredViewAsType(source, R.id.work_recycler, "field 'workRecycler'", LRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.work_today, "field 'workToday' and method 'onViewClicked'");
    target.workToday = Utils.castView(view, R.id.work_today, "field 'workToday'", LinearLayout.class);
    view2131297089 = view;
    // Each clickable view gets its own debounced listener, so a quick double tap on a tab sends a
    // single reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.work_all, "field 'workAll' and method 'onViewClicked'");
    target.workAll = Utils.castView(view, R.id.work_all, "field 'workAll'", LinearLayout.class);
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.workRecycler = null;
    target.workToday = null;
    target.workAll = null;

    // The listeners capture target, so removing them lets the activity be released even if the
    // views outlive this binder.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131297089.setOnClickListener(null);
    view2131297089 = null;
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
  }
}
