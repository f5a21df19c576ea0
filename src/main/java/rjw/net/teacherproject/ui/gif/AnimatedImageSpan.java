/*
 * Text span that draws the current frame of an AnimatedGifDrawable inline. FrameTicker advances
 * the frame and reschedules itself after that frame's duration. getSize and draw always read the
 * current frame, so size and position follow the animation. The drawable given must be an
 * AnimatedGifDrawable, or the first cast throws ClassCastException.
 */
package rjw.net.teacherproject.ui.gif;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class AnimatedImageSpan extends DynamicDrawableSpan {
  private Drawable mDrawable;

  public AnimatedImageSpan(Drawable d) {
    mDrawable = d;

    // The runnable reposts itself after each frame's duration. It holds the span only weakly and
    // stops once the span is gone with the text that showed it.
    final Handler handler = new Handler();
    handler.post(new FrameTicker(handler, this));
  }

  /**
   * Static, so it holds no implicit reference to the span; otherwise the weak reference would not
   * let the span be collected.
   */
  private static class FrameTicker implements Runnable {
    private final Handler mHandler;
    private final WeakReference<AnimatedImageSpan> mSpan;

    FrameTicker(Handler handler, AnimatedImageSpan span) {
      mHandler = handler;
      mSpan = new WeakReference<>(span);
    }

    @Override
    public void run() {
      AnimatedImageSpan span = mSpan.get();
      if (span == null) {
        return;
      }
      ((AnimatedGifDrawable)span.mDrawable).nextFrame();
      mHandler.postDelayed(this, ((AnimatedGifDrawable)span.mDrawable).getFrameDuration());
    }
  }

  public Drawable getDrawable() {
    return ((AnimatedGifDrawable) mDrawable).getDrawable();
  }

  @Override
  public int getSize(Paint paint, CharSequence text,
                     int start, int end,
                     Paint.FontMetricsInt fm) {
    Drawable d = getDrawable();
    Rect rect = d.getBounds();

    if (fm != null) {
      // Reserves the frame's full height above the baseline. For example, a 48-pixel frame gives
      // ascent and top of -48, with descent and bottom of 0.
      fm.ascent = -rect.bottom;
      fm.descent = 0;

      fm.top = fm.ascent;
      fm.bottom = 0;
    }

    // The width is rect.right, which equals the frame width because the bounds start at 0.
    return rect.right;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text,
                   int start, int end,
                   float x, int top, int y, int bottom, Paint paint) {
    Drawable drawable = getDrawable();
    canvas.save();
    // Puts the frame's bottom on the line's bottom. For example, with a bottom of 100, a 48-pixel
    // frame and a descent of 10, transY is 52, or 42 with ALIGN_BASELINE.
    int transY = bottom - drawable.getBounds().bottom;
    if (mVerticalAlignment == ALIGN_BASELINE) {
      transY -= paint.getFontMetricsInt().descent;
    }
    canvas.translate(x, transY);
    drawable.draw(canvas);
    canvas.restore();
  }
}
