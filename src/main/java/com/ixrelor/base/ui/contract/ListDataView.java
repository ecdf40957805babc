/*
 * Contract for a paged-list screen: its presenter hands it each page or an error, then ends the
 * refresh.
 */
package com.ixrelor.base.ui.contract;

import java.util.List;

/**
 * A screen showing a list that loads by pages.
 */
public interface ListDataView<T> {

    /** isRefresh: the first page (replace) rather than a further one. */
    void showData(boolean isRefresh, List<T> data);

    void onError(boolean isRefresh, String msg);

    void finishRefresh();
}
