// Stand-in for the banner library's BannerViewPager (library not served here): a RelativeLayout
// holding an androidx ViewPager whose pages come from the BaseBannerAdapter. Clicking a page calls
// OnPageClickListener.onPageClick(page position). While auto-play is on and the banner is
// attached, the page turns after each interval, wrapping at the end. The look settings (scroll
// duration, indicator, margins, page style, orientation) are accepted and not applied: no
// indicator is drawn.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends BaseViewHolder<T>> extends RelativeLayout {
    private final ViewPager mViewPager;
    private BaseBannerAdapter<T, VH> mBannerAdapter;
    private OnPageClickListener mOnPageClickListener;
    private List<T> mData = new ArrayList<>();
    private PagerAdapter mPagerAdapter;
    private boolean mAutoPlay;
    private int mInterval = 3000;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (mData.size() > 1) {
                // The library loops by default, so swiping past the last page leads on to the
                // first. Here the pager is set back to item 0, which scrolls back across every
                // page, and a user cannot swipe past either end.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
            }
            postDelayed(this, mInterval);
        }
    };

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerViewPager<T, VH> setAdapter(BaseBannerAdapter<T, VH> adapter) {
        mBannerAdapter = adapter;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
        return this;
    }

    /**
     * Shows one page per item of data (the list is copied; null shows none).
     */
    public void create(List<T> data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        mPagerAdapter = new BannerPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * Replaces the pages with data (the list is copied).
     */
    public void refreshData(List<T> data) {
        mData = new ArrayList<>(data);
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        restartAutoPlay();
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        mInterval = interval;
        restartAutoPlay();
        return this;
    }

    private void restartAutoPlay() {
        removeCallbacks(mTurn);
        if (mAutoPlay && isAttachedToWindow()) {
            postDelayed(mTurn, mInterval);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderGap(int gap) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorSliderColor(int normalColor, int checkedColor) {
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        return this;
    }

    public BannerViewPager<T, VH> setPageMargin(int pageMargin) {
        return this;
    }

    public BannerViewPager<T, VH> setRevealWidth(int revealWidth) {
        return this;
    }

    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        return this;
    }

    public BannerViewPager<T, VH> setOrientation(int orientation) {
        return this;
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(mBannerAdapter.getLayoutId(0), container, false);
            VH holder = mBannerAdapter.createViewHolder(view, 0);
            mBannerAdapter.onBind(holder, mData.get(position), position, mData.size());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onPageClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt after refreshData.
            return POSITION_NONE;
        }
    }
}
