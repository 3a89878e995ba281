/*
 * ListView adapter for the user center's SettingsItem list. An item without an icon becomes a grey
 * separator strip, 20 design px high, that cannot be clicked. Every other item becomes a row 100
 * design px high, with an icon, a title that fills the free width, a value text and an optional
 * arrow. Sizes come from the user center's scale. getView builds a new view on each call and
 * ignores convertView.
 */
package com.c3733.sdk.core.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.floatview.view.UserCenterView;
import com.c3733.sdk.core.ui.SettingsItem;

import java.util.List;

/**
 * Draws the user center's SettingsItems; each row's item id is its SettingsItem id.
 */
public final class SettingsAdapter extends BaseAdapter {
    private Context context;
    private UserCenterView userCenter;
    /**
     * A raw list; every element is cast to SettingsItem, so any other type throws
     * ClassCastException.
     */
    private List items;

    public SettingsAdapter(Context context, UserCenterView userCenter, List items) {
        this.context = context;
        this.userCenter = userCenter;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Clicks report this id, so handlers can choose the action by item id rather than by
        // position.
        return ((SettingsItem) items.get(position)).id;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Tells ListView that not every row is enabled, so it checks isEnabled for each row.
        return false;
    }

    // Blank separators (no icon) are not clickable.
    @Override
    public boolean isEnabled(int position) {
        return ((SettingsItem) items.get(position)).icon != null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettingsItem item = (SettingsItem) items.get(position);
        if (item.icon == null) {
            View v = new View(context);
            v.setBackgroundColor(0xfff5f5f5);
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, userCenter.scale(20)));
            return v;
        }
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(userCenter.scale(28), 0, userCenter.scale(28), 0);
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, userCenter.scale(100)));
        // An icon width or height of 0 or less falls back to 36 design px.
        row.addView(CommonUtils.createImageView(context, item.icon), item.iconWidth > 0 ? item.iconWidth : userCenter.scale(36), item.iconHeight > 0 ? item.iconHeight : userCenter.scale(36));
        TextView title = CommonUtils.createTextView(context, item.title, 0xff333333, userCenter.scale(30));
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(userCenter.scale(20), 0, 0, 0);
        // Zero width with weight 1 makes the title take whatever space the icon, value and arrow
        // leave.
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // A set flag shows the value in orange instead of grey.
        row.addView(CommonUtils.createTextView(context, item.value, item.flag ? 0xffff6905 : 0xff999999, userCenter.scale(28)));
        if (item.arrow != null) {
            row.addView(CommonUtils.createImageView(context, item.arrow), userCenter.scale(36), userCenter.scale(36));
        }
        return row;
    }
}
