/*
 * Base for fragments: inflates the layout, runs the init hooks in onViewCreated, then calls
 * getData either at once or lazily. The lazy gate in lazyLoad needs four things: a created view,
 * no load yet, a true user-visible hint and not hidden. onViewCreated, setUserVisibleHint(true)
 * and onHiddenChanged(false) all call it, so whichever of these makes the conditions true triggers
 * one load per view. The controller and animation listener are static and shared by all instances;
 * the host must set the controller before startFragment or fragmentFinish is used. Each fragment's
 * progress dialog is dismissed with its view.
 */
package rjw.net.baselibrary.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import rjw.net.baselibrary.iview.FragmentController;

/**
 * Inflates getLayoutId(); once the view exists (getView() is set) it runs initView, initData and
 * setListener, then getData. Subclasses bind their views (ButterKnife) in initView themselves.
 * A lazy fragment (isLazyLoad) calls getData only when it is first visible to the user (user
 * visible hint set and not hidden); the flag resets with the view.
 * Fragments are opened and closed through the FragmentController set by the host.
 */
public abstract class BaseFragment extends Fragment {

    /** Told when a fragment transition animation starts and ends. */
    public interface OnFragmentAnimListener {
        void onAnimStart();

        void onAnimEnd();
    }

    /**
     * Static, so one controller serves every BaseFragment and the last setter wins. startFragment
     * and fragmentFinish throw NullPointerException while it is unset.
     */
    private static FragmentController mFragmentController;
    /**
     * May stay null; the animation listener checks for that before each call.
     */
    private static OnFragmentAnimListener mOnFragmentAnimListener;

    /**
     * True only between onViewCreated and onDestroyView, so lazyLoad never calls getData without
     * views.
     */
    private boolean isViewCreated = false;
    /**
     * Set once getData has run for the current view. It limits lazy loading to one load per view.
     */
    private boolean isDataLoaded = false;
    private ProgressDialog mLoadDialog;

    public static void setFragmentController(FragmentController fragmentController) {
        mFragmentController = fragmentController;
    }

    public static void setOnFragmentAnimListener(OnFragmentAnimListener listener) {
        mOnFragmentAnimListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        setListener();
        isViewCreated = true;
        if (isLazyLoad()) {
            // For example, a pager page whose hint is still false at this point loads nothing
            // until setUserVisibleHint(true) arrives.
            lazyLoad();
        } else {
            getData();
        }
    }

    private void lazyLoad() {
        // isDataLoaded is set before getData, so repeated visibility events during or after the
        // load do not start a second one.
        if (isViewCreated && !isDataLoaded && getUserVisibleHint() && !isHidden()) {
            isDataLoaded = true;
            getData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists. The isViewCreated check then blocks the
        // load, and onViewCreated picks it up later.
        if (isVisibleToUser && isLazyLoad()) {
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment with show() arrives here and can trigger a load deferred while
        // it was hidden.
        if (!hidden && isLazyLoad()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        // Both flags reset, so a recreated view passes through the gate again and loads its data
        // once more.
        isViewCreated = false;
        isDataLoaded = false;
        // Dismissed before the view is torn down, so no dialog outlives the fragment's view.
        hideLoadDialog();
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    protected void initData() {
    }

    public abstract void setListener();

    public abstract void getData();

    /**
     * True: getData waits until the fragment is first visible.
     */
    protected boolean isLazyLoad() {
        // Subclasses return false to have getData run right after setListener in onViewCreated.
        return true;
    }

    /**
     * Keys the host forwards while this fragment is current (event may be null).
     */
    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    public Context getMContext() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    public void mStartActivity(Class<?> cls) {
        mStartActivity(cls, null);
    }

    public void mStartActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showLoadDialog(String msg) {
        // Without an activity there is nothing to show the dialog on, so the call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (mLoadDialog == null) {
            mLoadDialog = new ProgressDialog(getActivity());
            mLoadDialog.setCanceledOnTouchOutside(false);
        }
        mLoadDialog.setMessage(msg == null ? "加载中..." : msg);
        if (!mLoadDialog.isShowing()) {
            mLoadDialog.show();
        }
    }

    public void hideLoadDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    public void startFragment(BaseFragment fragment) {
        // Delegates to the shared static controller set by the host.
        mFragmentController.startFragment(fragment);
    }

    public void startFragment(BaseFragment fragment, boolean isOpenSlide) {
        mFragmentController.startFragment(fragment, isOpenSlide);
    }

    /**
     * Closes this fragment through the host.
     */
    public void fragmentFinish() {
        mFragmentController.finishFragment();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // nextAnim 0 means no animation resource was given, so the default applies; a detached
        // fragment cannot load one either.
        if (nextAnim == 0 || getActivity() == null) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // The one static listener hears enter and exit animations of every fragment, so the host
        // sees each transition start and end.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mOnFragmentAnimListener != null) {
                    mOnFragmentAnimListener.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mOnFragmentAnimListener != null) {
                    mOnFragmentAnimListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        return animation;
    }
}
