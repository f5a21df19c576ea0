/*
 * One adapter serves several work and sharing lists. The constructor takes a row layout and a flag
 * string, and onBindItemHolder casts each item to the bean type that flag implies and fills that
 * layout's views. The flag, the item type and the layout must agree, or the cast or a view lookup
 * fails. Only "yx" sets up the background and icon arrays. Only "fbzy" rows call the
 * OnAgreeListener, which must be set before such a row is clicked.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.FX;
import rjw.net.teacherproject.bean.PGZY;
import rjw.net.teacherproject.bean.TeacherZy;
import rjw.net.teacherproject.bean.WQ;
import rjw.net.teacherproject.bean.WorkBean;
import rjw.net.teacherproject.bean.ZYList;
import rjw.net.teacherproject.widget.LRecyclerView.SuperViewHolder;

public class WorkAdapter extends ListBaseAdapter {

    /**
     * getLayoutId returns this value, which the caller supplies to match the flag.
     */
    private int layout;
    private Context context;
    private String flag;
    /**
     * These are three-entry arrays used only for "yx". The same index picks both the border
     * drawable and the icon, so the two stay paired.
     */
    private int[] bg;
    private int[] img;
    /**
     * A random index from 0 to 2 for the "yx" row being bound; it is overwritten on each bind.
     */
    private int style;
    private OnAgreeListener mOnAgreeListener;

    public WorkAdapter(Context context, int layout, String flag) {
        super(context);
        this.context = context;
        this.layout = layout;
        this.flag = flag;
        // The flag is compared with equals, so a null flag throws NullPointerException here.
        if (flag.equals("yx")) {
            bg =new int[]{R.drawable.yjbiankuang_purple,R.drawable.yjbiankuang_green,R.drawable.yjbiankuang_pick};
            img =new int[]{R.mipmap.yx_1,R.mipmap.yx_2,R.mipmap.yx_3};
        }
    }

    @Override
    public int getLayoutId() {
        return this.layout;
    }


    // The flag selects which item type and layout is being bound
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // The top-level checks match distinct flag values, so each row is filled by at most one
        // block. An unknown flag leaves the row as inflated.
        if (flag.equals("stcswork")) {
            WorkBean bean = (WorkBean) mDataList.get(position);

            TextView title = (TextView) holder.getView(R.id.title);
            TextView title_nr = (TextView) holder.getView(R.id.title_nr);

            title.setText(bean.getTitle());
        }
        if (flag.equals("wq")) {
            WQ.ResultBean wqb = (WQ.ResultBean) mDataList.get(position);
            TextView title = (TextView) holder.getView(R.id.title);
            title.setText(wqb.getTitle());
        }
        if (flag.equals("yx")) {
            // Random style for each item
            style = new Random().nextInt(3);
            FX.MsgBean.ShareBoardListBean bean = (FX.MsgBean.ShareBoardListBean) mDataList.get(position);
            LinearLayout yx_linear = (LinearLayout) holder.getView(R.id.yx_linear);
            TextView yx_title = (TextView) holder.getView(R.id.yx_title);
            TextView yx_time = (TextView) holder.getView(R.id.yx_time);
            TextView yx_from = (TextView) holder.getView(R.id.yx_from);
            TextView yx_message = (TextView) holder.getView(R.id.yx_message);
            ImageView yx_iv = (ImageView) holder.getView(R.id.yx_iv);


            // style indexes both img and bg. Because it is drawn again on every bind, a row's
            // colours can change when it scrolls back into view.
            yx_iv.setImageResource(img[style]);
            yx_linear.setBackgroundResource(bg[style]);
            yx_title.setText(bean.getSubject() + "   " + bean.getBook() + "   " + bean.getTitle());
            // getTime is treated as seconds and multiplied by 1000L, since Date takes
            // milliseconds. The long literal keeps the product in long even if getTime returns an
            // int.
            Date date = new Date(bean.getTime() * 1000L);
            // Formats with this pattern in the device's default time zone and locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = simpleDateFormat.format(date);
            yx_time.setText(format);
            Log.e("date", bean.getTime() + "date " + date + "date" + format);
            yx_from.setText(bean.getBook());
            yx_message.setText(bean.getBook());

        }
        if (flag.equals("work")) {
            ZYList.ResultBean bean = (ZYList.ResultBean) mDataList.get(position);
            TextView title = (TextView) holder.getView(R.id.work_title);
            TextView name = (TextView) holder.getView(R.id.work_name);
            TextView time = (TextView) holder.getView(R.id.work_time);
            TextView state = (TextView) holder.getView(R.id.work_state);
            ImageView workiv = (ImageView) holder.getView(R.id.work_iv);

            name.setText("作业科目：" + bean.getTitle());
            title.setText("作业题目：" + bean.getTitle());
            time.setText("作业时间：" + bean.getAddtime());
            // Only isFinish 2 shows "已提交" with the wtj colour and the ywc icon. Every other value
            // shows "未开始" with red and the wwc icon.
            if (bean.getIsFinish() == 2) {
                state.setText("已提交");
                state.setBackgroundResource(R.color.wtj);
                workiv.setImageResource(R.mipmap.ywc);
            } else {
                state.setText("未开始");
                state.setBackgroundResource(R.color.red);
                workiv.setImageResource(R.mipmap.wwc);
            }

        }
        // Four teacher flags share one layout's views, and the inner checks pick the bean type.
        // "pgzy" and "tjzy" both read TeacherZy beans.
        if (flag.equals("fbzy") || flag.equals("pgzy") || flag.equals("tjzy") || flag.equals("pgzy2")) {
            ImageView teacher_work_iv = (ImageView) holder.getView(R.id.teacher_work_iv);
            TextView teacher_work_tv = (TextView) holder.getView(R.id.teacher_work_tv);
            TextView teacher_send_tv = (TextView) holder.getView(R.id.teacher_send_tv);
            ImageView teacher_send_iv = (ImageView) holder.getView(R.id.teacher_send_iv);
            RelativeLayout send_relative = (RelativeLayout) holder.getView(R.id.send_relative);


            if (flag.equals("pgzy") || flag.equals("tjzy")) {
                TeacherZy.ResultBean bean = (TeacherZy.ResultBean) mDataList.get(position);
                // The send area is hidden here and for "pgzy2". Only "fbzy" leaves it as inflated
                // and wires its clicks.
                send_relative.setVisibility(View.GONE);
                teacher_work_tv.setText(bean.getTitle());

            }
            if (flag.equals("pgzy2")) {
                PGZY.ResultBean bean = (PGZY.ResultBean) mDataList.get(position);
                // Puts the title and the user nickname on two lines.
                teacher_work_tv.setText(bean.getTitle() + "\n" + bean.getUserNicename());
                send_relative.setVisibility(View.GONE);
                // readover 0 shows the whs icon, and any other value shows the ypy icon.
                if (bean.getReadover() == 0) {

                    teacher_work_iv.setImageResource(R.mipmap.whs);
                } else {
                    teacher_work_iv.setImageResource(R.mipmap.ypy);
                }
            }
            if (flag.equals("fbzy")) {
                ZYList.ResultBean bean = (ZYList.ResultBean) mDataList.get(position);
                teacher_work_tv.setText(bean.getTitle());

                // Both the text and the icon report the bind-time position with the flag "fb". The
                // listener is called without a null check.
                teacher_send_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnAgreeListener.delete(position, "fb");
                    }
                });
                teacher_send_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnAgreeListener.delete(position, "fb");
                    }
                });
            }

        }
    }

    /**
     * Must be called before any "fbzy" row is clicked, since the click handlers call the listener
     * directly.
     */
    public void setOnAgreeListener(OnAgreeListener listener) {
        mOnAgreeListener = listener;
    }

    /**
     * delete receives the row position and a flag string, which this adapter always sets to "fb".
     */
    public interface OnAgreeListener {
        void delete(int position, String flag);

    }
}
