/*
 * Adapts a list of items for a RecyclerView, with an optional header view at position 0 and an
 * optional footer view after the last item. getItemCount, getItemViewType and onBindViewHolder
 * share the same position arithmetic: with a header, adapter position p maps to data index p-1,
 * and the footer takes the slot after the data. Subclasses give the row layout through getLayoutId
 * and fill rows by overriding bindData. The adapter also serves as the OnLoadFinishListener for
 * LoadDataScrollController, rewriting the footer text when loading ends, and a tap on the default
 * footer can restart loading through mController and the refresh listener.
 */
package rjw.net.teacherproject.widget.recyclerefresh;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rjw.net.teacherproject.utils.DensityUtil;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements OnLoadFinishListener {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder checks for the footer and
     * header codes and treats any other value as a normal row.
     */
    public static final int ITEM_TYPE_NORMAL=0x1111;
    public static final int ITEM_TYPE_HEADER=0x1112;
    public static final int ITEM_TYPE_FOOTER=0x1113;

    protected OnItemClickListener onItemClickListener;
    protected OnItemContentClickListener onItemContentClickListener;

    /**
     * Set only by setHeaderView and setFooterView and never cleared here, so once added the extra
     * slot always counts in getItemCount.
     */
    protected boolean isHasHeader=false;//是否有头布局
    protected boolean isHasFooter=false;//是否有脚布局

    /**
     * The caller's list is held, not copied: refresh and addData change it in place, so it must be
     * modifiable and not null.
     */
    protected List<T> datas;
    private Context mContext;
    private View mFooterView;//尾布局
    private View mHeaderView;//头布局

    private LoadDataScrollController.OnUserActionListener mOnRecycleRefreshListener;

    /**
     * The default footer's click handler calls setIsHasData on it, so it must be set (it is
     * protected, e.g. for a subclass) before that footer can be tapped.
     */
    protected LoadDataScrollController mController;



    public BaseRecycleAdapter(List<T> datas, Context context){
        this.datas=datas;
        this.mContext=context;
    }

    public void setOnRecycleRefreshListener(LoadDataScrollController.OnUserActionListener onRecycleRefreshListener) {
        this.mOnRecycleRefreshListener = onRecycleRefreshListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows reuse the one stored view instead of inflating; other types
        // inflate getLayoutId() into the parent without attaching, as RecyclerView expects.
        if(viewType==ITEM_TYPE_FOOTER) return new BaseViewHolder(mFooterView);
        if(viewType==ITEM_TYPE_HEADER) return new BaseViewHolder(mHeaderView);
        View view= LayoutInflater.from(parent.getContext()).inflate(getLayoutId(),parent,false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        // Example with header, footer and 3 items: getItemCount is 5, position 0 is the header,
        // positions 1-3 bind items 0-2, and position 4 (size+1) is the footer. The header and
        // footer slots return early because those views carry their own content.
        if(isHasHeader && isHasFooter){
            if(position==0)
                return;
            if(position==datas.size()+1)//如果头布局和尾布局都存在，最后一个位置就是尾布局的位置
                return;

            bindData(holder,datas.get(position-1),position-1);//当前位置应该往上提一位，才与数据的位置相同
        }
        if(isHasHeader && !isHasFooter){
            if(position==0)
                return;
            bindData(holder,datas.get(position-1),position-1);//当如果头布局存在，现在的位置应该是往上提一位
        }

        // Footer only, 3 items: positions 0-2 are data and position 3 (size) is the footer.
        if(!isHasHeader && isHasFooter){
            if(position==datas.size())//如果只有尾布局，那么最后一个位置就是尾布局的位置
                return;
            bindData(holder,datas.get(position),position);//当如果头布局不存在，现在的位置应该是一样的
        }
        if(!isHasHeader && !isHasFooter){
            bindData(holder,datas.get(position),position);
        }
    }

    /**
     * 展示数据
     * @param holder
     * @param t
     */
    protected void bindData(BaseViewHolder holder, T t,final int position) {

    }



    /**
     * 设置头布局
     * @param mHeaderView
     */
    public void setHeaderView(View mHeaderView){
        // notifyDataSetChanged makes RecyclerView recount and rebind every row, now with the
        // header at position 0.
        this.mHeaderView = mHeaderView;
        isHasHeader=true;
        //更新布局
        notifyDataSetChanged();
    }

    /**
     * 设置脚布局
     */
    public void setFooterView(){
        // Passing null selects the default text footer from createFooterView.
        setFooterView(null);
    }

    /**
     * 设置脚布局
     * @param footerView
     */
    public void setFooterView(View footerView){
        if(footerView==null)
            this.mFooterView=createFooterView();
        else
            this.mFooterView = footerView;
        isHasFooter = true;
        //更新布局
        notifyDataSetChanged();
    }

    public View createFooterView() {
        TextView textView=new TextView(mContext);
        // The size is given in raw pixels, so the value DensityUtil.dip2px returns for 6 is used
        // as-is; the row height below is set the same way from 30, at full width.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dip2px(mContext,6));
        textView.setText("加载中...");
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext,30)));
        // Clicks only act while the footer shows the retry text. setIsHasData(true) calls
        // loadFinish back on this adapter if it is registered, which sets the load-more text; the
        // loading text is set last so it is what stays shown.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( textView.getText().toString().equals("重新加载")){
                    //这里要把这个条件改过来
                    mController.setIsHasData(true);
                    if(mOnRecycleRefreshListener != null){
                        mOnRecycleRefreshListener.onDoLoadMoreAction();
                    }
                    textView.setText("数据加载中");
                }
            }
        });
        return textView;
    }

    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so position 0 is the header even with no data; with an
        // empty list and both views, position 1 (0+1) is the footer.
        if(isHasHeader && position==0) return ITEM_TYPE_HEADER;
        if(isHasHeader && isHasFooter && position==datas.size()+1) return ITEM_TYPE_FOOTER;
        if(!isHasHeader && isHasFooter && position==datas.size()) return ITEM_TYPE_FOOTER;
        return ITEM_TYPE_NORMAL;
    }

    /**
     * Clears the held list and copies the new items in, keeping the same list object; every row is
     * rebound.
     */
    public void refresh(List<T> data){
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end; the footer stays after the new items because its position is derived
     * from datas.size().
     */
    public void addData(List<T> data){
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Header and footer each add one slot; getDataSize gives the count without them.
        int count=datas.size();
        if(isHasFooter) count++;
        if(isHasHeader) count++;
        return count;
    }

    //将实际数据的长度返回出去
    public int getDataSize(){
        return datas.size();
    }

    public abstract int getLayoutId();

    public void setOnItemContentClickListener(OnItemContentClickListener onItemContentClickListener){
        this.onItemContentClickListener=onItemContentClickListener;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    /**
     * Used by loadFinish on the footer view.
     */
    public void setItemText(View view,String text){
        if(view instanceof TextView){
            ((TextView)view).setText(text);
        }
    }

    /**
     * The varargs let a click report zero or more extra strings along with the position and the
     * clicked view.
     */
    public interface OnItemContentClickListener{
        void onClick(int position, Object view, String... params);
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    @Override
    public void loadFinish(boolean isHasData) {
        // Without a footer there is nothing to update; a footer that is not a TextView keeps its content.
        if(mFooterView==null)
            return;
        // Without more data the footer shows the no-more-data message, otherwise the load-more
        // message; either way it is made visible in case it was hidden.
        if(!isHasData){
            setItemText(mFooterView,"没有更多数据了");
        }else{
            setItemText(mFooterView,"加载更多");
        }
        mFooterView.setVisibility(View.VISIBLE);
    }

}
