/*
 * Backs an adapter-view list of files. getView reuses a recycled row through the ViewHolder stored
 * in its tag and shows the last path segment as the name, dropping a leading 13-digit number when
 * one is there. It shows a group header wherever packageName changes from the row above and picks
 * a type icon from the name's ending via getTypeImg. A click on the row's show text reports the
 * position and the shown name to the listener set through setListener. The list passed to the
 * constructor is kept as the same reference, so getCount and getView reflect later changes to it.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import rjw.net.baselibrary.utils.DateTimeUtil;
import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.FileListBean;

public class ShowFileListAdapter extends BaseAdapter {
    private List<FileListBean> mList;
    private Context mContext;
    /**
     * Optional; while it is null, clicks on the show text do nothing.
     */
    private OnClickItemCheckBtnListener mListener;


    public void setListener(OnClickItemCheckBtnListener listener) {
        mListener = listener;
    }

    public ShowFileListAdapter(List<FileListBean> list, Context context) {
        mList = list;
        mContext = context;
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
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FileListBean bean = mList.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_show_file_list, null, false);
            viewHolder = new ViewHolder(convertView);
            // The holder is kept in the tag so that a recycled convertView reuses its bound views
            // instead of binding again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // The name is the part after the last slash, e.g. "dir/sub/notes.txt" gives "notes.txt".
        String[] split = bean.getPath().split("/");
        String realName = split[split.length - 1];
        // Strip a leading 13-digit millisecond timestamp from the file name, if present
        try{
            // If the first 13 characters parse as a long, they are removed, e.g.
            // "1234567890123notes.txt" becomes "notes.txt". A shorter name throws
            // StringIndexOutOfBoundsException and a non-numeric prefix throws
            // NumberFormatException. The catch then keeps the name unchanged.
            String timestamp = realName.substring(0, 13);
            DateTimeUtil.getInstance().getCurrentDate(Long.parseLong(timestamp));
            realName = realName.substring(13, realName.length());
        }catch (Exception e){
            ;
        }

        Log.d("zhd", "getView: " + realName);
        viewHolder.mTvName.setText(realName + "");
        // The header shows on the first row and wherever packageName differs from the row above.
        // Every branch sets both visibility and text, because a recycled row may still carry the
        // previous state.
        if (position == 0) {
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setText(bean.getPackageName() + "");
        } else if (!mList.get(position).getPackageName().equals(mList.get(position - 1).getPackageName())) {
            viewHolder.tv_title.setVisibility(View.VISIBLE);
            viewHolder.tv_title.setText(bean.getPackageName() + "");

        } else {
            viewHolder.tv_title.setVisibility(View.GONE);
            viewHolder.tv_title.setText("");
        }
        GlideLoadUtils.getInstance().glideLoad(mContext, getTypeImg(realName), viewHolder.iv_image, R.mipmap.other);
        // The value is copied into a final local because the anonymous listener can capture only
        // effectively final variables, and realName is reassigned above.
        final String finalRealName = realName;
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        viewHolder.mTvShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickPosition(position, finalRealName);

                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_show)
        TextView mTvShow;
        @BindView(R.id.tv_title)
        TextView tv_title;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * The check is a case-sensitive suffix match on the name without a dot, and the first matching
     * branch wins. For example, "a.PDF" falls back to other, and "myaudio" maps to audio. A name
     * with no known ending returns R.mipmap.other.
     */
    public int getTypeImg(String realName) {
        int imageId = R.mipmap.other;

        if (realName.endsWith("audio")) {
            return R.mipmap.audio;
        } else if (realName.endsWith("xlsx") || realName.endsWith("xls")) {
            return R.mipmap.excel;
        } else if (realName.endsWith("mp3") || realName.endsWith("wma") || realName.endsWith("aac") ||
                realName.endsWith("wmv") || realName.endsWith("acc") || realName.endsWith("m4a")) {
            return R.mipmap.audio;
        } else if (realName.endsWith("png") || realName.endsWith("jpg") || realName.endsWith("jpeg") || realName.endsWith("webp")
                || realName.endsWith("gif")) {

            return R.mipmap.image;
        } else if (realName.endsWith("pdf")) {

            return R.mipmap.pdf;
        } else if (realName.endsWith("txt")) {

            return R.mipmap.txt;
        } else if (realName.endsWith("ppt") || realName.endsWith("pptx")) {

            return R.mipmap.ppt;
        } else if (realName.endsWith("mp4") || realName.endsWith("avi") || realName.endsWith("mov") || realName.endsWith("ram")) {

            return R.mipmap.video;
        } else if (realName.endsWith("word") || realName.endsWith("doc") || realName.endsWith("docx")) {

            return R.mipmap.word;
        }

        return imageId;
    }

    /**
     * Receives the row position and the name exactly as displayed, with any numeric prefix already
     * removed.
     */
    public interface OnClickItemCheckBtnListener {
        void clickPosition(int position, String realName);

    }

}
