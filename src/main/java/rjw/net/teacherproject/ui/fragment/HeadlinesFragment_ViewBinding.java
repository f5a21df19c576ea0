/*
 * Connects HeadlinesFragment's four fields to their views and sends clicks on the more-headlines
 * row to onViewClicked. unbind nulls the fields and removes the listener, and a second call throws
 * IllegalStateException.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class HeadlinesFragment_ViewBinding implements Unbinder {
    private HeadlinesFragment target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View view7f090197;

    public HeadlinesFragment_ViewBinding(final HeadlinesFragment target, View source) {
        this.target = target;

        View view;
        target.moreNews = Utils.findRequiredViewAsType(source, R.id.more_news, "field 'moreNews'", TextView.class);
        target.moreHot = Utils.findRequiredViewAsType(source, R.id.more_hot, "field 'moreHot'", ImageView.class);
        // One lookup serves both the field and the click binding.
        view = Utils.findRequiredView(source, R.id.more_headlines, "field 'moreHeadlines' and method 'onViewClicked'");
        target.moreHeadlines = Utils.castView(view, R.id.more_headlines, "field 'moreHeadlines'", RelativeLayout.class);
        view7f090197 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.newsList = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsList'", ListView.class);
    }

    @Override
    public void unbind() {
        HeadlinesFragment target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.moreNews = null;
        target.moreHot = null;
        target.moreHeadlines = null;
        target.newsList = null;
        view7f090197.setOnClickListener(null);
        view7f090197 = null;
    }
}
