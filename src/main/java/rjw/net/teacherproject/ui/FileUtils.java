package rjw.net.teacherproject.ui;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rjw.net.teacherproject.bean.FileListBean;

/**
 * The app's download folder (Downloads/示例学堂教师端/, where web page downloads are saved) and
 * the files in it, grouped by the folder they lie in.
 */
public class FileUtils {

    /**
     * Ends in "/". Falls back to the Downloads root if the app folder cannot be created.
     */
    public static String getRootPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/示例学堂教师端/";
        File file = new File(path);
        if (file.exists() ? file.isDirectory() : file.mkdirs()) {
            return path;
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
    }

    /**
     * Every file under path, at any depth. A file's package name is the name of the folder it
     * lies in ("" directly under path), its time the 13-digit millisecond time its name starts
     * with (0 if it has none).
     */
    public static List<FileListBean> getFilesList(String path) {
        List<FileListBean> list = new ArrayList<>();
        addFiles("", new File(path), list);
        return list;
    }

    private static void addFiles(String folderName, File dir, List<FileListBean> list) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                FileListBean bean = new FileListBean();
                bean.setPackageName(folderName);
                bean.setPath(file.getAbsolutePath());
                bean.setTime(getTime(file.getName()));
                list.add(bean);
            } else {
                addFiles(file.getName(), file, list);
            }
        }
    }

    private static long getTime(String name) {
        if (name.length() >= 13 && name.substring(0, 13).matches("\\d{13}")) {
            return Long.parseLong(name.substring(0, 13));
        }
        return 0;
    }

    /**
     * Sorts in place (by folder, newest first within a folder) and returns the same list.
     */
    public static List<FileListBean> sortList(List<FileListBean> list) {
        Collections.sort(list);
        return list;
    }
}
