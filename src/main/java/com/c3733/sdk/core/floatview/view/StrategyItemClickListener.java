package com.c3733.sdk.core.floatview.view;

import android.view.View;

import com.c3733.sdk.core.bean.NewsItem;

/**
 * Reads the NewsItem stored as the row's tag in bindItems. Does nothing if the callback or the tag
 * is null.
 */
final class StrategyItemClickListener implements View.OnClickListener {
    private StrategyPanelView p;

    StrategyItemClickListener(StrategyPanelView p) {
        this.p = p;
    }

    @Override
    public final void onClick(View v) {
        if (p.callback != null) {
            NewsItem item = (NewsItem) v.getTag();
            if (item != null) {
                p.callback.openNews(item.id, item.typeName);
            }
        }
    }
}
