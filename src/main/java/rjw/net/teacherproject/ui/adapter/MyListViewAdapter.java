/*
 * Turns one of the supplied lists into list rows. getView inflates a row only when no recycled
 * view is passed, keeps its views in a ViewHolder stored as the view's tag, and then binds the row
 * from the list that the fixed flag selects. flag is set only in the constructors, so a recycled
 * view always matches the holder built for it. Chat rows build their preview text through handler,
 * which covers emoticon markers with image spans loaded from assets. Question rows pass their
 * position and the adapter's title to the OnDeleteListener, so setOnDeleteListener must be called
 * before their add view is clicked.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rjw.net.baselibrary.utils.GlideLoadUtils;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.ChatRecord;
import rjw.net.teacherproject.bean.IDName;
import rjw.net.teacherproject.bean.Notifaction;
import rjw.net.teacherproject.bean.PGZY;
import rjw.net.teacherproject.bean.STCS;
import rjw.net.teacherproject.ui.gif.AnimatedGifDrawable;
import rjw.net.teacherproject.ui.gif.AnimatedImageSpan;

/**
 * Serves several list kinds from one class; the flag string picks the data list, row layout and
 * binding. getCount only knows "nj", "kc", "session", "system" and "stcsleft", so any other flag
 * shows an empty list.
 */
public class MyListViewAdapter extends BaseAdapter {

    /**
     * Holds the named rows for "nj" and "kc". For "stcsleft" it holds the given answers, read by
     * position alongside mDataStcs.
     */
    private ArrayList<IDName> mData = new ArrayList<>();
    private ArrayList<PGZY.ResultBean> mDataPg;
    private List<Notifaction> mlist;
    private String[] arr;
    private Context mContext;
    /**
     * Every constructor overwrites this default. A null flag makes the first equals call throw a
     * NullPointerException.
     */
    private String flag = "";
    private String title = "";
    private String session;
    private List<ChatRecord> userList;
    private ArrayList<STCS> mDataStcs;

    /**
     * Only mData is set here, so getCount is non-zero only when the flag is "nj" or "kc".
     */
    public MyListViewAdapter(Context mContext, ArrayList<IDName> mData, String flag) {
        this.mContext = mContext;
        this.mData = mData;
        this.flag = flag;
    }

    /**
     * The two booleans only select this overload.
     */
    public MyListViewAdapter(Context mContext, ArrayList<PGZY.ResultBean> mDataPg, String flag, boolean bol, boolean bol2) {
        this.mContext = mContext;
        this.flag = flag;
        this.mDataPg = mDataPg;
    }


    /**
     * title is passed back to the delete listener with each row position. The float only
     * selects this overload.
     */
    public MyListViewAdapter(Context mContext, ArrayList<STCS> mDataStcs, ArrayList<IDName> mData, String flag, String title, float bol) {
        this.mContext = mContext;
        this.flag = flag;
        this.title = title;
        this.mData = mData;
        this.mDataStcs = mDataStcs;
    }

    @Override
    public int getCount() {
        // Each list is null-checked, so a flag whose list was never supplied shows zero rows
        // instead of failing.
        if (flag.equals("nj") || flag.equals("kc")) {
            return mData != null ? mData.size() : 0;
        } else if (flag.equals("session")) {
            return userList != null ? userList.size() : 0;
        } else if (flag.equals("system")) {
            return mlist != null ? mlist.size() : 0;
        } else if (flag.equals("stcsleft")) {
            return mDataStcs != null ? mDataStcs.size() : 0;
        } else return 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this method tests "fxyx". Rows of "stcsleft" and of any flag not listed
        // return null.
        if (flag.equals("fxyx")) return arr[position];
        if (flag.equals("nj") || flag.equals("kc")) {
            return this.mData.get(position);
        } else if (flag.equals("session")) {
            return this.userList.get(position);
        } else if (flag.equals("system")) {
            return this.mlist.get(position);
        } else return null;

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A fresh row is inflated only for "nj", "kc" and "stcsleft", and the holder then looks up
        // the views for that same flag.
        if (null == view) {

            if (flag.equals("nj") || flag.equals("kc")) view = View.inflate(mContext, R.layout.tv_item, null);
            if (flag.equals("stcsleft")) view = View.inflate(mContext, R.layout.stcs_left_item, null);

            vh = new ViewHolder(view);
            view.setTag(vh);

        } else {
            vh = (ViewHolder) view.getTag();
        }
        if (flag.equals("nj")) {
            vh.name.setText(mData.get(position).getName());
        }
        if (flag.equals("kc")) {
            vh.name.setText(mData.get(position).getName());
            // Every branch sets both the badge visibility and the text colour, so a recycled row
            // never keeps the look of its previous row. An id of "已购买" gives dark text and no
            // badge, "0" gives grey (138,138,138) text and no badge, and any other id shows the
            // new_free badge with dark text.
            if (mData.get(position).getId().equals("已购买")) {
                vh.image.setVisibility(View.GONE);
                vh.name.setTextColor(Color.rgb(37, 37, 37));
            } else if (mData.get(position).getId().equals("0")) {
                vh.name.setTextColor(Color.rgb(138, 138, 138));
                vh.image.setVisibility(View.GONE);
            } else {
                vh.image.setImageResource(R.mipmap.new_free);
                vh.image.setVisibility(View.VISIBLE);
                vh.name.setTextColor(Color.rgb(37, 37, 37));
            }
        }
        if (flag.equals("stcsleft")) {
            // One question: its stem and options; on a handed-in paper (mData holds the answers in
            // question order) the given and the right answer, a determine's 1 and 2 as 对 and 错.
            STCS.TiInfoBean ti = mDataStcs.get(position).getTiInfo();
            // Numbering starts at 1, so position 0 shows "1、" before its stem.
            vh.title.setText((position + 1) + "、" + ti.getStem());
            StringBuilder options = new StringBuilder();
            // Options are lettered by slot, not by count, so an empty slot leaves a gap. For
            // example, xa="x", xb="" and xc="y" give "A. x    C. y", with four spaces between the
            // options.
            String[] xs = {ti.getXa(), ti.getXb(), ti.getXc(), ti.getXd()};
            for (int k = 0; k < xs.length; k++) {
                if (xs[k] != null && !xs[k].equals("")) {
                    options.append(options.length() > 0 ? "    " : "").append((char) ('A' + k)).append(". ").append(xs[k]);
                }
            }
            vh.content.setText(options);
            // When no option has text the view is hidden, so the row shows only the stem.
            vh.content.setVisibility(options.length() > 0 ? View.VISIBLE : View.GONE);
            // When mData does not reach this position the answer line is hidden, which also clears
            // any answer left from the row a recycled view showed before.
            if (mData != null && position < mData.size()) {
                String daan = ti.getDaan();
                if (ti.getTypeid() == 3) {
                    daan = "1".equals(daan) ? "对" : "2".equals(daan) ? "错" : daan;
                }
                vh.textTv.setText("你的答案：" + mData.get(position).getName() + "    正确答案：" + daan);
                vh.textTv.setVisibility(View.VISIBLE);
            } else {
                vh.textTv.setVisibility(View.GONE);
            }
            // A new listener is set on every bind, so the click reports this row's position rather
            // than that of the row the recycled view showed earlier.
            vh.addWQ.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnDeleteListener.delete(position, title);
                }
            });
        }
        if (flag.equals("session")) {
            // Only the last row hides its catalog view.
            if (position == userList.size() - 1) {
                vh.catalog.setVisibility(View.GONE);
            } else {
                vh.catalog.setVisibility(View.VISIBLE);
            }

            // A groupid of "-1" binds name, avatar and text straight from username, iconurl and
            // msg. Any other value takes the branch below, which splits username into parts.
            if (userList.get(position).getGroupid().equals("-1")) {
                if (userList.get(position).getUsername() != null && !userList.get(position).getUsername().equals("")) {
                    vh.name.setText(userList.get(position).getUsername());
                }

                if (userList.get(position).getIconurl() != null && !userList.get(position).getIconurl().equals("")) {
                    // The literal "chatGruopLogo" selects the bundled qun_tx image instead of a
                    // URL. A null or empty iconurl falls back to the photo mipmap.
                    if (userList.get(position).getIconurl().equals("chatGruopLogo")) {
                        Glide.with(mContext).load(R.mipmap.qun_tx).into(vh.avatar);
                    } else {
                        GlideLoadUtils.getInstance().glideLoad(mContext, userList.get(position).getIconurl(), vh.avatar, R.mipmap.photo);
                    }

                } else {
                    vh.avatar.setImageResource(R.mipmap.photo);
                }

                // A readed value of "1" hides the readed indicator, and any other value shows it.
                if (userList.get(position).getReaded().equals("1")) {
                    vh.readed.setVisibility(View.GONE);
                } else {
                    vh.readed.setVisibility(View.VISIBLE);
                }

                String creatTime = userList.get(position).getCreatetime();
                // This takes characters 5–10, a space, characters 11–13, a colon and characters
                // 15–16 of createtime. The group branch below does the same. The string needs at
                // least 17 characters, or substring throws.
                String time = creatTime.substring(5, 11) + " " + creatTime.substring(11, 14) + ":" + creatTime.substring(15, 17);
                vh.orderTime.setText(time);

                // Messages starting with "imgurl" show a fixed placeholder. All other messages go
                // through handler, so emoticon markers render as images.
                if (userList.get(position).getMsg().startsWith("imgurl")) {
                    vh.textTv.setText("[图片消息]");
                } else {
                    SpannableStringBuilder sb = handler(vh.textTv, userList.get(position).getMsg());
                    vh.textTv.setText(sb);
                }


            } else {
                vh.avatar.setImageResource(R.mipmap.my_qun);
                String creatTime = userList.get(position).getCreatetime();
                String time = creatTime.substring(5, 11) + " " + creatTime.substring(11, 14) + ":" + creatTime.substring(15, 17);
                vh.orderTime.setText(time);
                String msgStr = userList.get(position).getMsg();
                if (userList.get(position).getReaded().equals("1")) {
                    vh.readed.setVisibility(View.GONE);
                } else {
                    vh.readed.setVisibility(View.VISIBLE);
                }
                // Part 0 of username is the sender prefix in the preview, and part 1, when
                // present, becomes the row name. "a&b" with msg "hi" gives the preview "a:hi" and
                // the name "b", while a plain "a" gives the name 群组.
                String[] nameParts = userList.get(position).getUsername().split("&");
                if (msgStr.startsWith("imgurl")) {
                    vh.textTv.setText(nameParts[0] + ":" + "[图片消息]");
                } else {
                    try {
                        String preview = nameParts[0] + ":" + userList.get(position).getMsg();

                        SpannableStringBuilder sb = handler(vh.textTv, preview);
                        vh.textTv.setText(sb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!userList.get(position).getUsername().equals("") && userList.get(position).getUsername() != null) {
                    if (nameParts.length > 1) {
                        vh.name.setText(nameParts[1]);
                    } else {
                        vh.name.setText("群组");
                    }
                }
            }
        }
        return view;
    }

    /**
     * Each holder looks up only the views its flag's binding uses, and every other field stays
     * null.
     */
    private class ViewHolder {
        TextView name;
        TextView catalog;
        CircleImageView avatar;
        ImageView icon;
        ImageView readed;
        ImageView image;
        RelativeLayout relativeLayout;
        TextView pl1;
        TextView pl2;
        TextView pl3;
        TextView pl4;
        TextView textTv, titleTv, content, time, addWQ, title, orderNum,orderAmount, orderTime, orderResult;
        ImageView plIv;


        ViewHolder(View view) {

            if (flag.equals("kc")) {
                name = (TextView) view.findViewById(R.id.text_tv);
                image = (ImageView) view.findViewById(R.id.start);
            }
            if (flag.equals("nj")) {
                name = (TextView) view.findViewById(R.id.text_tv);
                textTv = (TextView) view.findViewById(R.id.text_tv_eng);
                // The second text view of tv_item is hidden once, when the row is created, because
                // the "nj" binding never sets it.
                textTv.setVisibility(View.GONE);
            }
            if (flag.equals("stcsleft")) {
                title = (TextView) view.findViewById(R.id.stcs_left_stem);
                content = (TextView) view.findViewById(R.id.stcs_left_options);
                textTv = (TextView) view.findViewById(R.id.stcs_left_answer);
                addWQ = (TextView) view.findViewById(R.id.stcs_left_add);
            }
            if (flag.equals("ddjl")){
                orderAmount = (TextView) view.findViewById(R.id.id_order_amount);
                orderTime = (TextView) view.findViewById(R.id.id_order_time);
                orderResult = (TextView) view.findViewById(R.id.id_order_result);
                orderNum=(TextView)view.findViewById(R.id.id_order_num);
            }
        }
    }

    /**
     * Scans content for emoticon markers and covers each match with an image span, leaving the
     * marker characters in the buffer under the image. It first tries an animated gif from assets,
     * whose update listener redraws gifTextView. If that throws for any reason, it falls back to
     * the static png named inside the marker. Text with no match is returned unchanged.
     */
    private SpannableStringBuilder handler(final TextView gifTextView, String content) {
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        String regex = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
        Pattern patten = Pattern.compile(regex);
        Matcher matcher = patten.matcher(content);
        while (matcher.find()) {
            // The prefix up to "f_static_" is 20 characters and the suffix ".png]#" is 6. So
            // "#[face/png/f_static_012.png]#" yields "012" and the asset path face/gif/f012.gif.
            String tempText = matcher.group();
            try {
                //取出表情编号，优先使用assets中的gif动图
                String tempUrl = "face/gif/f" + tempText.substring(20, tempText.length() - 6) + ".gif";

                InputStream inputStream = mContext.getAssets().open(tempUrl);
                sb.setSpan(new AnimatedImageSpan(new AnimatedGifDrawable(inputStream, new AnimatedGifDrawable.UpdateListener() {
                    @Override
                    public void update() {
                        gifTextView.postInvalidate();// 重绘文本以刷新动画帧
                    }
                })), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inputStream.close();
            } catch (Exception e) {
                //没有gif时退回到静态png图片
                String tempUrl2 = tempText.substring(2, tempText.length() - 2);
                // Dropping the first two and last two characters of the marker leaves the asset
                // path, which is face/png/f_static_012.png in the example above.
                try {
                    sb.setSpan(new ImageSpan(mContext, BitmapFactory.decodeStream(mContext.getAssets().open(tempUrl2))), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IOException e1) {
                    // If the png cannot be opened either, the marker is left as plain text.
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }
        }

        return sb;
    }

    /**
     * This is null until setOnDeleteListener is called, and only the "stcsleft" click reads it.
     */
    private OnDeleteListener mOnDeleteListener;

    /**
     * Callback that receives a row position together with the adapter's title.
     */
    public interface OnDeleteListener {
        void delete(int position, String title);
    }

    public void setOnDeleteListener(
            OnDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }
}
