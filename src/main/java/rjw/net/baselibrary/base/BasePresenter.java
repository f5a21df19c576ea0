package rjw.net.baselibrary.base;

/**
 * Holds the view (activity or fragment) from attachView until detachView, which the Mvp base
 * classes call on create and on destroy.
 */
public class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
