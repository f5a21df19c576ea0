/*
 * Binds the three views of a headline row into HeadLinesListAdapter's fields and clears them again
 * on unbind, following ButterKnife's Unbinder contract.
 */
package rjw.net.teacherproject.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rjw.net.teacherproject.R;

public class HeadLinesListAdapter_ViewBinding implements Unbinder {
    private HeadLinesListAdapter target;

    public HeadLinesListAdapter_ViewBinding(HeadLinesListAdapter target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name is used in that error.
        target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
        target.newsTime = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'newsTime'", TextView.class);
        target.itemNews = Utils.findRequiredViewAsType(source, R.id.item_news, "field 'itemNews'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HeadLinesListAdapter target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the target is dropped first, then the three fields it held are nulled.
        this.target = null;

        target.newsTitle = null;
        target.newsTime = null;
        target.itemNews = null;
    }
}
