/*
 * Builds a tappable banner card: an outer padded view holding a white CornerFrameLayout of fixed
 * scaled height. The card holds a title at the top left, a subtitle at the bottom left and an
 * outlined button centered at the right. CornerFrameLayout calls back into this view's scale to
 * size its border and corner marks. Taps on the card go to onClick, which launches an activity
 * named by a class string.
 */
package com.c3733.sdk.core.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.base.BaseFloatView;

@SuppressLint("ResourceAsColor")
public final class RecycleBannerView extends BaseFloatView {
    private RelativeLayout contentView;
    private TextView titleTV;
    private TextView subTitleTV;
    private TextView detailsBtn;

    public RecycleBannerView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context) {
        setPadding(scale(28), scale(14), scale(28), scale(14));

        // Passing this lets CornerFrameLayout take its stroke widths from this view's scale.
        contentView = new CornerFrameLayout(this, context);
        contentView.setBackgroundColor(0xffffffff);
        contentView.setPadding(scale(35), scale(28), scale(34), scale(21));
        // The card height is fixed at scale(120). The title sits at the top and the subtitle is
        // pinned to the bottom inside the card's padding.
        addView(contentView, LayoutParams.MATCH_PARENT, scale(120));

        titleTV = CommonUtils.createTextView(context, "小号回收 立返平台币", 0xff000000, scale(30));
        contentView.addView(titleTV, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        subTitleTV = CommonUtils.createTextView(context, "账号不想玩了？试试回收功能！", 0xff666666, scale(20));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.addView(subTitleTV, lp);

        detailsBtn = CommonUtils.createTextView(context, "查看详情", 0xffff6905, scale(24));
        detailsBtn.setPadding(scale(26), scale(11), scale(26), scale(11));
        detailsBtn.setBackgroundDrawable(CommonUtils.createStrokeDrawable(0xffffffff, scale(50), scale(2), 0xffff6905));
        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentView.addView(detailsBtn, lp);
    }

    @Override
    protected final void initData(Context context) {
        // Nothing to do
    }

    @Override
    protected final void initListener() {
        // The whole card is the click target, not only detailsBtn.
        contentView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // The target activity is given as a fully qualified class name string rather than a Class
        // reference.
        CommonUtils.launchActivity(getContext(), "com.a3733.gamebox.ui.xiaohao.XiaoHaoRecycleActivity");
    }
}
