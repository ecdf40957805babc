/*
 * Tracks whether the fragment is really on screen and fires hooks whenever that changes.
 * checkVisibility recomputes the answer from the view state, the pager hint, the hidden flags and
 * the parent fragment. It runs on every callback that can change one of them. The first visible
 * moment of each view runs loadOnce and the lazy hooks. onDestroyView resets all three flags, so a
 * rebuilt view starts over.
 */
package com.ixrelor.base.ui.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * A fragment that loads when the user first sees it (the current pager page, shown and
 * resumed) and is told each time it becomes visible or hidden.
 */
public abstract class BaseLazyFrag<P, M> extends BaseFrag<P, M> {

    /**
     * True from the end of onViewCreated until onDestroyView; before that nothing counts as
     * visible, so a pager hint sent early loads nothing.
     */
    private boolean prepared;
    private boolean visible;
    /**
     * Guards the one-time hooks lazyLoad and onLazyLoad, alongside BaseFrag's own flag for
     * loadData.
     */
    private boolean lazyLoaded;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prepared = true;
        onPrepare();
        checkVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        prepared = false;
        visible = false;
        lazyLoaded = false;
    }

    // A page inside another counts as visible only while its parent is.
    private void checkVisibility() {
        Fragment parent = getParentFragment();
        boolean now = prepared && isResumed() && !isHidden() && getUserVisibleHint()
                && (parent == null || !parent.isHidden() && parent.getUserVisibleHint());
        // Hooks fire only on a change, so repeated callbacks with the same result do nothing.
        if (now == visible) return;
        visible = now;
        // Each child recomputes too, because its result depends on this fragment's hidden state
        // and hint. isAdded guards getChildFragmentManager, which throws for a fragment that is
        // not attached.
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BaseLazyFrag) ((BaseLazyFrag) child).checkVisibility();
            }
        }
        if (now) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                loadOnce();
                lazyLoad();
                onLazyLoad();
            }
            onVisible();
            onPageShow();
        } else {
            onInvisible();
            onHide();
            onHidden();
        }
    }

    @Override
    public boolean isFragmentVisible() {
        // Returns the cached result. BaseFrag's onResume therefore still sees the previous state,
        // since it runs before this class's check, and the load happens in checkVisibility
        // instead.
        return visible;
    }

    /** Added to a live activity. */
    public boolean isAlive() {
        return isAdded() && !isDetached() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    protected boolean isLazyLoad() {
        return isLazyLoadEnabled() && isLazyEnabled();
    }

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    protected boolean isLazyEnabled() {
        return true;
    }

    // Hooks: once on the first visible moment, then on each change.
    protected void onPrepare() {
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    public void onVisible() {
    }

    public void onPageShow() {
    }

    public void onInvisible() {
    }

    protected void onHide() {
    }

    public void onHidden() {
    }
}
