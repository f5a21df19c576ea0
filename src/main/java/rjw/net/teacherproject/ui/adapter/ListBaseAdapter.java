/*
 * A RecyclerView adapter base class. It owns the row list and creates one SuperViewHolder per
 * inflated row from the subclass's layout. Binding is handed to onBindItemHolder with the
 * position. setDataList, addAll and clear change the list and send the matching change notice, so
 * the view and the data stay in step.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

/**
 * RecyclerView adapter over mDataList for lists wrapped in an LRecyclerViewAdapter, which handles
 * item clicks. Subclasses give the row layout and bind a row.
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    /**
     * The adapter owns this list. It starts empty and is never null, so getItemCount returns 0
     * before any data arrives.
     */
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false applies the parent's layout params without attaching the view.
        // RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        // Subclasses read their row from mDataList at this position.
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * Replaces the rows with a copy of list.
     */
    public void setDataList(Collection<T> list) {
        mDataList.clear();
        mDataList.addAll(list);
        // The whole list changed, so a full refresh is sent rather than a range notice.
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        int lastIndex = mDataList.size();
        // addAll returns false for an empty collection, so no notice is sent in that case.
        // Otherwise the new rows start at lastIndex: adding 3 rows to 5 reports positions 5 to 7.
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    public void clear() {
        mDataList.clear();
        // After clearing, a full refresh tells the view that every row is gone.
        notifyDataSetChanged();
    }
}
