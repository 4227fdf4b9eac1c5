package com.huawei.hedex.mobile.common.component.listview;

/**
 * Listener for refresh operation.
 */
public interface RefreshListener {

    /**
     * Refresh footer view.
     */
    void refreshFooter();

    /**
     * Refresh header view.
     */
    void refreshHeader();
}
