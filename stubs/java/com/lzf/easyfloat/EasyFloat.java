// Stand-in for the floating-window library's entry point (library not served here). show() adds
// the float view on top of the given activity's window content (its decor view), placed by the
// gravity and offsets; dismiss() removes it. One float view at a time; no dragging, so the border
// is accepted and not used.
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {
    private static View sFloatView;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void dismiss() {
        if (sFloatView != null && sFloatView.getParent() instanceof ViewGroup) {
            ((ViewGroup) sFloatView.getParent()).removeView(sFloatView);
        }
        sFloatView = null;
    }

    public static class Builder {
        private final Context mContext;
        private ShowPattern mShowPattern = ShowPattern.FOREGROUND;
        private int mGravity = Gravity.TOP | Gravity.START;
        private int mOffsetX;
        private int mOffsetY;
        private int mLayoutId;
        private OnInvokeView mInvokeView;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            mShowPattern = showPattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            mGravity = gravity;
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            return this;
        }

        public Builder setBorder(int top, int bottom) {
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            mLayoutId = layoutId;
            mInvokeView = invokeView;
            return this;
        }

        public void show() {
            dismiss();
            ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
            View view = LayoutInflater.from(mContext).inflate(mLayoutId, decor, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams());
            params.gravity = mGravity;
            view.setTranslationX(mOffsetX);
            view.setTranslationY(mOffsetY);
            decor.addView(view, params);
            sFloatView = view;
            if (mInvokeView != null) {
                mInvokeView.invoke(view);
            }
        }
    }
}
