/*
 * refresh and onPageRefresh both end in refreshData, which does nothing unless a page overrides
 * it.
 */
package com.ixrelor.base.callback;

/**
 * A page whose data its host can have reloaded.
 */
public interface DataCallback {

    default void refreshData() {
    }

    default void refresh() {
        refreshData();
    }

    default void onPageRefresh() {
        refreshData();
    }
}
