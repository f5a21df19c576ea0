/*
 * Wires SignFragment to its inflated layout: the constructor looks up each view by id, assigns it
 * to a field on the fragment, and attaches click listeners to the seven clickable views. Every
 * listener forwards the clicked view to the same target.onViewClicked method. unbind undoes all of
 * this: it nulls the fragment's view fields and removes the listeners. It can run only once per
 * binding, because a second call throws. The binding must not be used after unbind.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class SignFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. A null value here is the only marker that the bindings were
   * already cleared.
   */
  private SignFragment target;

  /**
   * Each view2131297xxx field keeps one clickable view. Its only purpose is to let unbind reach
   * that view and detach its listener, so every view that gets a listener in the constructor needs
   * one of these fields.
   */
  private View view2131297008;

  private View view2131297806;

  private View view2131297296;

  private View view2131297356;

  private View view2131297883;

  private View view2131297885;

  private View view2131297886;

  public SignFragment_ViewBinding(final SignFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent from source or the
    // view is not the given class, and the quoted description appears in that message. A layout
    // without any of these ids therefore fails here, at bind time.
    target.iv_jifen = Utils.findRequiredViewAsType(source, R.id.iv_jifen, "field 'iv_jifen'", ImageView.class);
    target.iv_jifen2 = Utils.findRequiredViewAsType(source, R.id.iv_jifen2, "field 'iv_jifen2'", ImageView.class);
    target.iv_jifen3 = Utils.findRequiredViewAsType(source, R.id.iv_jifen3, "field 'iv_jifen3'", ImageView.class);
    target.iv_jifen4 = Utils.findRequiredViewAsType(source, R.id.iv_jifen4, "field 'iv_jifen4'", ImageView.class);
    target.iv_jifen5 = Utils.findRequiredViewAsType(source, R.id.iv_jifen5, "field 'iv_jifen5'", ImageView.class);
    target.iv_jifen6 = Utils.findRequiredViewAsType(source, R.id.iv_jifen6, "field 'iv_jifen6'", ImageView.class);
    target.iv_day1 = Utils.findRequiredViewAsType(source, R.id.iv_day1, "field 'iv_day1'", ImageView.class);
    target.iv_day2 = Utils.findRequiredViewAsType(source, R.id.iv_day2, "field 'iv_day2'", ImageView.class);
    target.iv_day3 = Utils.findRequiredViewAsType(source, R.id.iv_day3, "field 'iv_day3'", ImageView.class);
    target.iv_day4 = Utils.findRequiredViewAsType(source, R.id.iv_day4, "field 'iv_day4'", ImageView.class);
    target.iv_day5 = Utils.findRequiredViewAsType(source, R.id.iv_day5, "field 'iv_day5'", ImageView.class);
    target.iv_day6 = Utils.findRequiredViewAsType(source, R.id.iv_day6, "field 'iv_day6'", ImageView.class);
    // Clickable views are found in two steps. findRequiredView returns the plain View, which is
    // kept for the listener and for unbind, and castView then checks the type and narrows it for
    // the field.
    view = Utils.findRequiredView(source, R.id.rl_getscore, "field 'rl_getscore' and method 'onViewClicked'");
    target.rl_getscore = Utils.castView(view, R.id.rl_getscore, "field 'rl_getscore'", RelativeLayout.class);
    view2131297008 = view;
    // The anonymous listener captures the final target parameter, so the view keeps the fragment
    // reachable until unbind sets the listener to null. DebouncingOnClickListener drops a repeated
    // click that arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through unchanged. It is the only thing that tells the seven
        // listeners' calls to onViewClicked apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'mTvLevel' and method 'onViewClicked'");
    target.mTvLevel = Utils.castView(view, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    view2131297806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_next_level = Utils.findRequiredViewAsType(source, R.id.tv_next_level, "field 'tv_next_level'", TextView.class);
    // The progress bar gets a click listener too, so a tap on it reaches onViewClicked in the same
    // way as a tap on the text views.
    view = Utils.findRequiredView(source, R.id.pb_level, "field 'pb_level' and method 'onViewClicked'");
    target.pb_level = Utils.castView(view, R.id.pb_level, "field 'pb_level'", ProgressBar.class);
    view2131297296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onViewClicked'");
    target.tv_sign = Utils.castView(view, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    view2131297356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here down to mYuan the views are only assigned to fields and get no listener, so unbind
    // only has to null these fields.
    target.mPersonalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'mPersonalTitle'", RelativeLayout.class);
    target.mMyInfo = Utils.findRequiredViewAsType(source, R.id.my_info, "field 'mMyInfo'", TextView.class);
    target.mTvScoreRule = Utils.findRequiredViewAsType(source, R.id.tv_score_rule, "field 'mTvScoreRule'", TextView.class);
    target.mTvLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'mTvLevel2'", TextView.class);
    target.mTvNextLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_next_level2, "field 'mTvNextLevel2'", TextView.class);
    target.mTvSignText = Utils.findRequiredViewAsType(source, R.id.tv_sign_text, "field 'mTvSignText'", TextView.class);
    target.mTvSignDays = Utils.findRequiredViewAsType(source, R.id.tv_sign_days, "field 'mTvSignDays'", TextView.class);
    target.mDay1 = Utils.findRequiredViewAsType(source, R.id.day1, "field 'mDay1'", TextView.class);
    target.mTvDay1Text = Utils.findRequiredViewAsType(source, R.id.tv_day1_text, "field 'mTvDay1Text'", TextView.class);
    target.mDay2 = Utils.findRequiredViewAsType(source, R.id.day2, "field 'mDay2'", TextView.class);
    target.mTvDay2Text = Utils.findRequiredViewAsType(source, R.id.tv_day2_text, "field 'mTvDay2Text'", TextView.class);
    target.mDay3 = Utils.findRequiredViewAsType(source, R.id.day3, "field 'mDay3'", TextView.class);
    target.mTvDay3Text = Utils.findRequiredViewAsType(source, R.id.tv_day3_text, "field 'mTvDay3Text'", TextView.class);
    target.mDay4 = Utils.findRequiredViewAsType(source, R.id.day4, "field 'mDay4'", TextView.class);
    target.mTvDay4Text = Utils.findRequiredViewAsType(source, R.id.tv_day4_text, "field 'mTvDay4Text'", TextView.class);
    target.mDay5 = Utils.findRequiredViewAsType(source, R.id.day5, "field 'mDay5'", TextView.class);
    target.mTvDay5Text = Utils.findRequiredViewAsType(source, R.id.tv_day5_text, "field 'mTvDay5Text'", TextView.class);
    target.mDay6 = Utils.findRequiredViewAsType(source, R.id.day6, "field 'mDay6'", TextView.class);
    target.mTvDay6Text = Utils.findRequiredViewAsType(source, R.id.tv_day6_text, "field 'mTvDay6Text'", TextView.class);
    target.mTvDay7Text = Utils.findRequiredViewAsType(source, R.id.tv_day7_text, "field 'mTvDay7Text'", TextView.class);
    target.mIvWork = Utils.findRequiredViewAsType(source, R.id.iv_work, "field 'mIvWork'", ImageView.class);
    target.mYuan = Utils.findRequiredViewAsType(source, R.id.yuan, "field 'mYuan'", ImageView.class);
    // mTvHomeWorkGo is both a field and a click target, like the earlier four, so it also needs a
    // view field for unbind.
    view = Utils.findRequiredView(source, R.id.tv_home_work_go, "field 'mTvHomeWorkGo' and method 'onViewClicked'");
    target.mTvHomeWorkGo = Utils.castView(view, R.id.tv_home_work_go, "field 'mTvHomeWorkGo'", TextView.class);
    view2131297883 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvRemoveText = Utils.findRequiredViewAsType(source, R.id.tv_remove_text, "field 'mTvRemoveText'", TextView.class);
    target.tv_lv_title = Utils.findRequiredViewAsType(source, R.id.tv_lv_title, "field 'tv_lv_title'", TextView.class);
    target.tv_level_text = Utils.findRequiredViewAsType(source, R.id.tv_level_text, "field 'tv_level_text'", TextView.class);
    target.pb_level2 = Utils.findRequiredViewAsType(source, R.id.pb_level2, "field 'pb_level2'", RelativeLayout.class);
    // tv_home_work_go2 and tv_home_work_go3 get no field on the fragment, only a listener. That is
    // why the description names only the method, and the stored view field is the sole handle
    // unbind has on them.
    view = Utils.findRequiredView(source, R.id.tv_home_work_go2, "method 'onViewClicked'");
    view2131297885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_work_go3, "method 'onViewClicked'");
    view2131297886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignFragment target = this.target;
    // A second unbind on the same binding fails here instead of dereferencing the view fields,
    // which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else, so even if a later step throws, this binding is
    // already marked as cleared.
    this.target = null;

    // Nulling the fields lets the fragment stop holding views from a destroyed layout. Fragment
    // code that touches these fields after unbind will get a NullPointerException.
    target.iv_jifen = null;
    target.iv_jifen2 = null;
    target.iv_jifen3 = null;
    target.iv_jifen4 = null;
    target.iv_jifen5 = null;
    target.iv_jifen6 = null;
    target.iv_day1 = null;
    target.iv_day2 = null;
    target.iv_day3 = null;
    target.iv_day4 = null;
    target.iv_day5 = null;
    target.iv_day6 = null;
    target.rl_getscore = null;
    target.mTvLevel = null;
    target.tv_next_level = null;
    target.pb_level = null;
    target.tv_sign = null;
    target.mPersonalTitle = null;
    target.mMyInfo = null;
    target.mTvScoreRule = null;
    target.mTvLevel2 = null;
    target.mTvNextLevel2 = null;
    target.mTvSignText = null;
    target.mTvSignDays = null;
    target.mDay1 = null;
    target.mTvDay1Text = null;
    target.mDay2 = null;
    target.mTvDay2Text = null;
    target.mDay3 = null;
    target.mTvDay3Text = null;
    target.mDay4 = null;
    target.mTvDay4Text = null;
    target.mDay5 = null;
    target.mTvDay5Text = null;
    target.mDay6 = null;
    target.mTvDay6Text = null;
    target.mTvDay7Text = null;
    target.mIvWork = null;
    target.mYuan = null;
    target.mTvHomeWorkGo = null;
    target.mTvRemoveText = null;
    target.tv_lv_title = null;
    target.tv_level_text = null;
    target.pb_level2 = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // captured target. Each field is then nulled so the binding holds no views either.
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
    view2131297806.setOnClickListener(null);
    view2131297806 = null;
    view2131297296.setOnClickListener(null);
    view2131297296 = null;
    view2131297356.setOnClickListener(null);
    view2131297356 = null;
    view2131297883.setOnClickListener(null);
    view2131297883 = null;
    view2131297885.setOnClickListener(null);
    view2131297885 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
  }
}
