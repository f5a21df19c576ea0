/*
 * Static file helpers for the app's folders under the public Downloads directory. They build and
 * create folder paths, create files and directories on demand, collect files recursively into path
 * lists or FileListBean lists, sort those beans, and open a file in another app by its MIME type.
 * The two recursive listers keep their results in static lists, so each caller gets the same list
 * object that the next clearing call empties and refills.
 */
package rjw.net.teacherproject.smartclass.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rjw.net.baselibrary.utils.DateTimeUtil;
import rjw.net.baselibrary.utils.LogUtils;
import rjw.net.teacherproject.bean.FileListBean;

public class FileUtils {
    static BufferedReader br;
    private static List<String> fileNameList;
    /**
     * Only calls with clear set to true empty this list first, so nested calls keep appending to
     * the one shared list.
     */
    private static List<FileListBean> mFileList;

    public static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    /**
     * The root path already ends with a slash, so the result has no trailing slash, and this
     * folder is not created here.
     */
    public static String getPath(String folderName) {
        return getRootPath() + folderName;
    }

    /**
     * Creates the app folder if needed. If it cannot be made, or exists as a plain file, this
     * falls back to the Downloads root with a trailing slash.
     */
    public static String getRootPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/示例学堂学生端/";
        File file = new File(path);
        if (FileUtils.createOrExistsDir(file)) {
            return path;
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
    }

    public static String getRootPathScreen() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/screen/";
        File file = new File(path);
        if (FileUtils.createOrExistsDir(file)) {
            return path;
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
    }

    /**
     * Null or empty folderName gives getRootPath(). Otherwise it builds a path with a trailing
     * slash under a different parent folder than getRootPath().
     */
    public static String getRootPath(String folderName) {
        if (TextUtils.isEmpty(folderName)) {
            return getRootPath();
        }
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/示例学堂/" + folderName + "/";
        File file = new File(path);
        if (FileUtils.createOrExistsDir(file)) {

        }
        return path;
    }


    /**
     * Returns false for null, for an existing directory, when parent folders cannot be made, or
     * when createNewFile fails or throws. Returns true for an existing regular file or a newly
     * created one.
     */
    public static boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An existing path counts only if it is a directory; otherwise mkdirs creates it along with
     * any missing parents.
     */
    public static boolean createOrExistsDir(final File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean createOrExistsDir(final String dirPath) {
        return createOrExistsDir(getFileByPath(dirPath));
    }

    /**
     * Gives null for a null, empty or whitespace-only path, so createOrExistsDir(String) then
     * returns false.
     */
    public static File getFileByPath(final String filePath) {
        return isSpace(filePath) ? null : new File(filePath);

    }

    private String getFileType(String fileName) {
        String type = "";
        if (TextUtils.isEmpty(fileName)) {
            Log.d("print", "paramString---->null");
            return type;
        }
        Log.d("print", "paramString:" + fileName);
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex <= -1) {
            Log.d("print", "i <= -1");
            return type;
        }
        type = fileName.substring(dotIndex + 1);
        Log.d("print", "paramString.substring(i + 1)------>" + type);
        return type;
    }

    /**
     * Walks the tree depth first. For a folder listing a.txt, sub/b.txt and c.txt in that order,
     * the list becomes [a], then [a, b] after the nested call, then [a, b, c]. Order within a
     * folder is whatever listFiles returns.
     */
    public static List<String> getFiles(String path) {
        if (fileNameList == null) {
            fileNameList = new ArrayList<>();
        }
        fileNameList.clear();
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            // listFiles gives null when the path is not a readable directory, such as a plain
            // file, so the emptied list comes back.
            if (files == null) {
                return fileNameList;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    fileNameList.add(files[i].getAbsolutePath());
                } else {
                    // The nested call clears the shared list, so what was found so far goes back in front.
                    List<String> found = new ArrayList<>(fileNameList);
                    getFiles(files[i].getAbsolutePath());
                    fileNameList.addAll(0, found);
                }
            }
        }
        return fileNameList;
    }

    /**
     * Starts a fresh collection: clears the shared list and tags top-level files with an empty
     * package name.
     */
    public static List<FileListBean> getFilesList(String path) {
        return getFiles("", path, true);
    }

    /**
     * Files directly inside a subfolder get that subfolder's name as package name. The recursive
     * call passes that name as id, with clear false.
     */
    public static List<FileListBean> getFiles(String id, String path, boolean clear) {
        if (mFileList == null) {
            mFileList = new ArrayList<>();
        }
        if (clear)
            mFileList.clear();
        File file = new File(path);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files == null) {
                return mFileList;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    FileListBean fileListBean = new FileListBean();
                    fileListBean.setPackageName(id);
                    String path_str = files[i].getAbsolutePath();
                    String[] segments = path_str.split("/");
                    String name = segments[segments.length - 1];
                    String timeStr = "";
                    // The first 13 characters of the name become the time: 1234567890123.jpg gives
                    // 1234567890123. A shorter name, or non-digits, throws and the time becomes 0.
                    try {
                        int end = 13;
                        timeStr = name.substring(0, end);
                        DateTimeUtil.getInstance().getCurrentDate(Long.parseLong(timeStr));
                    } catch (Exception e) {
                        timeStr = "0000000000000";
                    }
                    fileListBean.setTime(Long.parseLong(timeStr));
                    fileListBean.setPath(path_str);
                    mFileList.add(fileListBean);
                } else {
                    getFiles(files[i].getName(), files[i].getAbsolutePath(), false);
                }
            }
        }
        return mFileList;
    }

    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * Sorts the given list in place by FileListBean.compareTo and returns that same list.
     */
    public static List<FileListBean> sortList(List<FileListBean> list) {

        Collections.sort(list, new Comparator<FileListBean>() {
            @Override
            public int compare(FileListBean first, FileListBean second) {
                return first.compareTo(second);
            }
        });

        return list;
    }

    /**
     * Only forwards data to LogUtils.d under the tag decode; nothing is written to a file here.
     */
    public static synchronized void outputFile(String data) {
        LogUtils.d("decode", data);
    }

    /**
     * Does nothing for a null or missing file. The MIME type comes from the extension in the file
     * URI and may be null. Any exception, such as no app to handle the intent, is caught and
     * printed.
     */
    public static void openFile(Context context, File file) {

        if (!isFileExists(file)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //设置intent的data和Type属性
            String type = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
            String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
            intent.setDataAndType(Uri.fromFile(file), mimetype);
            //跳转
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
