package com.c3733.sdk.core.floatview.view;

import android.view.View;

/**
 * Handed in by the panel that hosts the float views.
 */
public interface PanelCallback {
    void openNews(int id, String typeName);

    void openNewsList();

    void openConsumeRecords();

    void logout();

    void showPage(View page);

    void goBack();
}
