/*
 * Opens a URL in a new PayCenterView that has a title bar, pushed onto the activity's view stack
 * with animation. Back presses later pop it.
 */
package com.c3733.sdk.core.pay;

import com.c3733.sdk.core.pay.view.PayCenterView;

final class OpenWindowTask implements Runnable {
    private ClientJSInterface jsInterface;
    private final String title;
    private final String url;

    OpenWindowTask(ClientJSInterface jsInterface, String title, String url) {
        this.jsInterface = jsInterface;
        this.title = title;
        this.url = url;
    }

    @Override
    public final void run() {
        PayCenterView view = new PayCenterView(this.jsInterface.activity);
        view.showTitleBar();
        // A null title leaves the view with its own title.
        if (this.title != null) {
            view.setTitle(this.title);
        }
        this.jsInterface.activity.showView(view);
        view.loadUrl(this.url);
    }
}
