/*
 * Decodes a GIF stream with GifDecoder and adds each frame to the AnimationDrawable list with its
 * own delay. The caller steps through frames with nextFrame, instead of AnimationDrawable's own
 * playback. It then reads the current frame and its duration.
 */
package rjw.net.teacherproject.ui.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class AnimatedGifDrawable extends AnimationDrawable {
  public interface UpdateListener {
    public void update();
  }

  private UpdateListener mListener;
  private int mCurrentIndex = 0;

  public AnimatedGifDrawable(InputStream input, UpdateListener listener) {
    mListener = listener;
    // 加载资源
    GifDecoder gifDecoder = new GifDecoder();
    gifDecoder.read(input);

    for(int i = 0; i < gifDecoder.getFrameCount(); ++i) {
      Bitmap bitmap = gifDecoder.getFrame(i);

      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      drawable.setBounds(0,0,bitmap.getWidth(),bitmap.getHeight());
      addFrame(drawable, gifDecoder.getDelay(i));
      if(i == 0) {
        // The first frame's size becomes the bounds of the whole drawable.
        setBounds(0,0,bitmap.getWidth(),bitmap.getHeight());
      }
    }
  }

  public void nextFrame() {
    // Wraps around, so with 3 frames, index 2 goes back to 0. It needs at least one decoded frame,
    // because the modulo by zero throws ArithmeticException.
    mCurrentIndex = (mCurrentIndex+1) % getNumberOfFrames();
    if(mListener != null) {
      mListener.update();
    }
  }

  public int getFrameDuration() {
    return this.getDuration(mCurrentIndex);
  }

  public Drawable getDrawable() {
    return this.getFrame(mCurrentIndex);
  }
}
