/*
 * Fills ZhdActivity's annotated view fields from a root view and routes bt_web clicks to
 * onViewClicked. unbind later nulls those fields and removes the click listener.
 */
package rjw.net.teacherproject.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class ZhdActivity_ViewBinding implements Unbinder {
  private ZhdActivity target;

  /**
   * Kept only so that unbind can detach the click listener set below.
   */
  private View btWebView;

  public ZhdActivity_ViewBinding(ZhdActivity target) {
    // For an activity, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public ZhdActivity_ViewBinding(final ZhdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // quoted text names the field in that error.
    target.mBtChange = Utils.findRequiredViewAsType(source, R.id.bt_change, "field 'mBtChange'", Button.class);
    target.mRbTest1 = Utils.findRequiredViewAsType(source, R.id.rb_test1, "field 'mRbTest1'", RadioButton.class);
    target.mRbTest2 = Utils.findRequiredViewAsType(source, R.id.rb_test2, "field 'mRbTest2'", RadioButton.class);
    target.mRbTest3 = Utils.findRequiredViewAsType(source, R.id.rb_test3, "field 'mRbTest3'", RadioButton.class);
    target.mRgSecendItem = Utils.findRequiredViewAsType(source, R.id.rg_secend_item, "field 'mRgSecendItem'", RadioGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_web, "field 'btWeb' and method 'onViewClicked'");
    target.btWeb = Utils.castView(view, R.id.bt_web, "field 'btWeb'", Button.class);
    btWebView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start OnlineLearnActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ZhdActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtChange = null;
    target.mRbTest1 = null;
    target.mRbTest2 = null;
    target.mRbTest3 = null;
    target.mRgSecendItem = null;
    target.btWeb = null;
    target.rlCenter = null;
    target.rlRight = null;

    btWebView.setOnClickListener(null);
    btWebView = null;
  }
}
