// Stand-in for the video player view library (library not served here): renders nothing and only
// keeps the player state the screen sets and reads.
package com.dl7.player.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkPlayerView extends FrameLayout {
    private String mTitle;
    private String mVideoPath;
    private int mMediaQuality;
    private boolean mFullScreen;
    private boolean mPlaying;

    public IjkPlayerView(Context context) {
        super(context);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IjkPlayerView init() {
        mPlaying = false;
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        mTitle = title;
        return this;
    }

    public IjkPlayerView alwaysFullScreen() {
        mFullScreen = true;
        return this;
    }

    public IjkPlayerView setVideoPath(String path) {
        mVideoPath = path;
        return this;
    }

    public IjkPlayerView setMediaQuality(int quality) {
        mMediaQuality = quality;
        return this;
    }

    /**
     * This only sets the flag and nothing is played, unlike the library view, which starts
     * playback of the path that was set.
     */
    public void start() {
        mPlaying = true;
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void onDestroy() {
        mPlaying = false;
    }

    public String getVideoPath() {
        return mVideoPath;
    }
}
