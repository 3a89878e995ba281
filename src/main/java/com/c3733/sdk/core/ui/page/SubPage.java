/*
 * A page that can be shown, given a refresh callback, and told of back presses.
 */
package com.c3733.sdk.core.ui.page;

public interface SubPage {
    void show();

    void setRefreshCallback(Refreshable callback);

    void onBackPressed();
}
