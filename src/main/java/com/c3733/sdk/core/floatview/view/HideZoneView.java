/*
 * Shows a drop zone with a bottom-to-top translucent gradient, an icon and a tip line centered
 * below it. initData computes a hit rectangle in screen coordinates near the bottom center.
 * hitTest checks a point against that rectangle and swaps the icon bitmap and tip color to show
 * whether the point is inside. The rectangle is rebuilt on configuration change, so it follows the
 * screen size CommonUtils reports.
 */
package com.c3733.sdk.core.floatview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.base.BaseFloatView;
import com.c3733.sdk.core.util.ResourceLoader;

@SuppressLint("ResourceAsColor")
public final class HideZoneView extends BaseFloatView {
    private RectF hitRect;
    private ImageView iconIV;
    private TextView tipTV;

    public HideZoneView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context) {
        setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0x55000000, 0x00000000 }));
        int padding = scale(20);
        iconIV = new ImageView(context);
        // A fixed id is needed because the tip's BELOW rule refers to the icon by id.
        iconIV.setId(0x00001111);
        iconIV.setScaleType(ImageView.ScaleType.FIT_XY);
        iconIV.setImageBitmap(ResourceLoader.getBitmap("remove"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(scale(80), scale(80));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(iconIV, lp);
        tipTV = new TextView(context);
        tipTV.setPadding(padding / 2, padding, padding / 2, padding / 2);
        tipTV.setText("拖到此处隐藏");
        tipTV.setTextColor(0xffffffff);
        tipTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(30));
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.BELOW, iconIV.getId());
        addView(tipTV, lp);
    }

    @Override
    protected final void initData(Context context) {
        hitRect = new RectF();
        int w = CommonUtils.getScreenWidth();
        int h = CommonUtils.getScreenHeight();
        int size = scale(120);
        // The rectangle is 2 * size wide around the horizontal center and 1.5 * size tall at the
        // bottom. If w = 1080, h = 1920 and scale(120) returns 120, it spans x 420..660 and y
        // 1740..1920. w / 2 is integer division, so an odd width drops half a pixel.
        hitRect.left = w / 2 - size;
        hitRect.top = h - size * 1.5f;
        hitRect.right = w / 2 + size;
        hitRect.bottom = h;
    }

    @Override
    protected final void initListener() {
        // Nothing to do
    }

    @Override
    public final void onClick(View v) {
        // Nothing to do
    }

    public final boolean hitTest(float x, float y) {
        boolean result = hitRect.contains(x, y);
        // Each call sets both the icon and the tip color, so a point outside restores the idle
        // look after an earlier hit.
        iconIV.setImageBitmap(ResourceLoader.getBitmap(result ? "remove_ready" : "remove"));
        tipTV.setTextColor(result ? 0xffff6905 : 0xffffffff);
        return result;
    }

    @Override
    protected final void onConfigurationChanged(Configuration newConfig) {
        // The rectangle is rebuilt before the superclass handles the change, so hitTest uses the
        // screen size reported after it, for example after a rotation.
        initData(getContext());
        super.onConfigurationChanged(newConfig);
    }
}
