/*
 * Extends the JZ standard video player with a silent mode and a completion callback. When silent
 * mode is on, playback drops audio focus and mutes the media player in three places: after playing
 * starts on the normal or list screen, on entering full screen, and when playback moves to this
 * view. Natural completion reports 0 to the listener and errors report 1. On a size change, the
 * texture view's video size is set to the container's size.
 */
package rjw.net.teacherproject.widget;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.Log;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

public class JCVideoPlayer extends JZVideoPlayerStandard {

    /**
     * This is read at each start, full-screen switch and playing-state change. Clearing it does
     * not restore the volume; call setVolume(false) for that.
     */
    private boolean isSilencePattern = false;
    private OnCompleteListener mOnCompleteListener = null;

    public JCVideoPlayer(Context context) {
        super(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        mOnCompleteListener = onCompleteListener;
    }

    //让视频尺寸跟随容器大小
    @Override
    public void onVideoSizeChanged() {
        super.onVideoSizeChanged();
        if (JZMediaManager.textureView != null) {
            Log.e("视频改变","视频改变");
            // The container's current width and height are passed, so the video is sized to the
            // container rather than to its own dimensions.
            JZMediaManager.textureView.setVideoSize(new Point(textureViewContainer.getWidth(),textureViewContainer.getHeight()));
        }
    }

    public void setSilencePattern(boolean silencePattern) {
        isSilencePattern = silencePattern;
    }

    /**
     * This acts on the player held by JZMediaManager.instance(), not on this view. If that player
     * throws IllegalStateException, the exception is ignored and the volume stays unchanged.
     */
    public void setVolume(boolean isSilence) {
        try {
            if (isSilence) {
                //设置静音
                JZMediaManager.instance().mediaPlayer.setVolume(0, 0);
            } else {
                //设置非静音
                JZMediaManager.instance().mediaPlayer.setVolume(1, 1);
            }
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void startWindowFullscreen() {
        super.startWindowFullscreen();
        if (JZMediaManager.textureView != null) {
            Log.e("视频改变12","视频改变12");
            JZMediaManager.textureView.setVideoSize(new Point(-1,-1));
        }
        // onStatePlaying mutes only the normal and list screens, so full screen must be muted here.
        if (isSilencePattern) {
            setAudioFocus(false);
            setVolume(true);
        }
    }

    @Override
    public void playOnThisJzvd() {
        super.playOnThisJzvd();
        if (isSilencePattern) {
            setAudioFocus(false);
            setVolume(true);
        }
    }

    @Override
    public void startVideo() {
        super.startVideo();
        if (isSilencePattern) {
            // Only focus is dropped here, and muting waits for onStatePlaying.
            setAudioFocus(false);
        }
    }


    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (isSilencePattern) {
            // normal screen or list screen
            if (currentScreen == SCREEN_LAYOUT_NORMAL
                    || currentScreen == SCREEN_LAYOUT_LIST) {
                setVolume(true);
            }
        }
    }

    /**
     * Passing true requests transient focus on the music stream. Passing false abandons focus, and
     * it must use the same listener that was used in the request.
     */
    public void setAudioFocus(boolean focus) {
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        if (focus) {
            am.requestAudioFocus(onAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            am.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    /**
     * The type is 0 when playback ends naturally and 1 on error.
     */
    public interface OnCompleteListener {
        void complete(int type);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (mOnCompleteListener != null) {
            mOnCompleteListener.complete(0);
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (mOnCompleteListener != null) {
            mOnCompleteListener.complete(1);
        }
    }

}
