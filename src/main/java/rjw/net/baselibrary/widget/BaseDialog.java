package rjw.net.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Common parent of the app's dialogs; subclasses set their own content view.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
