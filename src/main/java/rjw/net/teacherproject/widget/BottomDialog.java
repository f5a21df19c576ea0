/*
 * Shows a bottom-anchored dialog that lists IDName items and passes item clicks to the listener
 * given to the constructor. initDialog must run before refreshList, setDataList, show or hide,
 * because those use the dialog and adapter it creates. The adapter wraps the same mData list, so
 * each change to mData followed by notifyDataSetChanged updates the view.
 */
package rjw.net.teacherproject.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import rjw.net.baselibrary.widget.BaseDialog;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.IDName;
import rjw.net.teacherproject.ui.adapter.BottomListAdapter;

/**
 * ListView年级
 */
public class BottomDialog {
    ListView xkSxLv;
    private Context mContext;
    private BaseDialog mDialog;
    private BottomListAdapter myListViewAdapter;

    private ArrayList<IDName> mData;
    private AdapterView.OnItemClickListener onItemClickListener;

    public BottomDialog(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        mContext = context;
        this.onItemClickListener = onItemClickListener;
        mData = new ArrayList<>();
    }

    @SuppressLint("InflateParams")
    public BottomDialog initDialog() {
        // Repeat calls return early, so the view, adapter and listener are set up only once per
        // instance.
        if (mDialog != null) {
            return this;
        }
        mDialog = new BaseDialog(mContext, R.style.BottomDialog);
        View view = LayoutInflater.from(MyApplication.getContextObject()).inflate(R.layout.pop_nj, null);
        mDialog.setContentView(view);
        xkSxLv = view.findViewById(R.id.xk_sx_lv);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width spans the full display width in pixels, while height is fixed at 512 pixels.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = 512;
        view.setLayoutParams(params);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        myListViewAdapter = new BottomListAdapter(mContext, mData);
        xkSxLv.setAdapter(myListViewAdapter);
        myListViewAdapter.notifyDataSetChanged();
        xkSxLv.setOnItemClickListener(onItemClickListener);
        return this;
    }

    public BottomDialog refreshList(ArrayList<IDName> list) {
        // Appends to the current items instead of replacing them, so items already shown are kept.
        mData.addAll(list);
        myListViewAdapter.notifyDataSetChanged();
        return this;
    }

    public BottomDialog setDataList(ArrayList<IDName> list) {
        // Clearing first leaves only the given items in the list.
        mData.clear();
        mData.addAll(list);
        myListViewAdapter.notifyDataSetChanged();
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void hide() {
        mDialog.dismiss();
    }
}
