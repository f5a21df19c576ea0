package rjw.net.teacherproject.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout whose open drawer is not closed by the user directly: a back press or a tap on the
 * dimmed area beside the drawer goes to OnClickWiteLisener.beforeSlidMenuClose, and the listener
 * decides whether to page back inside the drawer or close it.
 */
public class StrongDrawerLayout extends DrawerLayout {

    private OnClickWiteLisener mOnClickWiteLisener;

    public StrongDrawerLayout(Context context) {
        super(context);
    }

    public StrongDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrongDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnClickWiteLisener(OnClickWiteLisener onClickWiteLisener) {
        mOnClickWiteLisener = onClickWiteLisener;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && findVisibleDrawer() != null) {
            if (mOnClickWiteLisener != null) {
                mOnClickWiteLisener.beforeSlidMenuClose();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mOnClickWiteLisener != null) {
            View drawer = findVisibleDrawer();
            if (drawer != null && (ev.getX() < drawer.getLeft() || ev.getX() > drawer.getRight())) {
                // The gesture ends as a cancel, which leaves an open drawer open.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                mOnClickWiteLisener.beforeSlidMenuClose();
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private View findVisibleDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if (gravity != Gravity.NO_GRAVITY && isDrawerVisible(child)) {
                return child;
            }
        }
        return null;
    }

    public interface OnClickWiteLisener {
        /**
         * A back press or a tap beside the open drawer, before anything is closed.
         */
        void beforeSlidMenuClose();
    }
}
