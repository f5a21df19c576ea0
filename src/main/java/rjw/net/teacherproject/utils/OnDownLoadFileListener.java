/*
 * Callback given a file's URL and file name for a download.
 */
package rjw.net.teacherproject.utils;

public interface OnDownLoadFileListener {
    void onClickDownLoadFile(String url,String fileName);
}
