/*
 * Builds in code a dialog with no title bar and a transparent window. It contains a white rounded
 * card, 600 design px wide, with a centred title, a message inside a ScrollView and a full-width
 * orange close button. setTitle and setMessage fill in the texts. setScrollable switches the
 * message area between a fixed height and the height of its content, and the button dismisses the
 * dialog.
 */
package com.c3733.sdk.core.floatview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.c3733.sdk.core.CommonUtils;

/** A notice with a title, a message and a close button. */
public final class NoticeDialog extends Dialog implements View.OnClickListener {
    final TextView titleTV, messageTV, closeBtn;
    private final ScrollView scrollView;

    public NoticeDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background means only the rounded card is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        int padding = CommonUtils.scale(30);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundDrawable(CommonUtils.createRoundDrawable(0xffffffff, CommonUtils.scale(5)));
        titleTV = CommonUtils.createTextView(context, "", 0xff000000, CommonUtils.scale(32));
        root.addView(titleTV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView = new ScrollView(context);
        messageTV = CommonUtils.createGravityTextView(context, "", 0xff333333, Gravity.LEFT, false, CommonUtils.scale(26));
        // Half the card padding sits above and below the message.
        messageTV.setPadding(0, padding / 2, 0, padding / 2);
        scrollView.addView(messageTV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeBtn = CommonUtils.createTextView(context, "我知道了", 0xffffffff, CommonUtils.scale(28));
        closeBtn.setPadding(0, padding / 2, 0, padding / 2);
        closeBtn.setBackgroundDrawable(CommonUtils.createRoundDrawable(0xffff6905, CommonUtils.scale(5)));
        closeBtn.setOnClickListener(this);
        root.addView(closeBtn, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: on a 1080 px short side, 600 design px becomes 864 px.
        setContentView(root, new ViewGroup.LayoutParams(CommonUtils.scale(600), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The window title is removed, so the title goes to the dialog's own TextView instead.
        titleTV.setText(title);
    }

    /** The texts break lines with {@code <br>}. */
    public void setMessage(String msg) {
        // The pattern ignores case and allows spaces and a slash, so "<br>", "<BR/>" and "<br />"
        // all become a newline. A null message shows as empty.
        messageTV.setText(msg == null ? "" : msg.replaceAll("(?i)<br\\s*/?>", "\n"));
    }

    /** A scrollable notice keeps its message in a fixed-height area that scrolls. */
    public void setScrollable(boolean scrollable) {
        // -2 is WRAP_CONTENT. A scrollable notice fixes the area at 500 design px, and
        // requestLayout applies the change to a view that has already been laid out.
        scrollView.getLayoutParams().height = scrollable ? CommonUtils.scale(500) : -2;
        scrollView.requestLayout();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
