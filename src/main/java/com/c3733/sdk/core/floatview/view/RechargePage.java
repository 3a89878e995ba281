/*
 * Builds a white page from code: a title bar with a back arrow, a numeric amount field and a pay
 * button, stacked in one vertical layout. Both buttons share onClick, which tells them apart by
 * identity. Back hands control to the PanelCallback. Pay turns the field into a PayParams and
 * passes it to GameSDK's pay, with this page as the PayListener. Every outcome (success, error or
 * cancel) ends in a toast, and the page keeps no state about the payment.
 */
package com.c3733.sdk.core.floatview.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.PayListener;
import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.base.BaseFloatView;
import com.c3733.sdk.core.util.Toast;
import com.c3733.sdk.params.PayParams;

/**
 * The panel page for buying platform coins through the SDK's own payment.
 */
public final class RechargePage extends BaseFloatView implements PayListener {
    private ImageView backBtn;
    private EditText amountET;
    private TextView payBtn;
    /**
     * Supplied by the host panel; back navigation goes through it instead of this view.
     */
    private PanelCallback callback;

    public RechargePage(Context context, PanelCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void initView(Context context) {
        setBackgroundColor(0xffffffff);
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        addView(ll, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        RelativeLayout bar = new RelativeLayout(context);
        bar.addView(CommonUtils.createTextView(context, "充值平台币", 0xff000000, scale(36)), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backBtn = CommonUtils.createImageView(context, "arrow_left_black");
        backBtn.setPadding(scale(28), scale(34), scale(28), scale(34));
        backBtn.setOnClickListener(this);
        bar.addView(backBtn, scale(77), scale(107));
        ll.addView(bar, LayoutParams.MATCH_PARENT, scale(107));

        amountET = CommonUtils.createEditText(context, "请输入充值数量", InputType.TYPE_CLASS_NUMBER, 8);
        ll.addView(amountET, LayoutParams.MATCH_PARENT, scale(90));

        payBtn = CommonUtils.createTextView(context, "立即充值", 0xffff6905, scale(32));
        payBtn.setBackgroundDrawable(CommonUtils.createPrimaryButtonBackground());
        payBtn.setOnClickListener(this);
        ll.addView(payBtn, LayoutParams.MATCH_PARENT, scale(90));
    }

    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            callback.goBack();
        } else if (v == payBtn) {
            int amount;
            try {
                // The text is trimmed before parsing, so " 50 " gives 50; empty or non-numeric
                // text throws and falls to 0.
                amount = Integer.parseInt(amountET.getText().toString().trim());
            } catch (NumberFormatException e) {
                amount = 0;
            }
            // Zero covers both unparsed and literal zero input, so one toast serves both cases and
            // no payment starts.
            if (amount <= 0) {
                Toast.show("请输入充值金额");
                return;
            }
            PayParams params = new PayParams();
            params.amount = amount;
            params.product_name = "平台币";
            // The order id is ptb followed by the current time in milliseconds, for example ptb123
            // at time 123.
            params.cp_order_id = "ptb" + System.currentTimeMillis();
            GameSDK.defaultSDK().pay(params, this);
        }
    }

    @Override
    public void paySuccess(String msg) {
        Toast.show(msg);
    }

    @Override
    public void payError(String msg) {
        Toast.show(msg);
    }

    @Override
    public void payCancel() {
        Toast.show("已取消支付");
    }
}
