/*
 * Row holder that caches child views by id so repeated binds skip findViewById.
 */
package rjw.net.teacherproject.widget.recyclerefresh;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private Map<Integer,View> viewMap=new HashMap<>();
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id){
        View view=viewMap.get(id);
        // A cached null counts as a miss, so a missing id is searched again each call; setText
        // assumes the id is a TextView.
        if(view==null){
            view = itemView.findViewById(id);
            viewMap.put(id,view);
        }
        return view;
    }

    public void setText(int id,String text){
        ((TextView)getView(id)).setText(text);
    }

}
