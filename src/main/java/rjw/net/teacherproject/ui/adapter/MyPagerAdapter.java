/*
 * Shows a fixed list of prebuilt views as ViewPager pages. instantiateItem adds the view at a
 * position to the container and returns that same view as the page key, destroyItem removes it
 * again, and isViewFromObject therefore matches page and key by identity.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends PagerAdapter {
    private ArrayList<View> pages;
    private Context mContext;

    public MyPagerAdapter(ArrayList<View> pages, Context context) {
        this.pages = pages;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
