/*
 * Shows a news panel: a thin gray strip above a padded block with a title that carries a colored
 * bar, a list of up to three news rows and a more button. bindItems rebuilds the rows from a list
 * of NewsItem, or hides and collapses the panel when the list is empty. Row clicks go to
 * StrategyItemClickListener, which reads the item from the row tag and calls callback.openNews.
 * The more button calls callback.openNewsList through onClick.
 */
package com.c3733.sdk.core.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.base.BaseLinearFloatView;
import com.c3733.sdk.core.bean.NewsItem;
import com.c3733.sdk.core.util.ResourceLoader;
import com.c3733.sdk.core.util.TextImageSpan;

import java.util.List;

@SuppressLint("ResourceAsColor")
public final class StrategyPanelView extends BaseLinearFloatView {
    private LinearLayout contentView;
    private TextView     titleTV;
    private LinearLayout listView;
    private TextView     moreBtn;

    /**
     * Package-visible so StrategyItemClickListener can read it. It may be null, and both click
     * paths check it before use.
     */
    PanelCallback callback;

    public StrategyPanelView(Context context, PanelCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected final void initView(Context context) {
        setOrientation(VERTICAL);
        View v = new View(context);
        v.setBackgroundColor(0xfff5f5f5);
        // A full-width strip 4 units tall above the content.
        addView(v, LayoutParams.MATCH_PARENT, scale(4));

        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        int padding = scale(28);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setGravity(Gravity.CENTER);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        titleTV = CommonUtils.createTextView(context, "资讯攻略", 0xff000000, scale(32));
        titleTV.setPadding(0, 0, 0, scale(10));
        padding = scale(13);
        titleTV.setCompoundDrawablePadding(padding);
        titleTV.setGravity(Gravity.LEFT);
        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds
        // must come first. Here it makes a bar scale(6) wide and scale(32) tall to the left of the
        // title.
        Drawable d = CommonUtils.createColorDrawable(0xffff6905);
        d.setBounds(0, 0, scale(6), scale(32));
        titleTV.setCompoundDrawables(d, null, null, null);
        contentView.addView(titleTV, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        moreBtn = CommonUtils.createTextView(context, "查看更多", 0xff888888, scale(24));
        // Horizontal padding of scale(200) on each side makes the button, and so its touch area,
        // much wider than its short text.
        moreBtn.setPadding(scale(200), scale(20), scale(200), scale(20));
        moreBtn.setCompoundDrawablePadding(scale(10));
        d = ResourceLoader.getDrawable("arrow_right_black");
        d.setBounds(0, 0, scale(9), scale(17));
        moreBtn.setCompoundDrawables(null, null, d, null);
        contentView.addView(moreBtn, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected final void initData(Context context) {
        // Nothing to do
    }

    @Override
    protected final void initListener() {
        moreBtn.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v == moreBtn && callback != null) {
            callback.openNewsList();
        }
    }

    /**
     * A null or empty list hides the panel and collapses it to zero height. It returns before
     * listView is cleared; a later non-empty list shows the panel again at its full height.
     */
    public final void bindItems(List itemList) {
        if (itemList == null || itemList.isEmpty()) {
            setVisibility(GONE);
            setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            return;
        }
        // Restoring WRAP_CONTENT height undoes the zero height set by an earlier empty bind.
        setVisibility(VISIBLE);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Old rows are removed before new ones are added, so rebinding replaces the rows instead
        // of stacking them.
        listView.removeAllViews();
        NewsItem item;
        // At most three rows are built: for five items only indices 0, 1 and 2 are read. A null
        // entry is skipped but still uses one of those indices, so [a, null, b, c] shows only a
        // and b.
        for (int i = 0, s = itemList.size(); i < s && i < 3; ++i) {
            item = (NewsItem) itemList.get(i);
            if (item == null) continue;
            TextView tv = CommonUtils.createTextView(getContext(), "", 0xff000000, scale(28));
            tv.setBackgroundDrawable(CommonUtils.createSelector(0xffffffff, 0xffe5e5e5));
            // The tag carries the item to StrategyItemClickListener, which reads it back when the
            // row is clicked.
            tv.setTag(item);
            tv.setPadding(0, scale(10), 0, scale(10));
            tv.setGravity(Gravity.LEFT);
            // One line with an end ellipsis keeps a long title from making the row taller.
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            Drawable d = ResourceLoader.getDrawable("arrow_right_black");
            d.setBounds(0, 0, scale(9), scale(17));
            tv.setCompoundDrawablePadding(scale(10));
            tv.setCompoundDrawables(null, null, d, null);
            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableString typeLabel = new SpannableString(item.typeName);
            // typeColor is a string Color.parseColor accepts, such as #RRGGBB. A missing or malformed
            // one falls back to the title bar's orange, so the row and the rest are still built.
            int typeColor;
            try {
                typeColor = Color.parseColor(item.typeColor);
            } catch (RuntimeException e) {
                typeColor = 0xffff6905;
            }
            // The span covers all typeName characters and gets a ColorDrawable of typeColor, white
            // text and a scaled size. The title is appended after one space outside the span.
            TextImageSpan typeSpan = new TextImageSpan(getContext(), new ColorDrawable(typeColor), item.typeName);
            typeSpan.setTextSize(scale(20));
            typeSpan.setTextColor(0xffffffff);
            typeLabel.setSpan(typeSpan, 0, typeLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(typeLabel);
            sb.append(" ");
            sb.append(item.title);
            tv.setText(sb);
            // A new listener is made for each row. It reads callback when the row is clicked, not
            // when the row is built.
            tv.setOnClickListener(new StrategyItemClickListener(this));
            listView.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }
}
