/*
 * Handles clicks on StrategyPanelView rows. It reads the NewsItem stored as the clicked view's tag
 * and asks the panel's callback to open that item by id and type name. It does nothing when the
 * callback or the tag is null.
 */
package com.c3733.sdk.core.floatview.view;

import android.view.View;

import com.c3733.sdk.core.bean.NewsItem;

final class StrategyItemClickListener implements View.OnClickListener {
    private StrategyPanelView panel;

    StrategyItemClickListener(StrategyPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        if (panel.callback != null) {
            NewsItem item = (NewsItem) v.getTag();
            if (item != null) {
                panel.callback.openNews(item.id, item.typeName);
            }
        }
    }
}
