package rjw.net.baselibrary.iview;

import androidx.fragment.app.Fragment;

import rjw.net.baselibrary.base.BaseFragment;

/**
 * The host that opens and closes fragments for BaseFragment.startFragment / fragmentFinish.
 */
public interface FragmentController {

    void startFragment(BaseFragment fragment);

    void startFragment(BaseFragment fragment, boolean isOpenSlide);

    void finishFragment();

    void finishFragment(Fragment fragment);
}
