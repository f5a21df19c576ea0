/*
 * Binds QiangdaActivity's annotated fields to views in its layout and wires four of those views to
 * onViewClicked. The constructor finds each required view by id under a root view, casts it to the
 * field's type and stores it in the target. The four click views are also kept here so unbind can
 * detach their listeners. unbind nulls the target's fields, clears those listeners and drops the
 * target, and a second call throws.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.utils.SketchpadView;

public class QiangdaActivity_ViewBinding implements Unbinder {
  private QiangdaActivity target;

  private View view7f090090;

  private View view7f09006f;

  private View view7f090071;

  private View view7f09006e;

  public QiangdaActivity_ViewBinding(QiangdaActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public QiangdaActivity_ViewBinding(final QiangdaActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails at bind time with an exception that names the field and method, rather
    // than later through a null field.
    view = Utils.findRequiredView(source, R.id.color_choose, "field 'color_choose' and method 'onViewClicked'");
    target.color_choose = Utils.castView(view, R.id.color_choose, "field 'color_choose'", ImageView.class);
    view7f090090 = view;
    // The debouncing listener filters clicks that arrive in quick succession, so a double tap does
    // not run the same action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_pic, "field 'clearPic' and method 'onViewClicked'");
    target.clearPic = Utils.castView(view, R.id.btn_clear_pic, "field 'clearPic'", Button.class);
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_pic, "field 'savePic' and method 'onViewClicked'");
    target.savePic = Utils.castView(view, R.id.btn_save_pic, "field 'savePic'", Button.class);
    view7f09006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_take_pic, "field 'takePic' and method 'onViewClicked'");
    target.takePic = Utils.castView(view, R.id.btn_take_pic, "field 'takePic'", Button.class);
    view7f090071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are only assigned; no reference to them is kept here.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.m_view = Utils.findRequiredViewAsType(source, R.id.SketchadView, "field 'm_view'", SketchpadView.class);
    target.llXz = Utils.findRequiredViewAsType(source, R.id.ll_xuanze, "field 'llXz'", LinearLayout.class);
    target.llPd = Utils.findRequiredViewAsType(source, R.id.ll_panduan, "field 'llPd'", LinearLayout.class);
    target.llTk = Utils.findRequiredViewAsType(source, R.id.ll_tiankong, "field 'llTk'", LinearLayout.class);
    target.fxEd = Utils.findRequiredViewAsType(source, R.id.fx_ed, "field 'fxEd'", EditText.class);
    target.rbTrue = Utils.findRequiredViewAsType(source, R.id.rb_true, "field 'rbTrue'", RadioButton.class);
    target.rbFalse = Utils.findRequiredViewAsType(source, R.id.rb_false, "field 'rbFalse'", RadioButton.class);
  }

  @Override
  public void unbind() {
    QiangdaActivity target = this.target;
    // target also serves as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.color_choose = null;
    target.clearPic = null;
    target.savePic = null;
    target.takePic = null;
    target.seekBar = null;
    target.m_view = null;
    target.llXz = null;
    target.llPd = null;
    target.llTk = null;
    target.fxEd = null;
    target.rbTrue = null;
    target.rbFalse = null;

    // Removing the listeners drops their reference to target, so the views no longer keep the
    // activity reachable.
    view7f090090.setOnClickListener(null);
    view7f090090 = null;
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
    view7f09006f.setOnClickListener(null);
    view7f09006f = null;
    view7f090071.setOnClickListener(null);
    view7f090071 = null;
  }
}
