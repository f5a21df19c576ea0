/*
 * Links KCDetailFragment's fields to views found in the given root and sends clicks on
 * R.id.iv_collect and R.id.zzzzz to onViewClicked. unbind undoes all of this once: it clears the
 * fields and the click listeners.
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

public class KCDetailFragment_ViewBinding implements Unbinder {
  private KCDetailFragment target;

  private View collectView;
  private View zzzzzView;

  public KCDetailFragment_ViewBinding(final KCDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted text is used only in that error message.
    target.sectionRecycler = Utils.findRequiredViewAsType(source, R.id.kc_lv, "field 'mYwjlLv'", RecyclerView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.vvvvv, "field 'collectText'", TextView.class);
    View view;
    // This view is both stored in mIvCollect and clicked, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'mIvCollect' and method 'onViewClicked'");
    target.mIvCollect = Utils.castView(view, R.id.iv_collect, "field 'mIvCollect'", ImageView.class);
    // The reference is kept only so unbind can remove the listener later.
    collectView = view;
    // DebouncingOnClickListener ignores another click that comes before the previous one has been
    // handled, so quick double taps do not send two favorite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.playerListVideo = Utils.findRequiredViewAsType(source, R.id.player_list_video, "field 'playerListVideo'", JCVideoPlayer.class);
    // R.id.zzzzz has no field, only a click handler, so only the view reference is kept.
    view = Utils.findRequiredView(source, R.id.zzzzz, "method 'onViewClicked'");
    zzzzzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    KCDetailFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionRecycler = null;
    target.collectText = null;
    target.mIvCollect = null;
    // After this, code in the fragment that still runs, such as a late presenter callback, sees
    // null views.
    target.playerListVideo = null;

    collectView.setOnClickListener(null);
    collectView = null;
    zzzzzView.setOnClickListener(null);
    zzzzzView = null;
  }
}
