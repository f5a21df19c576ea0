/*
 * Dialog that, each time it is shown, fills two text views with the current time from TimeUtils
 * and the lunar date from LunarUtil.
 */
package rjw.net.teacherproject.smartclass.widget;

import android.content.Context;
import android.widget.TextView;

import rjw.net.baselibrary.utils.LunarUtil;
import rjw.net.baselibrary.utils.TimeUtils;
import rjw.net.baselibrary.widget.BaseDialog;
import rjw.net.teacherproject.R;

public class LockDialog extends BaseDialog {

    private TextView tv_time2;
    private TextView tv_time3;
    private TextView tv_text3;
    private TextView tv_name;

    public LockDialog(Context context) {
        super(context);
    }

    public LockDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void show() {
        // super.show() comes first because a Dialog runs onCreate on its first show, so the views
        // may not exist before it.
        super.show();

        tv_text3 = findViewById(R.id.tv_text3);
        tv_time2 = findViewById(R.id.tv_time2);
        tv_time3 = findViewById(R.id.tv_time3);

        tv_time2.setText(TimeUtils.getTimeString());
        tv_time3.setText(LunarUtil.getLunar());
    }
}
