/*
 * Draws the normal RadioButton first and then, while showPoint(true) holds, a red filled circle
 * inside the top-right padding corner. showPoint invalidates the view so the dot appears or
 * disappears at once.
 */
package rjw.net.teacherproject.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * RadioButton that can show a small red dot at its top right corner (e.g. sign-in still open).
 */
public class MyRadioButton extends RadioButton {

    private boolean isShowPoint = false;
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyRadioButton(Context context) {
        super(context);
        init();
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPointPaint.setColor(Color.RED);
    }

    public void showPoint(boolean isShow) {
        isShowPoint = isShow;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowPoint) {
            // The radius is 4 dp in pixels: at density 2 it is 8 px.
            float radius = 4 * getResources().getDisplayMetrics().density;
            // The centre is set in by one radius from the right and top padding, so the dot
            // touches both padding lines without crossing them.
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, mPointPaint);
        }
    }
}
