/*
 * Keeps every stroke as a Path with its own Paint, in two parallel lists that are filled together
 * on touch-down. onDraw redraws the background and then all strokes in order. getCanvasSnapshot
 * renders the same content into an offscreen bitmap of the static BITMAP_WIDTH by BITMAP_HEIGHT
 * size. Both values must be set above 0 first, since createBitmap rejects a zero size.
 */
package rjw.net.teacherproject.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing pad: finger strokes over a background bitmap. Stroke colour and size are shared by all
 * pads (static) and apply to the strokes drawn after they change.
 */
public class SketchpadView extends View {

    /**
     * Stroke type for setStrokeSize: the pen.
     */
    public static final int STROKE_PEN = 12;

    /**
     * Size of the bitmap getCanvasSnapshot returns.
     */
    public static int BITMAP_WIDTH = 0;
    public static int BITMAP_HEIGHT = 0;

    /**
     * Static, so one change affects every pad, but only for strokes begun afterwards.
     */
    private static int m_strokeColor = Color.BLACK;
    private static int m_penSize = 5;

    private Bitmap m_bkBitmap;
    private boolean m_isEnableDraw = true;
    private final List<Paint> m_paints = new ArrayList<>();
    private final List<Path> m_paths = new ArrayList<>();
    private Path m_curPath;
    private float m_lastX;
    private float m_lastY;

    public SketchpadView(Context context) {
        super(context);
    }

    public SketchpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SketchpadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setStrokeColor(int color) {
        m_strokeColor = color;
    }

    /**
     * Sizes passed for any type other than STROKE_PEN are ignored.
     */
    public static void setStrokeSize(int size, int type) {
        if (type == STROKE_PEN) {
            m_penSize = size;
        }
    }

    /**
     * When drawing is off, onTouchEvent returns false, so touches pass on and no stroke starts.
     */
    public void setDrawStrokeEnable(boolean isEnable) {
        m_isEnableDraw = isEnable;
    }

    /**
     * A new empty bitmap the size of this view, meant to be painted and passed to setBkBitmap.
     */
    public Bitmap initPic() {
        // Needs a laid-out view; before layout the width and height are 0 and createBitmap fails.
        return Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    }

    public void setBkBitmap(Bitmap bitmap) {
        m_bkBitmap = bitmap;
        invalidate();
    }

    public void clearAllStrokes() {
        m_paths.clear();
        m_paints.clear();
        m_curPath = null;
        invalidate();
    }

    /**
     * Background and strokes drawn into a new BITMAP_WIDTH x BITMAP_HEIGHT bitmap.
     */
    public Bitmap getCanvasSnapshot() {
        Bitmap bitmap = Bitmap.createBitmap(BITMAP_WIDTH, BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
        drawContent(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        if (m_bkBitmap != null) {
            // The background is drawn at the top-left without scaling, so a larger bitmap is
            // cropped at the view's edges.
            canvas.drawBitmap(m_bkBitmap, 0, 0, null);
        }
        for (int i = 0; i < m_paths.size(); i++) {
            // Index i pairs each path with the paint created for it.
            canvas.drawPath(m_paths.get(i), m_paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!m_isEnableDraw) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new Paint captures the current colour and size, so later changes to the static
                // values leave this stroke as it was drawn.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(m_strokeColor);
                paint.setStrokeWidth(m_penSize);
                m_curPath = new Path();
                m_curPath.moveTo(x, y);
                m_paths.add(m_curPath);
                m_paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
                if (m_curPath != null) {
                    // Curves toward the midpoint of the previous point and this one, using the
                    // previous point as control, which smooths the line. For example, last (0,0)
                    // and now (10,4) end the segment at (5,2).
                    m_curPath.quadTo(m_lastX, m_lastY, (x + m_lastX) / 2, (y + m_lastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (m_curPath != null) {
                    // Ends exactly at the lift point, since the curves stop at midpoints.
                    m_curPath.lineTo(x, y);
                    m_curPath = null;
                }
                break;
        }
        // Saved after every event, so the next move has its previous point.
        m_lastX = x;
        m_lastY = y;
        invalidate();
        return true;
    }
}
