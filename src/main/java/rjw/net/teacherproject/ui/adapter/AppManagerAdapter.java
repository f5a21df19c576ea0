/*
 * Shows a list of TaskInfoUpload entries, each row with the app name and run, stop and uninstall
 * buttons. Each button press is forwarded, together with that row's entry, to one
 * AppManagerListener. The list comes from setData and the listener from setAppManagerListener;
 * both are kept as references and read again at bind and click time. setData only assigns the
 * list, so the caller must refresh the RecyclerView itself.
 */
package rjw.net.teacherproject.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import rjw.net.baselibrary.utils.TaskInfoUpload;
import rjw.net.teacherproject.R;

/**
 * 描述 :应用管理器列表适配器
 * RecyclerView adapter
 */

public class AppManagerAdapter extends RecyclerView.Adapter {

    /**
     * Null until setData is called, and getItemCount reports zero in that case.
     */
    private List<TaskInfoUpload> mData;

    public void setData(List<TaskInfoUpload> mData){
        this.mData=mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final  ViewHolder viewHolder= (ViewHolder) holder;
        viewHolder.mTextView.setText(mData.get(position).getApp_name());

        // Each click reads mData at the position captured during this bind, so the listener gets
        // whatever entry sits at that index when the button is pressed.
        viewHolder.run.setOnClickListener((View v) -> {
            appManagerListener.appRun(mData.get(position));
        });

        viewHolder.stop.setOnClickListener((View v) -> {
            appManagerListener.appStop(mData.get(position));
        });

        viewHolder.uninstall.setOnClickListener((View v) -> {
            appManagerListener.appUninstall(mData.get(position));
        });

    }

    /**
     * Read only when a button is clicked, so it must be set before the first press.
     */
    private AppManagerListener appManagerListener;

    public void setAppManagerListener(AppManagerListener appManagerListener) {
        this.appManagerListener = appManagerListener;
    }

    @Override
    public int getItemCount() {
        return mData==null?0:mData.size();
    }

    /**
     * Caches the four views of item_app_manager so that binding only sets text and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mTextView;
        public Button run;
        public Button stop;
        public Button uninstall;

        public ViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.app_name);
            run=itemView.findViewById(R.id.run);
            stop=itemView.findViewById(R.id.stop);
            uninstall=itemView.findViewById(R.id.uninstall);
        }
    }

    /**
     * Receives the row entry for whichever of the three buttons was pressed.
     */
    public interface AppManagerListener{
        /**
         * 应用运行
         */
        void appRun(TaskInfoUpload taskInfoUpload);

        /**
         * 应用停止
         */
        void appStop(TaskInfoUpload taskInfoUpload);

        /**
         * 应用卸载
         */
        void appUninstall(TaskInfoUpload taskInfoUpload);
    }

}
