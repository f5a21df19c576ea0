/*
 * Binds the main activity's views to its fields and routes clicks on four of them to the
 * activity's click handlers, then undoes all of this in unbind. The constructor looks up each view
 * by id under a source view, casts it to the field's type and stores it on the target. The four
 * clickable views are also kept in private fields so unbind can detach their listeners. unbind
 * works once: it clears the target first, so a second call throws.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.widget.StrongDrawerLayout;
import rjw.net.teacherproject.widget.ZQImageViewRoundOval;

public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private NewMainActivity target;

  /**
   * The clickable views are kept apart from the target's fields so their listeners can still be
   * removed after those fields are nulled.
   */
  private View view2131296580;

  private View view2131296800;

  private View view2131296804;

  private View view2131296761;

  public NewMainActivity_ViewBinding(NewMainActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window and the content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error raised when the id is missing under source. The
    // one view then serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.iv_round_header, "field 'mIvRoundHeader' and method 'onViewClicked'");
    target.mIvRoundHeader = Utils.castView(view, R.id.iv_round_header, "field 'mIvRoundHeader'", ZQImageViewRoundOval.class);
    view2131296580 = view;
    // The debouncing listener collapses clicks that arrive in quick succession, so a fast double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rg_secend_item, "field 'mRgSecendItem' and method 'onViewClicked'");
    target.mRgSecendItem = Utils.castView(view, R.id.rg_secend_item, "field 'mRgSecendItem'", RadioGroup.class);
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are only assigned, not made clickable, so no reference is kept for unbind.
    target.mRbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'mRbHome'", RadioButton.class);
    target.mRbLearn = Utils.findRequiredViewAsType(source, R.id.rb_learn, "field 'mRbLearn'", RadioButton.class);
    target.mRbCommunity = Utils.findRequiredViewAsType(source, R.id.rb_community, "field 'mRbCommunity'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_bbb, "field 'rl_bbb' and method 'onViewClicked'");
    target.rl_bbb = Utils.castView(view, R.id.rl_bbb, "field 'rl_bbb'", RelativeLayout.class);
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlContainerContent = Utils.findRequiredViewAsType(source, R.id.fl_container_content, "field 'mFlContainerContent'", FrameLayout.class);
    target.mFlContainerSlidingMenu = Utils.findRequiredViewAsType(source, R.id.fl_container_sliding_menu, "field 'mFlContainerSlidingMenu'", FrameLayout.class);
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_sliding_menu, "field 'mDrawerLayout'", StrongDrawerLayout.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.teachSubject = Utils.findRequiredViewAsType(source, R.id.teach_subject, "field 'teachSubject'", TextView.class);
    target.teacherRole = Utils.findRequiredViewAsType(source, R.id.teacher_role, "field 'teacherRole'", TextView.class);
    target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_Lanclass, "field 'rbLanclass' and method 'onViewClicked'");
    target.rbLanclass = Utils.castView(view, R.id.rb_Lanclass, "field 'rbLanclass'", LinearLayout.class);
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three, this click calls the no-argument onViewClicked, so the handler
        // receives no view.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references. The stored clickable views are
    // handled separately below.
    target.mIvRoundHeader = null;
    target.mRgSecendItem = null;
    target.mRbHome = null;
    target.mRbLearn = null;
    target.mRbCommunity = null;
    target.rl_bbb = null;
    target.mFlContainerContent = null;
    target.mFlContainerSlidingMenu = null;
    target.mDrawerLayout = null;
    target.teacherName = null;
    target.teachSubject = null;
    target.teacherRole = null;
    target.rlCenter = null;
    target.rbLanclass = null;

    // Each anonymous listener captures target, so removing it releases that hold as well.
    view2131296580.setOnClickListener(null);
    view2131296580 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
