package rjw.net.teacherproject.IFace;

/**
 * Page load start and finish of an X5Webview.
 */
public interface OnWebLoadListener {
    void onLoadStart();

    void onLoadFinish();
}
