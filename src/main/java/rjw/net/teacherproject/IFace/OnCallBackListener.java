package rjw.net.teacherproject.IFace;

/**
 * Calls from the page inside X5Webview: its back action, and whether the page itself wants to
 * handle the back key.
 */
public interface OnCallBackListener {
    void onClickBack();

    void isNeedCatch(boolean isNeedCatch);
}
