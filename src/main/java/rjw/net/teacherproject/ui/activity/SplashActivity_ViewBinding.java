/*
 * Binds SplashActivity's pager and enter button and sends taps on the button to onViewClicked;
 * unbind clears both fields and the listener, and a second call throws.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View intmainView;

  /**
   * Uses the decor view as the root, so the layout must already be set.
   */
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mFirshVp = Utils.findRequiredViewAsType(source, R.id.firsh_vp, "field 'mFirshVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.intmain, "field 'mIntmain' and method 'onViewClicked'");
    target.mIntmain = Utils.castView(view, R.id.intmain, "field 'mIntmain'", TextView.class);
    intmainView = view;
    // The tapped view is ignored because onViewClicked takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirshVp = null;
    target.mIntmain = null;

    // The listener is removed through the kept reference, because the target's field was cleared
    // just above.
    intmainView.setOnClickListener(null);
    intmainView = null;
  }
}
