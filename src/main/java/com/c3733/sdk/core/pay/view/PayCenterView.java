/*
 * Lays out a hidden title bar over a web view that fills the remaining height, with JavaScript
 * enabled. The web client watches navigation: once setResultUrl is given, any address starting
 * with it closes the PaymentActivity. The titled constructor used by subclasses shows the bar
 * before loading its address. loadDefault instead opens the pay page for the activity's pay token.
 */
package com.c3733.sdk.core.pay.view;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.c3733.sdk.core.net.ApiUrls;
import com.c3733.sdk.core.pay.ClientJSInterface;
import com.c3733.sdk.core.pay.PaymentActivity;

// A page of the payment screen: an optional title bar over a web view that carries the bridge "sdk"
public class PayCenterView extends LinearLayout {
    private final PaymentActivity activity;
    private final LinearLayout titleBar;
    private final TextView title;
    private final WebView webView;
    private String resultUrl;

    public PayCenterView(final PaymentActivity activity) {
        super(activity);
        this.activity = activity;
        setOrientation(VERTICAL);
        this.titleBar = new LinearLayout(activity);
        this.titleBar.setVisibility(GONE);
        TextView back = new TextView(activity);
        back.setText(" < ");
        back.setTextSize(20);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves through the activity, not through web history; onKeyDown
                // handles history.
                activity.goBack();
            }
        });
        this.titleBar.addView(back);
        this.title = new TextView(activity);
        this.title.setTextSize(18);
        this.titleBar.addView(this.title);
        addView(this.titleBar);
        this.webView = new WebView(activity);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new ClientJSInterface(activity, this.webView), "sdk");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the web view from loading a result address; other addresses
                // load normally.
                return isResult(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Also checked here because addresses passed to loadUrl do not go through
                // shouldOverrideUrlLoading.
                isResult(url);
            }
        });
        // Height 0 with weight 1 gives the web view all the height left below the title bar.
        addView(this.webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    PayCenterView(PaymentActivity activity, String title, String url) {
        this(activity);
        showTitleBar();
        setTitle(title);
        loadUrl(url);
    }

    // Reaching the result page ends the payment
    private boolean isResult(String url) {
        // A prefix match, so query strings or subpaths after the result address also end the
        // payment; with no result address set, nothing matches.
        if (this.resultUrl == null || url == null || !url.startsWith(this.resultUrl)) {
            return false;
        }
        this.activity.close();
        return true;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    public void loadDefault() {
        loadUrl(ApiUrls.getPayPageUrl(this.activity.payParams.pay_token));
    }

    public void showTitleBar() {
        this.titleBar.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history first; returning false lets the caller handle the key
        // once history is empty.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        return false;
    }
}
