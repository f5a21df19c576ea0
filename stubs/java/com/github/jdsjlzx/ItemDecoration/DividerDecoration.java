// Stand-in for the LRecyclerView library's divider decoration (library not served here): a line of
// the given height and colour below every item (header views of an LRecyclerViewAdapter get none).
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int mHeight;
    private final Paint mPaint = new Paint();

    private DividerDecoration(int height, int color) {
        mHeight = height;
        mPaint.setColor(color);
    }

    static boolean isHeader(RecyclerView parent, View child) {
        return parent.getAdapter() instanceof LRecyclerViewAdapter
                && ((LRecyclerViewAdapter) parent.getAdapter()).isHeader(parent.getChildAdapterPosition(child));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isHeader(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, mHeight);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isHeader(parent, child)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }

    public static class Builder {
        private final Context mContext;
        private int mHeight;
        private int mColor;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * @param dimenRes dimension resource of the line height
         */
        public Builder setHeight(int dimenRes) {
            mHeight = mContext.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            mColor = ContextCompat.getColor(mContext, colorRes);
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(mHeight, mColor);
        }
    }
}
