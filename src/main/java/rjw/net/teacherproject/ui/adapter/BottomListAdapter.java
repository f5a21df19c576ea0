/*
 * An adapter that shows one name per row. It holds the list it was given, so getCount and getView
 * always read that list's current contents. Each row reuses the tv_item layout with its second
 * text view hidden.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.IDName;

/**
 * Rows of names for BottomDialog's ListView. It shows the list it was given, so changes to that
 * list show after notifyDataSetChanged.
 */
public class BottomListAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<IDName> mData;

    public BottomListAdapter(Context context, ArrayList<IDName> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // mData must not be null; an empty list simply shows no rows.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.tv_item, null);
            // The second text view is hidden only when a row is inflated. Recycled rows keep it
            // hidden because nothing here shows it again.
            convertView.findViewById(R.id.text_tv_eng).setVisibility(View.GONE);
        }
        // The name is set on every call, because a recycled view still holds text from the row it
        // showed before.
        TextView name = (TextView) convertView.findViewById(R.id.text_tv);
        name.setText(mData.get(position).getName());
        return convertView;
    }
}
