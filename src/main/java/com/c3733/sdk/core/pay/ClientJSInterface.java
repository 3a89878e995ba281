/*
 * Exposes payment-page actions to JavaScript in the WebView and routes them into PaymentActivity.
 * WebView calls @JavascriptInterface methods on a background thread, so most actions wrap their
 * work in a small Runnable task and post it to a Handler bound to the looper of the thread that
 * built this bridge. The tasks read the package-private activity and webView fields. Several
 * methods write order_id or pay_params into the activity's shared payParams before posting, so the
 * posted task sees the new value. Getters such as getAuthInfo and getToken return plain or JSON
 * strings straight back to the page.
 */
package com.c3733.sdk.core.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.AppInfo;
import com.c3733.sdk.core.CommonUtils;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.DeviceInfo;
import com.c3733.sdk.core.data.ChannelConfig;
import com.c3733.sdk.core.data.UserInfo;
import com.c3733.sdk.core.net.OrderApi;
import com.c3733.sdk.core.pay.channel.AlipayChannel;
import com.c3733.sdk.core.pay.channel.IpaynowChannel;
import com.c3733.sdk.core.pay.channel.PayChannel;
import com.c3733.sdk.core.pay.channel.WechatPayChannel;
import com.c3733.sdk.core.ui.dialog.SuccessDialog;
import com.c3733.sdk.core.util.EmailSender;
import com.c3733.sdk.core.util.LoadingDialog;
import com.c3733.sdk.core.util.Logger;
import com.c3733.sdk.core.util.Toast;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.utils.LightBroadcastManager;

import org.json.JSONObject;

public class ClientJSInterface {
    WebView webView;
    PaymentActivity activity;
    private Handler handler;

    public ClientJSInterface(PaymentActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // Binds to the looper of the constructing thread, so posted tasks run there and not on the
        // bridge thread.
        this.handler = new Handler();
    }

    @JavascriptInterface
    public void back() {
        Logger.debug("back");
        // Logged here on the bridge thread; BackTask then pops a view or closes the activity, and
        // destroys this WebView.
        this.handler.post(new BackTask(this));
    }

    @JavascriptInterface
    public void cancelPay() {
        this.handler.post(new CancelPayTask(this));
    }

    @JavascriptInterface
    public void cardPay() {
        this.handler.post(new CardPayTask(this));
    }

    @JavascriptInterface
    public boolean checkInstall(String packageName) {
        return CommonUtils.isAppInstalled(this.activity.getActivity(), packageName);
    }

    @JavascriptInterface
    public void close() {
        Logger.debug("close window");
        this.handler.post(new CloseTask(this));
    }

    @JavascriptInterface
    public void close(boolean queryFirst) {
        // Passing true queries the order before finishing; false finishes at once.
        this.handler.post(() -> this.activity.close(queryFirst));
    }

    @JavascriptInterface
    public void dismissLoadingDialog() {
        this.handler.post(new DismissLoadingTask(this));
    }

    @JavascriptInterface
    public String getAuthInfo() {
        // Builds a JSON object for the page; if a put throws, the error is logged and the returned
        // string holds only the fields added before it.
        JSONObject json = new JSONObject();
        try {
            json.put("channel", CommonUtils.formatChannel(ChannelConfig.getInstance().channel));
            json.put("isTest", Logger.testMode);
            // Comes from getToken, so it is an empty string when CoreApi has no user.
            json.put("token", getToken());
            json.put("uuid", DeviceInfo.getUuid());
            json.put("versionCode", AppInfo.getInstance().versionCode);
        } catch (Exception e) {
            Logger.error(e);
        }
        String s = json.toString();
        // The result holds the user token, so only the call itself is logged
        Logger.debug("getAuthInfo");
        return s;
    }

    @JavascriptInterface
    public String getFrom() {
        Logger.debug("getFrom");
        return "3";
    }

    @JavascriptInterface
    public String getModel() {
        Logger.debug("getModel");
        return Build.MODEL;
    }

    @JavascriptInterface
    public String getToken() {
        UserInfo user = CoreApi.getUserInfo();
        Logger.debug("getToken");
        // With no user from CoreApi the page gets an empty string; otherwise it gets the stored
        // token.
        if (user == null) {
            return "";
        }
        return user.token;
    }

    @JavascriptInterface
    public void goToGame(String url) {
        Context context = GameSDK.defaultSDK().getContext();
        // Without an SDK context there is nothing to launch, so the call returns before logging.
        if (context == null) {
            return;
        }
        Logger.debug("goToGame", url);
        // The url argument is only logged; the app relaunched is the one named by DeviceInfo's
        // packageName.
        CommonUtils.launchApp(context, DeviceInfo.getInstance().packageName, 0);
    }

    @JavascriptInterface
    public String init() {
        JSONObject json = new JSONObject();
        try {
            // The page receives the string {"verify":1}.
            json.put("verify", 1);
        } catch (Exception e) {
            Logger.error(e);
        }
        return json.toString();
    }

    @JavascriptInterface
    public void logout() {
        GameSDK.defaultSDK().logout();
        // After the SDK logout, an in-process broadcast with action "action.logout" lets
        // registered receivers react.
        Intent intent = new Intent("action.logout");
        LightBroadcastManager.getInstance().sendBroadcast(intent);
    }

    @JavascriptInterface
    public void openApp(String info) {
        try {
            Logger.debug("open app", info);
            // If resolving or starting the app throws, the catch block shows a toast and logs the
            // error.
            Intent intent = this.activity.getActivity().getPackageManager().getLaunchIntentForPackage(info);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!CommonUtils.isEmpty(info)) {
                intent.setPackage(info);
            }
            this.activity.getActivity().startActivity(intent);
        } catch (Exception e) {
            Toast.show("\u672a\u627e\u5230\u76f8\u5173\u5e94\u7528");
            Logger.error(e);
        }
    }

    @JavascriptInterface
    public void openInBrowser(String url) {
        Logger.debug("openInBrowser", url);
        // Delegates to openUrl(url), which passes a null package name.
        openUrl(url);
    }

    @JavascriptInterface
    public void openInNewWindow(String url) {
    }

    @JavascriptInterface
    public void openUrl(String url) {
        openUrl(url, null);
    }

    @JavascriptInterface
    public void openUrl(String url, String packageName) {
        // Marking the activity first means a later back press from its last view queries the order
        // before finishing.
        this.activity.queryOrderWhenClose();
        CommonUtils.openUrl(this.activity.getActivity(), url, packageName);
    }

    @JavascriptInterface
    public void openWindow(String url) {
        openWindow(url, null);
    }

    @JavascriptInterface
    public void openWindow(String url, String title) {
        // As with openUrl, opening another window makes a later close through goBack query the
        // order result.
        this.activity.queryOrderWhenClose();
        Logger.debug("open window", title + ":" + url);
        // OpenWindowTask pushes a new PayCenterView with a title bar; a null title leaves that
        // view's own title.
        this.handler.post(new OpenWindowTask(this, title, url));
    }

    @JavascriptInterface
    public void payError() {
        payError("\u652f\u4ed8\u5931\u8d25");
    }

    @JavascriptInterface
    public void payError(String message) {
        // PayErrorTask reports this message and finishes without an order query.
        this.handler.post(new PayErrorTask(this, message));
    }

    @JavascriptInterface
    public void paySuccess() {
        paySuccess("\u652f\u4ed8\u6210\u529f");
    }

    @JavascriptInterface
    public void paySuccess(String message) {
        // CloseViewTask calls activity.close(), which runs an order query, so the result reported
        // to the listener comes from that query's callback.
        this.handler.post(new CloseViewTask(this));
    }

    @JavascriptInterface
    public void ptbPay() {
        // The dialog shown here is dismissed by PtbPayCallback on either outcome.
        LoadingDialog.show(this.activity.getActivity(), "\u6b63\u5728\u652f\u4ed8...");
        OrderApi.ptbPay(this.activity.payParams, new PtbPayCallback(this));
    }

    @JavascriptInterface
    public void queryOrder() {
        queryOrder(null);
    }

    @JavascriptInterface
    public void queryOrder(String orderId) {
        PayParams payParams = this.activity.payParams;
        // A null or empty orderId keeps the current order_id; any other value overwrites the
        // shared payParams, e.g. queryOrder("X1") makes QueryOrderTask query X1.
        if (!CommonUtils.isEmpty(orderId)) {
            payParams.order_id = orderId;
        }
        Logger.debug("queryOrder", payParams.order_id);
        this.handler.post(new QueryOrderTask(this));
    }

    @JavascriptInterface
    public int sdkVersionCode() {
        return AppInfo.getInstance().versionCode;
    }

    @JavascriptInterface
    public String sdkVersionName() {
        return AppInfo.getInstance().versionName;
    }

    @JavascriptInterface
    public void sendEmail(String address) {
        EmailSender.send(this.activity.getActivity(), address, "", "");
    }

    @JavascriptInterface
    public void sendOpen(boolean open) {
    }

    @JavascriptInterface
    public void showLoadingDialog() {
        LoadingDialog.show(this.activity.getActivity());
    }

    @JavascriptInterface
    public void showLoadingDialog(String message) {
        LoadingDialog.show(this.activity.getActivity(), message);
    }

    @JavascriptInterface
    public void showSuccessDialog() {
        SuccessDialog dialog = new SuccessDialog(this.activity);
        dialog.setMessage("\u652f\u4ed8\u6210\u529f");
        dialog.show();
    }

    @JavascriptInterface
    public void showToast(String text) {
        this.handler.post(new ToastTask(this, text));
    }

    @JavascriptInterface
    public void startAlipay() {
        this.handler.post(new AlipayTask(this));
    }

    @JavascriptInterface
    public void startAlipayByOrderId(String charge) {
        this.handler.post(new AlipayByOrderIdTask(this, charge));
    }

    @JavascriptInterface
    public void startAlipayByOrderInfo(String orderInfo) {
        this.handler.post(new AlipayByOrderInfoTask(this, orderInfo));
    }

    @JavascriptInterface
    public void startIpaynowWechatPay() {
        this.handler.post(new IpaynowWechatPayTask(this));
    }

    @JavascriptInterface
    public void startIpaynowWechatPayByOrderId(String orderId) {
        // Set before posting so the task's IpaynowChannel reads this order_id from the shared
        // payParams.
        this.activity.payParams.order_id = orderId;
        this.handler.post(new IpaynowWechatPayByOrderIdTask(this));
    }

    @JavascriptInterface
    public void startIpaynowWechatPayByToken(String token) {
        this.handler.post(new IpaynowWechatPayByTokenTask(this, token));
    }

    @JavascriptInterface
    public void startWechatPay(String params) {
        // Unlike most bridge methods, this one builds the channel and starts payment directly on
        // the calling thread instead of posting a task.
        PayParams payParams = this.activity.payParams;
        payParams.pay_params = params;
        // payChannel is fixed to "wechat_pay", so the chain below selects WechatPayChannel.
        String payChannel = "wechat_pay";
        Logger.info("pay channel", payChannel);
        PayChannel payService = null;
        if ("alipay".equals(payChannel)) {
            payService = new AlipayChannel(activity, payParams);
        } else if ("nowpay_wx_wap".equals(payChannel)) {
            payService = new IpaynowChannel(activity, payParams);
        } else if ("wechat_pay".equals(payChannel)) {
            payService = new WechatPayChannel(activity, payParams);
        }
        payService.pay();
        // Sets the activity's startWechatPay flag, which onWindowFocusChanged clears once the
        // window regains focus.
        this.activity.noticeWechatPay();
    }

    @JavascriptInterface
    public void updateSession() {
    }
}
