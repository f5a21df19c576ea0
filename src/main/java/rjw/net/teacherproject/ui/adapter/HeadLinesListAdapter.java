package rjw.net.teacherproject.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.News;

/**
 * News rows (title and time) for HeadlinesFragment's ListView. It shows the list it was given.
 * The row views are bound into this adapter's fields on every getView, so they always point at
 * the row being filled.
 */
public class HeadLinesListAdapter extends BaseAdapter {
    @BindView(R.id.news_title)
    TextView newsTitle;
    @BindView(R.id.news_time)
    TextView newsTime;
    @BindView(R.id.item_news)
    RelativeLayout itemNews;

    private FragmentActivity mContext;
    private ArrayList<News.ResultBean> mList;

    public HeadLinesListAdapter(FragmentActivity context, ArrayList<News.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_headlines, parent, false);
        }
        ButterKnife.bind(this, convertView);
        News.ResultBean bean = mList.get(position);
        newsTitle.setText(bean.getTitle());
        newsTime.setText(bean.getAddtime());
        return convertView;
    }
}
