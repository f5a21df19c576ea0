/*
 * Dialog offering two ways to connect, by code or automatically, and passing the tapped choice to
 * an OnConnectDialogListener set by the caller. A tap with no listener set does nothing, and the
 * dialog is never dismissed here, so the listener decides what follows.
 */
package rjw.net.teacherproject.smartclass.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import rjw.net.baselibrary.widget.BaseDialog;
import rjw.net.teacherproject.R;
import rjw.net.teacherproject.smartclass.listener.OnConnectDialogListener;

//连接方式对话框
public class ConnectDialog extends BaseDialog implements View.OnClickListener {

    private TextView tv_connect_with_code;
    private TextView tv_connect_auto;
    private OnConnectDialogListener listener;

    /**
     * Inflates the dialog layout before initView, because initView looks its two text views up in
     * that layout and would get null without it.
     */
    public ConnectDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_connect);
        initView();
    }

    public ConnectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConnectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initView() {
        tv_connect_with_code = findViewById(R.id.tv_connect_with_code);
        tv_connect_auto = findViewById(R.id.tv_connect_auto);

        tv_connect_with_code.setOnClickListener(this);
        tv_connect_auto.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_connect_with_code:
                if (listener != null) {
                    listener.onNeedConnectWithCode();
                }
                break;
            case R.id.tv_connect_auto:
                if (listener != null) {
                    listener.onNeedConnectAuto();
                }
                break;
        }
    }

    /**
     * May be called before or after show, since onClick reads the field at click time. Passing
     * null turns both options back into no-ops.
     */
    public void setOnConnectDialogListener(OnConnectDialogListener listener) {
        this.listener = listener;
    }

}
