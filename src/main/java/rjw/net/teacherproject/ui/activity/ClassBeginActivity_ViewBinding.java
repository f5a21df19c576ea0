/*
 * Connects a ClassBeginActivity's views to its fields by id and sends debounced clicks on the back
 * image to the activity's onViewClicked. The constructor does every lookup up front and fails if a
 * required view is missing. unbind undoes the bindings and can run only once.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dl7.player.media.IjkPlayerView;

import rjw.net.teacherproject.R;

public class ClassBeginActivity_ViewBinding implements Unbinder {
  private ClassBeginActivity target;

  private View view7f09007b;

  /**
   * Searches the activity's whole window, starting from its decor view.
   */
  public ClassBeginActivity_ViewBinding(ClassBeginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClassBeginActivity_ViewBinding(final ClassBeginActivity target, View source) {
    this.target = target;

    View view;
    target.playerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'playerView'", IjkPlayerView.class);
    target.cyng = Utils.findRequiredViewAsType(source, R.id.cyng, "field 'cyng'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // Kept so that unbind can detach the click listener later.
    view7f09007b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlClassOver = Utils.findRequiredViewAsType(source, R.id.rl_class_over, "field 'mRlClassOver'", RelativeLayout.class);
    target.mFlControl = Utils.findRequiredViewAsType(source, R.id.fl_control, "field 'mFlControl'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ClassBeginActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.cyng = null;
    target.back = null;
    target.mRlClassOver = null;
    target.mFlControl = null;

    // Removing the listener releases the anonymous class's hold on the old target.
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
  }
}
