/*
 * Binds HonorLikeFragment's eight view fields from the inflated layout, and each lookup throws if
 * its id is missing or the view has the wrong type. It also wires the ll_kcb_bjxx row to
 * onViewClicked through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks.
 * unbind nulls every field and removes that click listener, and it throws IllegalStateException if
 * called a second time.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import rjw.net.teacherproject.R;

public class HonorLikeFragment_ViewBinding implements Unbinder {
  private HonorLikeFragment target;

  /**
   * Keeps the clickable row so unbind can remove the listener from the same view it was set on.
   */
  private View view7f090177;

  public HonorLikeFragment_ViewBinding(HonorLikeFragment target, View source) {
    this.target = target;

    View view;
    target.mainTabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTabLayout'", TabLayout.class);
    target.xian = Utils.findRequiredView(source, R.id.xian, "field 'xian'");
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", ViewPager.class);
    target.grayBg = Utils.findRequiredView(source, R.id.gray_bg, "field 'grayBg'");
    target.myInfo = Utils.findRequiredViewAsType(source, R.id.my_info, "field 'myInfo'", TextView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tvtv, "field 'tvClassName'", TextView.class);
    // The row is fetched once as a plain View so it can be cast into llKcbBjxx and also given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_kcb_bjxx, "field 'llKcbBjxx' and method 'onViewClicked'");
    target.llKcbBjxx = Utils.castView(view, R.id.ll_kcb_bjxx, "field 'llKcbBjxx'", LinearLayout.class);
    view7f090177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target here is the constructor parameter, so clicks reach the fragment this binding was
        // created for even after unbind clears the field.
        target.onViewClicked();
      }
    });
    target.personalTitle = Utils.findRequiredViewAsType(source, R.id.personal_title, "field 'personalTitle'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HonorLikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTabLayout = null;
    target.xian = null;
    target.mainViewpager = null;
    target.grayBg = null;
    target.myInfo = null;
    target.tvClassName = null;
    target.llKcbBjxx = null;
    target.personalTitle = null;

    view7f090177.setOnClickListener(null);
    view7f090177 = null;
  }
}
