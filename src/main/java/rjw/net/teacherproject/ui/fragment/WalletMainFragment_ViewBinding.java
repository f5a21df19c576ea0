/*
 * Connects a WalletMainFragment to the views of its inflated layout. The constructor looks up each
 * required view by id in the source view, casts it and stores it in the fragment's fields. It also
 * attaches a debouncing click listener to six views, and each listener forwards the clicked view
 * to the fragment's single onViewClicked. Those six clicked views are also kept in this object's
 * own fields so unbind can later detach their listeners. unbind may run only once: it clears the
 * fragment's fields and the listeners, then drops the reference to the fragment.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class WalletMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as the flag that the bindings are
   * still live.
   */
  private WalletMainFragment target;

  /**
   * Each of these fields holds one clicked view so unbind can remove its listener; only the
   * clicked views are kept here, not the views bound only as fields.
   */
  private View view7f0902ad;

  private View view7f090212;

  private View view7f0902c0;

  private View view7f090059;

  private View view7f0902ac;

  private View view7f0901a1;

  public WalletMainFragment_ViewBinding(final WalletMainFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup raises an error naming the field in the description string if the id is
    // absent from the layout or the view has the wrong type.
    target.my_wallet = Utils.findRequiredViewAsType(source, R.id.my_wallet, "field 'my_wallet'", TextView.class);
    target.tv_score_text = Utils.findRequiredViewAsType(source, R.id.tv_score_text, "field 'tv_score_text'", TextView.class);
    target.yuERb = Utils.findRequiredViewAsType(source, R.id.yu_e_rb, "field 'yuERb'", TextView.class);
    target.rDianValue = Utils.findRequiredViewAsType(source, R.id.r_dian_value, "field 'rDianValue'", TextView.class);
    target.timeRDianValue = Utils.findRequiredViewAsType(source, R.id.time_r_dian_value, "field 'timeRDianValue'", TextView.class);
    target.childContainer = Utils.findRequiredViewAsType(source, R.id.coadada, "field 'childContainer'", FrameLayout.class);
    target.summaryLayout = Utils.findRequiredViewAsType(source, R.id.zzz, "field 'summaryLayout'", LinearLayout.class);
    target.rl_bottom_lay = Utils.findRequiredViewAsType(source, R.id.rl_bottom_lay, "field 'rl_bottom_lay'", RelativeLayout.class);
    // A view that is both a field and a click target is fetched once untyped. That one instance is
    // then cast into the field, remembered in this object and given a listener, and the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.time_r_dian_detail, "field 'timeRDianDetail' and method 'onViewClicked'");
    target.timeRDianDetail = Utils.castView(view, R.id.time_r_dian_detail, "field 'timeRDianDetail'", ImageView.class);
    view7f0902ad = view;
    // doClick receives the clicked view, so the fragment's one onViewClicked can tell the six
    // sources apart by their ids; the debouncing base drops clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_now, "field 'rechargeNow' and method 'onViewClicked'");
    target.rechargeNow = Utils.castView(view, R.id.recharge_now, "field 'rechargeNow'", TextView.class);
    view7f090212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trans_to_rd, "field 'transToRd' and method 'onViewClicked'");
    target.transToRd = Utils.castView(view, R.id.trans_to_rd, "field 'transToRd'", TextView.class);
    view7f0902c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view7f090059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // time_r and my_detail are click targets only: they are not cast or stored on the fragment,
    // only kept in this binding for unbind.
    view = Utils.findRequiredView(source, R.id.time_r, "method 'onViewClicked'");
    view7f0902ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_detail, "method 'onViewClicked'");
    view7f0901a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletMainFragment target = this.target;
    // A second unbind finds target already null and throws, instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_wallet = null;
    target.tv_score_text = null;
    target.yuERb = null;
    target.rDianValue = null;
    target.timeRDianValue = null;
    target.childContainer = null;
    target.summaryLayout = null;
    target.rl_bottom_lay = null;
    target.timeRDianDetail = null;
    target.rechargeNow = null;
    target.transToRd = null;
    target.back = null;

    // Each anonymous listener captures the fragment, so removing the listeners stops the views
    // from keeping the fragment reachable after unbind.
    view7f0902ad.setOnClickListener(null);
    view7f0902ad = null;
    view7f090212.setOnClickListener(null);
    view7f090212 = null;
    view7f0902c0.setOnClickListener(null);
    view7f0902c0 = null;
    view7f090059.setOnClickListener(null);
    view7f090059 = null;
    view7f0902ac.setOnClickListener(null);
    view7f0902ac = null;
    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
  }
}
