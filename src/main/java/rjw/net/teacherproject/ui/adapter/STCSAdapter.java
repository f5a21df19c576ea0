/*
 * Turns a list of Model questions into answer rows and gathers every answer into one JSON string,
 * which it reports through OnDeleteListener. Rows of type 2 and 4 show a text box whose text is
 * kept in contents by position. Rows of type 1 and 3 show a radio group whose pick is kept in the
 * Model's check field, so both kinds survive view recycling. Each answer is put under the row's
 * title in one of four section objects, which setJson nests into jsonObject before sending its
 * text. setJson calls the listener without a null check and getView can call setJson, so
 * setOnDeleteListener must be called before the list first binds.
 */
package rjw.net.teacherproject.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.Model;

public class STCSAdapter extends BaseAdapter {

    private ArrayList<Model> mData;
    private Context mContext;
    /**
     * Text typed into each row's box, keyed by position. Every MyTextChangedListener shares this
     * map, and getView reads it back when a view is bound again.
     */
    public HashMap<Integer, String> contents = new HashMap<>();
    /**
     * itemBean holds the row currently being bound in getView, and bean holds the row whose radio
     * group just changed.
     */
    private Model bean, itemBean;
    /**
     * The section objects are keyed by question title, so two questions with the same title share
     * one entry. setJson re-puts the same instances every time, so jsonObject always carries their
     * current contents.
     */
    private JSONObject jsonObject, choiceAnswers, fillAnswers, determineAnswers, essayAnswers;

    public STCSAdapter(Context context, ArrayList<Model> data) {
        this.mContext = context;
        this.mData = data;
        jsonObject = new JSONObject();
        choiceAnswers = new JSONObject();
        fillAnswers = new JSONObject();
        determineAnswers = new JSONObject();
        essayAnswers = new JSONObject();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        itemBean = mData.get(position);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.scts_item, viewGroup, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            // The watcher is attached once per new view; it takes its type from the row it is bound to.
            viewHolder.editText.addTextChangedListener(new MyTextChangedListener(viewHolder, contents,itemBean.getType()));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position must be tagged and the title set before the text is restored. setText fires
        // afterTextChanged, which stores the text under this tag and this title.
        viewHolder.editText.setTag(position);
        viewHolder.t.setText(mData.get(position).title + "");

        // A missing or empty entry clears the box instead, so a recycled view never shows another
        // row's text.
        if (!TextUtils.isEmpty(contents.get(position))) {
            viewHolder.editText.setText(contents.get(position));
        } else {
            viewHolder.editText.getEditableText().clear();
        }




        if (itemBean.getType() == 2) {

            viewHolder.editText.setVisibility(View.VISIBLE);
            viewHolder.group.setVisibility(View.GONE);
            try {
                Log.e("走吗2", "走");
                // Puts the row's answer (empty until one is typed) under this title in the fill section.
                fillAnswers.put(viewHolder.t.getText().toString(), viewHolder.editText.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // setJson runs on every bind of a fill or essay row, so scrolling resends the full
            // JSON even when nothing has changed.
            setJson();

        }
        if (itemBean.getType() == 4) {
            Log.e("走吗4", "走");

            viewHolder.editText.setVisibility(View.VISIBLE);
            viewHolder.group.setVisibility(View.GONE);
            try {
                // Puts the row's answer (empty until one is typed) under this title in the essay section.
                essayAnswers.put(viewHolder.t.getText().toString(), viewHolder.editText.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setJson();
        }

        // Choice rows show the group with only their own buttons, whatever row the view showed before.
        if (itemBean.getType() == 1 || itemBean.getType() == 3) {
            int choice = itemBean.getType() == 1 ? View.VISIBLE : View.GONE;
            int determine = itemBean.getType() == 3 ? View.VISIBLE : View.GONE;
            viewHolder.editText.setVisibility(View.GONE);
            viewHolder.group.setVisibility(View.VISIBLE);
            viewHolder.rba.setVisibility(choice);
            viewHolder.rbb.setVisibility(choice);
            viewHolder.rbc.setVisibility(choice);
            viewHolder.rbd.setVisibility(choice);
            viewHolder.rbtrue.setVisibility(determine);
            viewHolder.rbfalse.setVisibility(determine);
        }

        // The listener is removed first so that the check and clearCheck calls below do not fire
        // it and record an answer again. It is attached once more after the row's state is
        // restored.
        viewHolder.group.setOnCheckedChangeListener(null);
        // Check values 1 to 4 select buttons A to D, 5 selects true and 6 selects false. Any other
        // value clears the group.
        switch (itemBean.check) {

            case 1:
                viewHolder.group.check(R.id.rb_a);
                break;
            case 2:
                viewHolder.group.check(R.id.rb_b);
                break;
            case 3:
                viewHolder.group.check(R.id.rb_c);
                break;
            case 4:
                viewHolder.group.check(R.id.rb_d);
                break;
            case 5:
                viewHolder.group.check(R.id.rb_true);
                break;
            case 6:
                viewHolder.group.check(R.id.rb_false);
                break;
            default:
                viewHolder.group.clearCheck();
                // An unanswered choice or determine row still gets an empty-string entry under its
                // title, so every bound question appears in the JSON. Answered rows keep the value
                // the listener recorded.
                if (itemBean.getType() == 1) {
                    viewHolder.editText.setVisibility(View.GONE);
                    viewHolder.group.setVisibility(View.VISIBLE);
                    viewHolder.rbfalse.setVisibility(View.GONE);
                    viewHolder.rbtrue.setVisibility(View.GONE);
                    try {
                        Log.e("走吗1", "走");
                        choiceAnswers.put(viewHolder.t.getText().toString(), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setJson();
                }
                if (itemBean.getType() == 3) {
                    viewHolder.editText.setVisibility(View.GONE);
                    viewHolder.group.setVisibility(View.VISIBLE);
                    viewHolder.rba.setVisibility(View.GONE);
                    viewHolder.rbb.setVisibility(View.GONE);
                    viewHolder.rbc.setVisibility(View.GONE);
                    viewHolder.rbd.setVisibility(View.GONE);
                    try {
                        Log.e("走吗3", "走");
                        determineAnswers.put(viewHolder.t.getText().toString(), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setJson();
                }
                break;

        }
        // The group's id is replaced by the position so that the listener can find this row's
        // Model. The holder keeps its own reference to the group, so the original id is not needed
        // again.
        viewHolder.group.setId(position);
        viewHolder.group.setOnCheckedChangeListener(OnCheckedChangeListener(viewHolder, position));
        return convertView;
    }

    private RadioGroup.OnCheckedChangeListener OnCheckedChangeListener(final ViewHolder viewHolder, final int position) {
        return new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // getId returns the position set at bind time, so the change goes to the Model
                // this view currently shows.
                bean = mData.get(radioGroup.getId());
                switch (checkedId) {
                    case R.id.rb_a:
                        bean.check = 1;
                        //取值
                        try {
                            // Choices are stored as the lowercase letters "a" to "d", and check
                            // records the same pick as 1 to 4 so that getView can restore it.
                            choiceAnswers.put(viewHolder.t.getText().toString(), "a");
                            setJson();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_b:
                        bean.check = 2;
                        try {
                            choiceAnswers.put(viewHolder.t.getText().toString(), "b");
                            setJson();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_c:
                        bean.check = 3;
                        try {
                            choiceAnswers.put(viewHolder.t.getText().toString(), "c");
                            setJson();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_d:
                        bean.check = 4;
                        try {
                            choiceAnswers.put(viewHolder.t.getText().toString(), "d");
                            setJson();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        break;
                    case R.id.rb_true:
                        bean.check = 5;
                        try {
                            // Determine answers are stored as the numbers 1 and 2, while an
                            // unanswered one holds the empty string.
                            determineAnswers.put(viewHolder.t.getText().toString(), 1);
                            setJson();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_false:
                        bean.check = 6;
                        try {
                            determineAnswers.put(viewHolder.t.getText().toString(), 2);
                            setJson();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    /**
     * Re-puts the four sections and sends the whole document to the listener, shaped like
     * {"choice":{"Q1":"a"},"determine":{"Q3":1},"fill":{"Q2":"x"},"essay":{}}. A failing put is
     * only logged.
     */
    public void setJson() {

        try {
            jsonObject.put("choice", choiceAnswers);
            jsonObject.put("determine", determineAnswers);
            jsonObject.put("fill", fillAnswers);
            jsonObject.put("essay", essayAnswers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("jsonobject", jsonObject.toString());


        mOnDeleteListener.delete(jsonObject.toString());
    }


    HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();


    public interface OnDeleteListener {
        void delete(String json);
    }

    public void setOnDeleteListener(
            OnDeleteListener onDeleteListener) {
        this.mOnDeleteListener = onDeleteListener;
    }

    private OnDeleteListener mOnDeleteListener;


    /**
     * Records each change to a row's text box in contents and in the fill or essay section, then
     * sends the JSON. It reads the row from the box's tag at change time, so one watcher serves
     * whatever row its recycled view now shows.
     */
    public class MyTextChangedListener implements TextWatcher {
        public ViewHolder holder;
        public HashMap<Integer, String> contents;
        int type;

        public MyTextChangedListener(ViewHolder holder, HashMap<Integer, String> contents, int type) {
            this.holder = holder;
            this.contents = contents;
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (this.holder != null && contents != null) {
                // The tag is the position set in getView before setText, so the change fired by
                // restoring the text already goes to the new row.
                int position = (int) this.holder.editText.getTag();
                contents.put(position, s.toString());
                // The type is read again from the row, so a view reused for another kind of
                // question writes to the right section. Types 1 and 3 write nothing here but still
                // trigger setJson.
                type = mData.get(position).getType();
            }
            try {
                if (type == 2) {
                    fillAnswers.put(holder.t.getText().toString(), holder.editText.getText().toString());

                }
                if (type == 4) {
                    essayAnswers.put(holder.t.getText().toString(), holder.editText.getText().toString());
                }

                setJson();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Holds the title, the radio group with its six buttons, and the text box of one scts_item
     * row. All rows use the same layout, so every field is looked up.
     */
    class ViewHolder {
        TextView t;
        RadioGroup group;
        RadioButton rba, rbb, rbc, rbd, rbtrue, rbfalse;
        EditText editText;

        ViewHolder(View rootView) {
            t = (TextView) rootView.findViewById(R.id.stcs_tv);
            group = (RadioGroup) rootView.findViewById(R.id.stcs_rg);
            rba = (RadioButton) rootView.findViewById(R.id.rb_a);
            rbb = (RadioButton) rootView.findViewById(R.id.rb_b);
            rbc = (RadioButton) rootView.findViewById(R.id.rb_c);
            rbd = (RadioButton) rootView.findViewById(R.id.rb_d);
            rbtrue = (RadioButton) rootView.findViewById(R.id.rb_true);
            rbfalse = (RadioButton) rootView.findViewById(R.id.rb_false);
            editText = (EditText) rootView.findViewById(R.id.stcs_ed);

        }
    }
}
