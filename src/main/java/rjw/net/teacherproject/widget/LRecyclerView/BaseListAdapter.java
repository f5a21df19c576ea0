/*
 * Holds the rows in mDataList and inflates each row from getLayoutId(). Every bind, full or
 * payload, goes through the subclass's bindData and then attaches the click listener again for
 * that position. The data methods change the list and then send the matching notify call.
 */
package rjw.net.teacherproject.widget.LRecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over mDataList. Subclasses give the row layout and bind a row; a bind with
 * payloads (notifyItemChanged(position, payload)) goes to the three-argument bindData instead.
 * A row tap reports the row's position to the OnItemClickListener.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean isScroll;

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void bindData(SuperViewHolder holder, int position);

    /**
     * Partial bind for a payload update. Does nothing here.
     */
    public void bindData(SuperViewHolder holder, int position, List<Object> payloads) {
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        bindData(holder, position);
        // The click listener is attached again on each bind, so it reports the position of the
        // latest bind.
        setItemClick(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, as RecyclerView passes for plain
        // notifyItemChanged calls.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindData(holder, position, payloads);
            setItemClick(holder, position);
        }
    }

    private void setItemClick(SuperViewHolder holder, final int position) {
        // Rows bound while no listener is set get no click handler until they are bound again, so
        // set the listener before the rows bind.
        if (mOnItemClickListener == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public List<T> getDataList() {
        // The live list: changes made through it are not notified.
        return mDataList;
    }

    /**
     * Replaces the rows with a copy of list.
     */
    public void setDataList(Collection<T> list) {
        mDataList.clear();
        // Passing getDataList() itself empties the rows, because clear() runs before addAll.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        int lastIndex = mDataList.size();
        // ArrayList.addAll returns false for an empty collection, so nothing is notified. With 5
        // rows, adding 3 notifies the range (5, 3).
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    /**
     * isRefresh true replaces the rows (first page or pull-to-refresh), false appends (next page).
     */
    public void addAll(Collection<T> list, boolean isRefresh) {
        if (isRefresh) {
            mDataList.clear();
        }
        mDataList.addAll(list);
        // Refreshes all rows, in both the replace and the append case.
        notifyDataSetChanged();
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public boolean isScroll() {
        return isScroll;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
