/*
 * Hosts the payment flow. onCreate takes PayParams from CoreApi, builds a FrameLayout container
 * under a ViewManager, pushes a PayCenterView and requests a new order, whose callback then loads
 * the pay page. Bridge tasks and request callbacks call close, goBack and showView here, and read
 * or update the public payParams. Closing either finishes at once or first queries the order
 * through PayQueryCallback, which reports the result and finishes.
 */
package com.c3733.sdk.core.pay;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.c3733.sdk.core.BaseActivity;
import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.net.OrderApi;
import com.c3733.sdk.core.pay.view.PayCenterView;
import com.c3733.sdk.core.pay.view.PayExplainView;
import com.c3733.sdk.core.pay.view.PayHistoryView;
import com.c3733.sdk.core.util.LoadingDialog;
import com.c3733.sdk.core.widget.ViewManager;
import com.c3733.sdk.params.PayParams;

public class PaymentActivity extends BaseActivity {
    /**
     * Shared with bridge methods, tasks and callbacks, which write order and pay fields into it
     * between requests.
     */
    public PayParams payParams;
    private boolean startWechatPay = false;
    /**
     * Set by the bridge once the page opens a URL or window; goBack then queries the order when no
     * view is left to pop.
     */
    private boolean queryOrderWhenClose = false;
    private ViewGroup container;
    private ViewManager viewManager;
    /**
     * Package-private so CreateOrderCallback can set the result URL and load the pay page into it.
     */
    PayCenterView payCenterView;
    private FrameLayout layout;

    private void createOrder() {
        LoadingDialog.show(getActivity());
        OrderApi.createOrder(this.payParams, new CreateOrderCallback(this));
    }

    private void queryOrder() {
        LoadingDialog.show(getActivity(), "\u6b63\u5728\u67e5\u8be2...");
        OrderApi.queryOrder(this.payParams, new PayQueryCallback(this));
    }

    public void close() {
        close(true);
    }

    // Closing queries the order result first, unless the listener has already been told
    public void close(boolean queryOrder) {
        if (queryOrder)
            queryOrder();
        else
            finish();
    }

    @Override
    public void finish() {
        // Null when onCreate finished early because of missing PayParams, before the ViewManager
        // was built.
        if (this.viewManager != null) {
            this.viewManager.destroy();
        }
        super.finish();
    }

    public void goBack() {
        // Back pops a pushed view with animation; only on the root view does it close, querying
        // first when queryOrderWhenClose was set.
        if (this.viewManager.canPop())
            this.viewManager.pop(CommonUtils.getPopEnterAnim(), CommonUtils.getPopExitAnim());
        else
            close(this.queryOrderWhenClose);
    }

    public void noticeWechatPay() {
        this.startWechatPay = true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPortrait();
        this.payParams = CoreApi.getCoreApi().getParams();
        // Without pay parameters from CoreApi there is nothing to pay for, so the activity
        // finishes before building any views.
        if (this.payParams == null) {
            finish();
            return;
        }
        this.layout = new FrameLayout(getActivity());
        setContentView(this.layout);
        this.container = new FrameLayout(getActivity());
        this.container.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        this.layout.addView(this.container, params);
        this.viewManager = new ViewManager(this.container);
        this.payCenterView = new PayCenterView(this);
        this.viewManager.push(this.payCenterView);
        // The order request goes out after payCenterView is pushed, since CreateOrderCallback
        // loads its URL into that view.
        createOrder();
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The top view gets the key first; unhandled back presses go to goBack, and other
        // unhandled keys return false.
        View currentView = this.viewManager.getTopView();
        if ((currentView != null) && (currentView.onKeyDown(keyCode, keyEvent))) {
            return true;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if ((this.startWechatPay) && (hasFocus)) {
            this.startWechatPay = false;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public void queryOrderWhenClose() {
        this.queryOrderWhenClose = true;
    }

    public void setPayParams(PayParams payParams) {
        this.payParams = payParams;
    }

    public void showPayExplain() {
        this.viewManager.push(new PayExplainView(this), CommonUtils.getPushEnterAnim(),
                CommonUtils.getPushExitAnim());
    }

    public void showPayHistory() {
        this.viewManager.push(new PayHistoryView(this), CommonUtils.getPushEnterAnim(),
                CommonUtils.getPushExitAnim());
    }

    public void showView(View view) {
        this.viewManager.push(view, CommonUtils.getPushEnterAnim(), CommonUtils.getPushExitAnim());
    }
}
