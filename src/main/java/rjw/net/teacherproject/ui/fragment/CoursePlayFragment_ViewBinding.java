/*
 * Connects CoursePlayFragment's annotated fields to views found under the given root, and routes
 * clicks on the buy, favourite and back views to onViewClicked. The constructor fails if a
 * required view is missing or has the wrong type. It keeps each clickable view so that unbind can
 * detach its listener. unbind clears the fields and listeners and may run only once.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.widget.JCVideoPlayer;

public class CoursePlayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private CoursePlayFragment target;

  /**
   * Kept only so that unbind can remove this view's listener.
   */
  private View zfView;

  private View collectView;

  private View backView;

  public CoursePlayFragment_ViewBinding(final CoursePlayFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type, and the quoted text names the field
    // in that error.
    target.playerListVideo = Utils.findRequiredViewAsType(source, R.id.player_list_video, "field 'playerListVideo'", JCVideoPlayer.class);
    target.xkItemPrice = Utils.findRequiredViewAsType(source, R.id.xk_item_price, "field 'xkItemPrice'", TextView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.vvvvv, "field 'collectText'", TextView.class);
    // tv_zf both fills a field and takes clicks, so it is looked up once and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_zf, "field 'zf' and method 'onViewClicked'");
    target.zf = Utils.castView(view, R.id.tv_zf, "field 'zf'", TextView.class);
    zfView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap on buy sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlCourseList = Utils.findRequiredViewAsType(source, R.id.rl_course_list, "field 'mRlCourseList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onViewClicked'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CoursePlayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerListVideo = null;
    target.xkItemPrice = null;
    target.collectText = null;
    target.zf = null;
    target.mRlCourseList = null;
    target.mIvCollect = null;

    // Removing the listeners stops these views from keeping a reference to the fragment after
    // unbinding.
    zfView.setOnClickListener(null);
    zfView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
