/*
 * Stand-in for the Tencent TBS document reader view. The served tbssdk jar's TbsReaderView refuses
 * to be created ("Current SDK not support TbsReaderView"), and the document renderer it fronts
 * comes with the X5 core, which is not on this machine, and is not rebuilt. This plain view shows
 * images and text files itself; for the pdf and office types the reader opens it shows a plain
 * page naming the file and its size; other types it declines in preOpen, as the reader does.
 * It takes the jar's place on the class path because target/classes comes first.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private static final String IMAGES = "png jpg jpeg gif bmp";
    private static final List<String> DOCUMENTS = Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx");

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /** Whether this view can show files of that extension. */
    public boolean preOpen(String ext, boolean download) {
        String type = ext == null ? "" : ext.toLowerCase();
        return IMAGES.contains(type) && !type.isEmpty() || "txt".equals(type) || DOCUMENTS.contains(type);
    }

    /** Shows the file at the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        String path = bundle.getString("filePath");
        removeAllViews();
        File file = new File(path);
        if (DOCUMENTS.contains(path.substring(path.lastIndexOf('.') + 1).toLowerCase())) {
            TextView page = new TextView(getContext());
            page.setText(file.getName() + "\n" + android.text.format.Formatter.formatFileSize(getContext(), file.length()));
            addView(page);
        } else if (path.toLowerCase().endsWith(".txt")) {
            TextView text = new TextView(getContext());
            try {
                text.setText(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            } catch (IOException e) {
                text.setText(e.getMessage());
            }
            addView(text);
        } else {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            addView(image);
        }
    }

    public void onStop() {
        removeAllViews();
    }
}
