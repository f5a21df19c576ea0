/*
 * Hosts two tabs, a class detail list and a ranking list, in a ViewPager tied to a TabLayout, with
 * a class picker shown in a BottomDialog. getData asks the presenter for the class list, which
 * comes back through setData. setData makes the first class the current one by storing its id in
 * the public classid field and showing its name. Picking another class in the dialog goes through
 * onItemClick. Either path posts a HonorEvent on EventBus, and child pages read classid from this
 * parent to load data for the chosen class.
 */
package rjw.net.teacherproject.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.baselibrary.utils.Utils;
import rjw.net.teacherproject.IFace.OnClassListLoadedListener;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.EventBusBean.HonorEvent;
import rjw.net.teacherproject.bean.IDName;
import rjw.net.teacherproject.bean.Register;
import rjw.net.teacherproject.ui.IFace.HonorLikeIView;
import rjw.net.teacherproject.ui.adapter.LabVpAdapter;
import rjw.net.teacherproject.ui.presenter.HonorLikePresenter;
import rjw.net.teacherproject.widget.BottomDialog;

public class HonorLikeFragment extends BaseMvpFragment<HonorLikePresenter> implements HonorLikeIView,AdapterView.OnItemClickListener{

    @BindView(R.id.main_tab)
    TabLayout mainTabLayout;

    @BindView(R.id.xian)
    View xian;
    @BindView(R.id.main_viewpager)
    ViewPager mainViewpager;

    @BindView(R.id.gray_bg)
    View grayBg;

    @BindView(R.id.my_info)
    TextView myInfo;

    @BindView(R.id.tvtv)
    TextView tvClassName;
    private LabVpAdapter mLabVpAdapter;

    @BindView(R.id.ll_kcb_bjxx)
    LinearLayout llKcbBjxx;
    @BindView(R.id.personal_title)
    RelativeLayout personalTitle;

    /**
     * Filled in the same order as mTitles, so LabVpAdapter pairs page and title by index.
     */
    List<Fragment> mFragmentList;
    private List<String> mTitles;
    private BottomDialog bottomDialog;
    /**
     * Backs the BottomDialog's rows; onItemClick indexes it by the tapped row's position.
     */
    private ArrayList<IDName> idNameList;
    private Register register1;
    private OnClassListLoadedListener onClassListLoadedListener;


    public static HonorLikeFragment getInstance() {
        HonorLikeFragment honorLikeFragment = new HonorLikeFragment();
        honorLikeFragment.setArguments(new Bundle());
        return honorLikeFragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_honor_like;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, getView());
        // Index 0 is the class detail page and index 1 is the ranking page, matching the two
        // titles added in that order.
        mFragmentList = new ArrayList<>();
        mTitles = new ArrayList<>();
        mTitles.add("班级明细");
        mTitles.add("排行榜");
        mFragmentList.add(ClassHonorListFragment.newInstance());
        mFragmentList.add(HonorRankListFragment.newInstance());
        mainTabLayout.setupWithViewPager(mainViewpager, false);
        mLabVpAdapter = new LabVpAdapter(getChildFragmentManager(), mFragmentList, mTitles);
        mainViewpager.setAdapter(mLabVpAdapter);
        // With only two pages, a limit of 6 keeps both pages' views retained when switching tabs.
        mainViewpager.setOffscreenPageLimit(6);
        mainTabLayout.setupWithViewPager(mainViewpager);
        mainTabLayout.setSelectedTabIndicatorColor(Utils.getColor(getContext(),R.color.honor_tab));
        // The indicator height is given in pixels.
        mainTabLayout.setSelectedTabIndicatorHeight(3);
    }

    @Override
    protected void initData() {
        super.initData();
        idNameList = new ArrayList<>();
        // The fragment passes itself as an AdapterView.OnItemClickListener, and its onItemClick
        // handles the row chosen in the dialog.
        bottomDialog = new BottomDialog(getActivity(), this);


    }

    @Override
    public void setListener() {
        mainViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void getData() {
        mPresenter.getClassId();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        // super.onKeyDown runs first, then the back key closes this fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragmentFinish();
        }
    }


    @Override
    protected HonorLikePresenter getPresenter() {
        return new HonorLikePresenter();
    }


    @OnClick(R.id.ll_kcb_bjxx)
    public void onViewClicked() {
        showPop();
    }

    private void showPop() {
        // initDialog runs on every show and is given the current idNameList, so the dialog lists
        // whatever setData last stored; before setData the list is empty.
        bottomDialog.initDialog().setDataList(idNameList).show();
    }

    /**
     * Hides the dialog, stores the chosen id in classid and shows the name without its last two
     * characters; a 6-character name shows its first 4. HonorEvent is posted after classid is set,
     * because the ranking page reads classid when the event makes it refresh. Names must be at
     * least two characters long or substring throws.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        bottomDialog.hide();
        classid = idNameList.get(position).getId();
        String name = idNameList.get(position).getName();
        tvClassName.setText("" + idNameList.get(position).getName().substring(0, name.length() - 2));
        EventBus.getDefault().post(new HonorEvent());

    }

    /**
     * Read by child pages through getParentFragment(); it stays null until setData receives a
     * non-empty list.
     */
    public String classid;

    @Override
    public void setData(ArrayList<IDName> data) {
        // Only a non-empty list picks a default class and posts HonorEvent; the dialog's list is
        // refilled in every case.
        if (data != null && data.size() > 0) {
            classid = data.get(0).getId();
            String name = data.get(0).getName();
            tvClassName.setText("" + data.get(0).getName().substring(0, name.length() - 2));
            EventBus.getDefault().post(new HonorEvent());
        }
        idNameList.clear();
        idNameList.addAll(data);
    }

    public void setOnClassListLoadedListener(OnClassListLoadedListener onClassListLoadedListener) {
        this.onClassListLoadedListener = onClassListLoadedListener;
    }

}
