/*
 * A single callback that a SubPage receives through setRefreshCallback.
 */
package com.c3733.sdk.core.ui.page;

public interface Refreshable {
    void onRefresh();
}
