/*
 * Builder-style wrapper in which PopupWindowBuilder writes the settings straight into a
 * CustomPopupWindow and create() turns them into a PopupWindow. Call order: set things on the
 * builder, call create(), then show and dismiss.
 */
package rjw.net.teacherproject.widget;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow set up through PopupWindowBuilder; create() builds the window once.
 */
public class CustomPopupWindow {

    /**
     * Width and height stay 0, and focusable and touchable stay false, unless the builder sets
     * them.
     */
    private View mContentView;
    private int mWidth;
    private int mHeight;
    private boolean mFocusable;
    private boolean mTouchable;
    private PopupWindow mPopupWindow;

    /**
     * Only create() calls this; each call makes a new PopupWindow and returns the same wrapper.
     */
    private CustomPopupWindow build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setFocusable(mFocusable);
        mPopupWindow.setTouchable(mTouchable);
        return this;
    }

    public CustomPopupWindow showAsDropDown(View anchor) {
        // create() must have run first, or mPopupWindow is null.
        mPopupWindow.showAsDropDown(anchor);
        return this;
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private CustomPopupWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopupWindow();
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mCustomPopWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setTouchable(boolean touchable) {
            mCustomPopWindow.mTouchable = touchable;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mCustomPopWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public CustomPopupWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
