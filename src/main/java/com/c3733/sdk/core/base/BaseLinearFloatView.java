package com.c3733.sdk.core.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.c3733.sdk.core.CommonUtils;

/**
 * A floating panel view on a LinearLayout: the constructor runs initView, onPostCreate (by default
 * initData) and bindListeners (by default initListener), so either family of hooks can be overridden.
 */
public abstract class BaseLinearFloatView extends LinearLayout implements View.OnClickListener {
    public BaseLinearFloatView(Context context) {
        super(context);
        initView(context);
        onPostCreate(context);
        bindListeners();
    }

    protected abstract void initView(Context context);

    protected void onPostCreate(Context context) {
        initData(context);
    }

    protected void initData(Context context) {
    }

    protected void bindListeners() {
        initListener();
    }

    protected void initListener() {
    }

    public int scale(int size) {
        return CommonUtils.scale(size);
    }

    protected int scaleSize(int size) {
        return scale(size);
    }

    protected int scaleWidth(int size) {
        return scale(size);
    }
}
