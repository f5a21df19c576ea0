/*
 * Binds ShowFileActivity's fl_content and back views and sends back clicks to the no-argument
 * onViewClicked; unbind clears the fields and the listener and throws if it is called twice.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class ShowFileActivity_ViewBinding implements Unbinder {
  private ShowFileActivity target;

  private View backView;

  /**
   * Binds against the decor view, so setContentView must already have run.
   */
  public ShowFileActivity_ViewBinding(ShowFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShowFileActivity_ViewBinding(final ShowFileActivity target, View source) {
    this.target = target;

    View view;
    target.fl_content = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'fl_content'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", TextView.class);
    backView = view;
    // The clicked view is dropped because onViewClicked takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShowFileActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_content = null;
    target.back = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
