package rjw.net.teacherproject.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the oval that fills its bounds (a circle when the view is square), used
 * for avatars and medals.
 */
public class ZQImageViewRoundOval extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public ZQImageViewRoundOval(Context context) {
        super(context);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZQImageViewRoundOval(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        mPath.addOval(mRect, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
