/*
 * Shows a timetable grid. getData asks the presenter for the table, and the JSON that comes back
 * through setTableList is turned into a flat list of cells. An 8-column grid lays these cells out
 * row by row under an inflated header. initView must run before setTableList, because it creates
 * the shared cell list and hands that same list to the adapter, so later additions land in what
 * the grid shows. The back button only finishes the activity.
 */
package rjw.net.teacherproject.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.ItemDecoration.GridItemDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BaseMvpActivity;
import rjw.net.teacherproject.IFace.TableIView;
import rjw.net.teacherproject.MyApplication;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.IDName;
import rjw.net.teacherproject.bean.Table;
import rjw.net.teacherproject.bean.TodayCourse;
import rjw.net.teacherproject.ui.adapter.TodayCouresAdapter;
import rjw.net.teacherproject.ui.presenter.TablePresenter;
import rjw.net.teacherproject.widget.MyGridLayoutManager;

public class TableActivity extends BaseMvpActivity<TablePresenter> implements TableIView {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.class_table)
    LRecyclerView classTable;
    private ArrayList<IDName> mData;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public void initView() {
        // Binds back and classTable, which every later step uses, so this has to come first.
        ButterKnife.bind(this);
        // Created here rather than in initData because the adapter below is given this exact list
        // instance and setTableList later adds to it.
        mTodayCourseData=new ArrayList<>();
        GridItemDecoration mDivider = new GridItemDecoration.Builder(TableActivity.this)
                .setHorizontal(R.dimen.dp_1)
                .setVertical(R.dimen.dp_1)
                .setColorResource(R.color.gray_font)
                .build();
        classTable.addItemDecoration(mDivider);
        classTable.setHasFixedSize(true);
        // 8 列，纵向排列
        MyGridLayoutManager mGridLayoutManager = new MyGridLayoutManager(MyApplication.getContextObject(), 8, GridLayoutManager.VERTICAL, false);
        classTable.setLayoutManager(mGridLayoutManager);
        // Pull-to-refresh is switched off, so rows only arrive through getData.
        classTable.setPullRefreshEnabled(false);
        mTodayCouresAdapter=new TodayCouresAdapter(this);
        mTodayCouresAdapter.setDataList(mTodayCourseData);
        mLRecyclerViewAdapter=new LRecyclerViewAdapter(mTodayCouresAdapter);
        mLRecyclerViewAdapter.addHeaderView(getHeaderView());
        classTable.setAdapter(mLRecyclerViewAdapter);
    }

    @Override
    public void initData() {
        mData=new ArrayList<>();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void getData() {
        // Loading is handed to the presenter; the rows reach this activity through the TableIView
        // callback setTableList.
        mPresenter.getTableList();
    }
    public View getHeaderView() {
        // Inflated with a null root, so layout parameters declared on the root of classtable_top
        // are not applied to the header.
        return LayoutInflater.from(MyApplication.getContextObject()).inflate(R.layout.classtable_top,
                null, false);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        // Only the back id is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
    private List mTodayCourseData;
    private Table table;
    private TodayCouresAdapter mTodayCouresAdapter;
    private TodayCourse mTodayCourse;
    @Override
    public void setTableList(String jsonData) {
        JsonParser jsonParser = new JsonParser();
        // jsonData must be a JSON array; getAsJsonArray throws IllegalStateException otherwise,
        // and an empty array adds no cells and leaves the adapter untouched.
        JsonArray jsonArray = jsonParser.parse(jsonData).getAsJsonArray();
        Gson gson = new Gson();
        for (JsonElement jsonElement : jsonArray) {
            table= gson.fromJson(jsonElement, Table.class);
            // The first cell pairs keci with itself and acts as the row's leading column. The
            // seven after it pair keci with xingqiyi through xingqiri in that fixed order.
            // Example: two array elements give 16 cells, which the 8-column grid shows as two
            // rows.
            mTodayCourse = new TodayCourse(table.getKeci(), table.getKeci());
            mTodayCourseData.add(mTodayCourse);
            mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqiyi());
            mTodayCourseData.add(mTodayCourse);
            mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqier());
            mTodayCourseData.add(mTodayCourse);
            mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqisan());
            mTodayCourseData.add(mTodayCourse);
            mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqisi());
            mTodayCourseData.add(mTodayCourse);
            mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqiwu());
            mTodayCourseData.add(mTodayCourse);
            mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqiliu());
            mTodayCourseData.add(mTodayCourse);
            mTodayCourse = new TodayCourse(table.getKeci(), table.getXingqiri());
            mTodayCourseData.add(mTodayCourse);
            // Passes the same growing list on every pass; the list is never cleared, so cells from
            // earlier setTableList calls stay in it.
            mTodayCouresAdapter.setDataList(mTodayCourseData);
        }
    }

    @Override
    protected TablePresenter getPresenter() {
        return new TablePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_table;
    }

}
