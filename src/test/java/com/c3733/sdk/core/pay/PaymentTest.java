package com.c3733.sdk.core.pay;

import static com.c3733.sdk.TestSupport.server;
import static com.c3733.sdk.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.PayListener;
import com.c3733.sdk.TestSupport;
import com.c3733.sdk.core.net.ApiUrls;
import com.c3733.sdk.core.pay.view.PayCenterView;
import com.c3733.sdk.core.ui.dialog.SuccessDialog;
import com.c3733.sdk.params.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import walletstub.WalletStub;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    final List<String> heard = new ArrayList<>();
    Activity game;
    PaymentActivity pay;

    // An order sold through GameSDK.pay; answers its page's bridge
    ClientJSInterface open(String user, int amount) {
        game = TestSupport.initSdk();
        TestSupport.login(user);
        heard.clear();
        PayParams params = new PayParams();
        params.amount = amount;
        GameSDK.defaultSDK().pay(params, new PayListener() {
            public void paySuccess(String msg) { heard.add("ok " + msg); }
            public void payError(String msg) { heard.add("err " + msg); }
            public void payCancel() { heard.add("cancel"); }
        });
        pay = Robolectric.buildActivity(PaymentActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        if (amount == 0) return null;
        waitFor(() -> url(top()) != null);
        return bridge(top());
    }

    ClientJSInterface open() {
        return open("player", 10);
    }

    PayCenterView top() {
        ViewGroup stack = (ViewGroup) pay.payCenterView.getParent();
        return (PayCenterView) stack.getChildAt(stack.getChildCount() - 1);
    }

    static WebView web(PayCenterView v) {
        return (WebView) v.getChildAt(1);
    }

    static String url(PayCenterView v) {
        return shadowOf(web(v)).getLastLoadedUrl();
    }

    static ClientJSInterface bridge(PayCenterView v) {
        return (ClientJSInterface) shadowOf(web(v)).getJavascriptInterface("sdk");
    }

    static String title(PayCenterView v) {
        ViewGroup bar = (ViewGroup) v.getChildAt(0);
        return bar.getVisibility() == 0 ? ((TextView) bar.getChildAt(1)).getText().toString() : null;
    }

    void closed(String expected) {
        waitFor(pay::isFinishing);
        assertEquals(expected, heard.toString());
    }

    void back() {
        pay.onKeyDown(4, new KeyEvent(0, 4));
    }

    @Test
    public void opensOrderPageOrRefusal() {
        open();
        assertEquals("1", server.orderStatus(pay.payParams.order_id));
        assertEquals(ApiUrls.getPayPageUrl(pay.payParams.pay_token), url(top()));
        open("player", 0);
        closed("[err 充值金额错误]");
        assertEquals("充值金额错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void platformCoinsPayOrFallShort() {
        server.addUser("coins", "secret1", 50);
        open("coins", 30).ptbPay();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog.getWindow().getDecorView()).innerText().contains("支付成功"));
        assertEquals(20, server.balance("coins"));
        dialog.dismiss();
        closed("[ok 支付成功]");
        open("coins", 30).ptbPay();
        waitFor(() -> "平台币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.orderStatus(pay.payParams.order_id));
        assertEquals(20, server.balance("coins"));
    }

    @Test
    public void eachCloseReportsOnce() {
        String[] expected = {"[err 支付失败]", "[cancel]", "[err x]", "[err 支付失败]", "[err 订单不存在]",
                "[err 支付失败]", "[]"};
        for (int i = 0; i < 7; i++) {
            ClientJSInterface sdk = open();
            if (i == 0) sdk.close();
            if (i == 1) sdk.cancelPay();
            if (i == 2) sdk.payError("x");
            if (i == 3) sdk.paySuccess();
            if (i == 4) sdk.queryOrder("SO1");
            if (i == 5) assertTrue(shadowOf(web(top())).getWebViewClient()
                    .shouldOverrideUrlLoading(web(top()), server.url() + "/pay/result"));
            if (i == 6) back();
            closed(expected[i]);
        }
    }

    @Test
    public void walletStartsFailUnlessPaid() {
        for (int i = 0; i < 11; i++) {
            ClientJSInterface sdk = open();
            PayParams p = pay.payParams;
            String id = p.order_id;
            String[] sent = {"alipay " + p.order_id, "alipay A1", "alipay info", "ipaynow " + p.order_id,
                    "ipaynow SO1", "ipaynow T1", "wechat {}"};
            WalletStub.paid = i >= 7;
            if (i == 0 || i == 7) sdk.startAlipay();
            if (i == 1 || i == 10) sdk.startAlipayByOrderId("A1");
            if (i == 2) sdk.startAlipayByOrderInfo("info");
            if (i == 3) sdk.startIpaynowWechatPay();
            if (i == 4) sdk.startIpaynowWechatPayByOrderId("SO1");
            if (i == 5) sdk.startIpaynowWechatPayByToken("T1");
            if (i == 6) sdk.startWechatPay("{}");
            if (i == 8) sdk.startIpaynowWechatPayByToken(p.pay_token);
            if (i == 9) sdk.startWechatPay("{\"order_id\": \"" + p.order_id + "\"}");
            boolean paid = i >= 7 && i <= 9;
            closed(paid ? "[ok 支付成功]" : "[err 支付失败]");
            assertEquals(paid ? "2" : "1", server.orderStatus(id));
            if (i < 7) assertEquals(sent[i], WalletStub.wallet + " " + WalletStub.order);
        }
        WalletStub.paid = false;
    }

    @Test
    public void windowsPushAndPop() {
        ClientJSInterface sdk = open();
        PayCenterView main = top();
        assertNull(title(main));
        sdk.openWindow(server.url() + "/service", "客服");
        waitFor(() -> top() != main);
        assertEquals("客服", title(top()));
        assertEquals(8, main.getVisibility());
        assertEquals(server.url() + "/service", url(top()));
        bridge(top()).back();
        waitFor(() -> top() == main);
        assertEquals(0, main.getVisibility());
        pay.showPayExplain();
        assertEquals("充值说明", title(top()));
        assertEquals(ApiUrls.getPayExplainUrl(), url(top()));
        shadowOf(web(top())).setCanGoBack(true);
        back();
        assertEquals(1, shadowOf(web(top())).getGoBackInvocations());
        shadowOf(web(top())).setCanGoBack(false);
        back();
        assertSame(main, top());
        pay.showPayHistory();
        assertEquals("充值记录", title(top()));
        assertEquals(ApiUrls.getPayHistoryUrl(), url(top()));
        ((ViewGroup) top().getChildAt(0)).getChildAt(0).performClick();
        assertSame(main, top());
        back();
        closed("[err 支付失败]");
    }

    @Test
    public void pageHelpers() {
        ClientJSInterface sdk = open();
        sdk.showToast("hi");
        waitFor(() -> "hi".equals(ShadowToast.getTextOfLatestToast()));
        sdk.showLoadingDialog("wait");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        sdk.dismissLoadingDialog();
        waitFor(() -> !loading.isShowing());
        String pkg = game.getPackageName();
        assertTrue(sdk.checkInstall(pkg));
        assertFalse(sdk.checkInstall("no.such.app"));
        sdk.openApp("no.such.app");
        assertEquals("未找到相关应用", ShadowToast.getTextOfLatestToast());
        sdk.openInBrowser("http://a/2");
        assertEquals("http://a/2", shadowOf(pay).getNextStartedActivity().getDataString());
        sdk.sendEmail("a@b.c");
        assertEquals("mailto:a@b.c", shadowOf(pay).getNextStartedActivity().getDataString());
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = "Game";
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), info);
        sdk.goToGame("");
        assertEquals("Game", shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3 " + Build.MODEL + " {\"verify\":1} 1 1.0.0", sdk.getFrom() + " " + sdk.getModel() + " "
                + sdk.init() + " " + sdk.sdkVersionCode() + " " + sdk.sdkVersionName());
        sdk.showSuccessDialog();
        ShadowDialog.getLatestDialog().dismiss();
        closed("[err 支付失败]");
    }
}
