/*
 * Connects PersonalFragment's annotated fields and its click handler to the views of a layout. The
 * constructor looks up each required view by id in source, casts it, and writes it into the
 * fragment's package-private fields. The avatar and sign-out views also get debouncing click
 * listeners that forward to onViewClicked. unbind reverses all of this and may be called only
 * once.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * Kept so that unbind can remove the click listeners.
   */
  private View gerenTxView;
  private View quitLoginView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the quoted description in its message, when the id is missing
    // from source, so the layout must contain every bound view.
    view = Utils.findRequiredView(source, R.id.geren_tx, "field 'gerenTx' and method 'onViewClicked'");
    target.gerenTx = Utils.castView(view, R.id.geren_tx, "field 'gerenTx'", ZQImageViewRoundOval.class);
    gerenTxView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been processed,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.changePhoto = Utils.findRequiredViewAsType(source, R.id.change_photo, "field 'changePhoto'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
    target.msex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'msex'", TextView.class);
    target.mySex = Utils.findRequiredViewAsType(source, R.id.my_sex, "field 'mySex'", TextView.class);
    target.school = Utils.findRequiredViewAsType(source, R.id.school, "field 'school'", TextView.class);
    target.mySchlool = Utils.findRequiredViewAsType(source, R.id.my_schlool, "field 'mySchlool'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.myNumber = Utils.findRequiredViewAsType(source, R.id.my_number, "field 'myNumber'", TextView.class);
    target.rb = Utils.findRequiredViewAsType(source, R.id.rb, "field 'rb'", TextView.class);
    target.myRb = Utils.findRequiredViewAsType(source, R.id.my_rb, "field 'myRb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.quit_login, "field 'quitLogin' and method 'onViewClicked'");
    target.quitLogin = Utils.castView(view, R.id.quit_login, "field 'quitLogin'", TextView.class);
    quitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the bound views.
    target.gerenTx = null;
    target.changePhoto = null;
    target.name = null;
    target.myName = null;
    target.msex = null;
    target.mySex = null;
    target.school = null;
    target.mySchlool = null;
    target.number = null;
    target.myNumber = null;
    target.rb = null;
    target.myRb = null;
    target.quitLogin = null;

    gerenTxView.setOnClickListener(null);
    gerenTxView = null;
    quitLoginView.setOnClickListener(null);
    quitLoginView = null;
  }
}
