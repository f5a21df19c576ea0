package rjw.net.teacherproject.IFace;

/**
 * Told the local path of a file the web view has finished downloading.
 */
public interface OnFileDownloadSuccessListener {
    void success(String path);
}
