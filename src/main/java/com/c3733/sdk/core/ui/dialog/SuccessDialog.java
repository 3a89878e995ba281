/*
 * Builds a plain dialog, a message text over a confirm button, on the PaymentActivity. The button
 * only dismisses. Closing the activity lives in the dismiss listener, so cancels, back presses and
 * the button all end the same way. setMessage may run before or after show.
 */
package com.c3733.sdk.core.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.pay.PaymentActivity;

// The payment succeeded: dismissing the dialog (button or back) closes the payment, which queries the order
public class SuccessDialog extends Dialog {
    private final TextView message;

    public SuccessDialog(final PaymentActivity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels and is not scaled for screen density.
        layout.setPadding(40, 40, 40, 40);
        this.message = new TextView(activity);
        layout.addView(this.message);
        Button confirm = new Button(activity);
        confirm.setText("\u786e\u5b9a");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(confirm);
        setContentView(layout);
        // Registered once here; a later setOnDismissListener would replace it, and dismissing
        // would then leave the activity open.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                activity.close();
            }
        });
    }

    public void setMessage(String message) {
        this.message.setText(message);
    }
}
