/*
 * Lists the files found under FileUtils.getRootPath(), sorted by FileUtils.sortList, in a
 * ListView, and passes a tapped item's text and path to the presenter's showFile. initData creates
 * fileNameList and gives that same list to ShowFileListAdapter. Because of this, getData refills
 * the list in place and notifies the adapter instead of building a new list.
 */
package rjw.net.teacherproject.ui.fragment;

import android.view.KeyEvent;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import rjw.net.baselibrary.base.BaseMvpFragment;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.bean.FileListBean;
import rjw.net.teacherproject.ui.FileUtils;
import rjw.net.teacherproject.ui.IFace.ShowFileListIView;
import rjw.net.teacherproject.ui.adapter.ShowFileListAdapter;

/**
 * 文件列表fragment
 */
public class ShowFileListFragment extends BaseMvpFragment<rjw.net.teacherproject.ui.presenter.ShowFileListPresenter>
        implements ShowFileListIView,ShowFileListAdapter.OnClickItemCheckBtnListener
{
    @BindView(R.id.lv_file_list)
    ListView mLvFileList;
    private ShowFileListAdapter mAdapter;
    /**
     * Shared with the adapter, so the positions reported to clickPosition index into this list.
     */
    private List<FileListBean> fileNameList;//文件名称
    public static ShowFileListFragment getInstance(){
       return new ShowFileListFragment();
    }

    @Override
    public void setListener() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_show_file_list;
    }

    @Override
    protected rjw.net.teacherproject.ui.presenter.ShowFileListPresenter getPresenter() {
        return new rjw.net.teacherproject.ui.presenter.ShowFileListPresenter();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this,getView());
    }

    @Override
    public void initData() {
        fileNameList=new ArrayList<>();
        mAdapter=new ShowFileListAdapter(fileNameList,getContext());
        mAdapter.setListener(this);
        mLvFileList.setAdapter(mAdapter);

    }

    @Override
    public void getData() {
        if (fileNameList!=null) {
            // Clearing first keeps repeated getData calls from stacking duplicate entries.
            fileNameList.clear();
        }
        List<FileListBean> files = FileUtils.sortList(FileUtils.getFilesList(FileUtils.getRootPath()));
        fileNameList.addAll(files);
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);
        if(keyCode== KeyEvent.KEYCODE_BACK){
            fragmentFinish();
        }
    }

    @Override
    public void clickPosition(int position,String text) {
        // The position comes from the adapter, which displays this same list, so the path belongs
        // to the tapped row; its text is passed alongside it.
        String path = fileNameList.get(position).getPath();
        mPresenter.showFile(text,path);
    }


}
