/*
 * Shows one horizontal row with a notice's date, time and name in three equal columns. initView
 * builds the columns with placeholder text, and bindNotice overwrites them from a TimedNotice.
 * This view does no data or listener setup of its own.
 */
package com.c3733.sdk.core.floatview.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.base.BaseLinearFloatView;
import com.c3733.sdk.core.bean.TimedNotice;

public final class InfoRowView extends BaseLinearFloatView {
    private TextView dateTV, timeTV, tagTV;

    public InfoRowView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);

        dateTV = CommonUtils.createTextView(context, "2018-11-11", 0xff333333, scale(28));
        // Width 0 with weight 1 gives each of the three columns a third of the row width, whatever
        // the length of its text.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp1.weight = 1.0f;
        addView(dateTV, lp1);

        timeTV = CommonUtils.createTextView(context, "10:00", 0xff333333, scale(28));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp2.weight = 1.0f;
        addView(timeTV, lp2);

        tagTV = CommonUtils.createGravityTextView(context, "物竞天择", 0xff333333, Gravity.RIGHT | Gravity.CENTER_VERTICAL, false, scale(28));
        // Right padding keeps the right-aligned name away from the row's right edge.
        tagTV.setPadding(0, 0, scale(28), 0);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp3.weight = 1.0f;
        addView(tagTV, lp3);
    }

    @Override
    protected final void initData(Context context) {
        // Nothing to do
    }

    @Override
    protected final void initListener() {
        // Nothing to do
    }

    @Override
    public final void onClick(View v) {
        // Nothing to do
    }

    public final void bindNotice(TimedNotice notice) {
        // A null notice leaves the current texts, including the placeholders, unchanged.
        if (notice != null) {
            // timestamp is multiplied by 1000 before formatting, so it is treated as seconds and
            // turned into milliseconds. The long literal makes the multiplication run in long
            // arithmetic.
            dateTV.setText(CommonUtils.formatDate(notice.timestamp * 1000L));
            timeTV.setText(CommonUtils.formatTime(notice.timestamp * 1000L, "HH:mm"));
            tagTV.setText(notice.name);
        }
    }
}
