package rjw.net.baselibrary.base;

/**
 * Marker for the views a BasePresenter drives.
 */
public interface BaseIView {
}
