/*
 * Builds the whole dialog in its constructor: the content view is set first, then the window's
 * params are centred, sized and written back.
 */
package rjw.net.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog of the given style showing layout, centred, width x height pixels.
 */
public class DMDialog extends Dialog {

    public DMDialog(Context context, int width, int height, View layout, int style) {
        super(context, style);
        setContentView(layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height are applied as given; a LayoutParams constant such as MATCH_PARENT (-1)
        // also works here.
        params.gravity = Gravity.CENTER;
        params.width = width;
        params.height = height;
        // Writing the params back makes the window apply the new gravity and size.
        window.setAttributes(params);
    }
}
