/*
 * Keeps a back stack of views in one container, where the top is the last child: push hides the
 * current top and appends the new view visible, and pop hides and removes the top and reveals the
 * one beneath. Each step can run an animation on the view it shows or hides.
 */
package com.c3733.sdk.core.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

// A stack of views in the container: the top child shows, the ones below are hidden
public class ViewManager {
    private final ViewGroup container;

    public ViewManager(ViewGroup container) {
        this.container = container;
    }

    public void push(View view) {
        push(view, null, null);
    }

    public void push(View view, Animation enter, Animation exit) {
        // On an empty container getTopView returns null, since getChildAt returns null out of
        // range, and show skips it, so the first push works.
        show(getTopView(), View.GONE, exit);
        this.container.addView(view);
        show(view, View.VISIBLE, enter);
    }

    public void pop(Animation enter, Animation exit) {
        View top = getTopView();
        show(top, View.GONE, exit);
        this.container.removeView(top);
        show(getTopView(), View.VISIBLE, enter);
    }

    public boolean canPop() {
        // More than one child is needed so that a pop leaves a view to reveal.
        return this.container.getChildCount() > 1;
    }

    public View getTopView() {
        return this.container.getChildAt(this.container.getChildCount() - 1);
    }

    public void destroy() {
        this.container.removeAllViews();
    }

    private static void show(View view, int visibility, Animation animation) {
        if (view != null) {
            view.setVisibility(visibility);
            if (animation != null) {
                view.startAnimation(animation);
            }
        }
    }
}
