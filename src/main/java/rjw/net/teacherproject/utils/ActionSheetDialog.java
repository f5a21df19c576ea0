/*
 * Builds the sheet in code in two steps. builder creates the dialog, the empty item area and the
 * cancel row, and stores the two file callbacks. show then creates one row for each item added so
 * far. builder must run before setCancelable, setCanceledOnTouchOutside and show, which all use
 * the dialog it creates. Each show empties the item area first, so calling it again does not
 * duplicate rows.
 */
package rjw.net.teacherproject.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Action sheet at the bottom of the screen: one row per added item, then "取消". Tapping a row
 * closes the sheet and calls that row's listener with the row's index (from 0). Cancelling the
 * sheet answers a waiting web file chooser with null, so the page can ask again.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_content;
    private List<SheetItem> sheetItemList = new ArrayList<>();
    /**
     * Pending file-chooser callbacks of a web page, each set to null once it has been answered.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder(ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> uploadFiles) {
        this.uploadFile = uploadFile;
        this.uploadFiles = uploadFiles;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        lLayout_content = new LinearLayout(context);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        root.addView(lLayout_content);
        TextView txt_cancel = createRow("取消", Color.BLACK);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the cancel listener answers the file callbacks.
                dialog.cancel();
            }
        });
        root.addView(txt_cancel);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // Bottom gravity and full width make it a bottom sheet, and its height follows the rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                // Each callback receives null and is then cleared, so this sheet answers it at
                // most once, whether the cancel row, the back key or an outside touch cancelled
                // it.
                if (ActionSheetDialog.this.uploadFile != null) {
                    ActionSheetDialog.this.uploadFile.onReceiveValue(null);
                    ActionSheetDialog.this.uploadFile = null;
                }
                if (ActionSheetDialog.this.uploadFiles != null) {
                    ActionSheetDialog.this.uploadFiles.onReceiveValue(null);
                    ActionSheetDialog.this.uploadFiles = null;
                }
            }
        });
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * The item becomes a row only on the next show.
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt from sheetItemList every time, so repeated shows stay in step with the
        // list.
        lLayout_content.removeAllViews();
        for (int i = 0; i < sheetItemList.size(); i++) {
            // The index is copied into a final local so each listener reports its own row.
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i);
            // The row colour is parsed from the enum's hex string.
            TextView textView = createRow(sheetItem.name, Color.parseColor(sheetItem.color.getName()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item tap uses dismiss, not cancel, so the file callbacks are not answered
                    // with null and stay for the item's listener.
                    dialog.dismiss();
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                }
            });
            lLayout_content.addView(textView);
        }
        dialog.show();
    }

    private TextView createRow(String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setTextColor(color);
        textView.setGravity(Gravity.CENTER);
        // 14dp of padding, converted to pixels for the screen's density.
        int padding = DensityUtil.dip2px(context, 14);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        OnSheetItemClickListener itemClickListener;
        SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    public enum SheetItemColor {
        Blue("#037BFF");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
