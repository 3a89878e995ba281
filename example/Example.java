/*
 * Runs the SDK end to end under Robolectric against a local StubServer. It adds a user to the
 * server, logs in through GameSDK, and pays an order through PaymentActivity's web page and its
 * "sdk" JavaScript interface. It then renames the user from the user center, steps the speed, and
 * clicks a strategy row. Each step that finishes asynchronously is followed by waitFor, which
 * pumps the main looper until a condition holds. The steps depend on their order: pay needs the
 * activity that init stored, and the user center reads the UserInfo2 that login filled.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.PayListener;
import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.bean.NewsItem;
import com.c3733.sdk.core.bean.UserInfo2;
import com.c3733.sdk.core.floatview.dialog.BenefitDialog;
import com.c3733.sdk.core.floatview.view.PanelCallback;
import com.c3733.sdk.core.floatview.view.StrategyPanelView;
import com.c3733.sdk.core.floatview.view.UserCenterView;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.pay.ClientJSInterface;
import com.c3733.sdk.core.pay.PaymentActivity;
import com.c3733.sdk.core.speed.SpeedController;
import com.c3733.sdk.core.speed.SpeedService;
import com.c3733.sdk.core.ui.SettingsItem;
import com.c3733.sdk.core.ui.dialog.SuccessDialog;
import com.c3733.sdk.params.PayParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import speedstub.SpeedEngine;
import stubserver.StubServer;

/**
 * A game's part, run under Robolectric: the README's example command starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Prints each navigation request that UserCenterView and StrategyPanelView make instead of
     * changing pages, so the output shows what each click asked for.
     */
    private final PanelCallback panel = new PanelCallback() {
        public void openNews(int id, String typeName) { System.out.println("panel: open news " + id + " (" + typeName + ")"); }
        public void openNewsList() { System.out.println("panel: open news list"); }
        public void openConsumeRecords() { System.out.println("panel: open consume records"); }
        public void logout() { System.out.println("panel: logout"); }
        public void showPage(View page) { System.out.println("panel: show " + page.getClass().getSimpleName()); }
        public void goBack() { System.out.println("panel: back"); }
    };

    @Test
    public void run() {
        StubServer server = StubServer.start();
        server.addUser("player", "secret1", 100);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // init has to come first, because pay starts its activity from the activity stored here,
        // and the server URL points the SDK at the local StubServer.
        GameSDK.defaultSDK().init(game, server.url(), "1");
        GameSDK.defaultSDK().login("player", "secret1", new ApiCallback() {
            public void onResponse(ApiResponse r) { System.out.println("login: " + r.isSuccess() + " " + r.getMessage()); }
            public void onError(int code, String msg) { System.out.println("login failed: " + msg); }
        });
        // GameSDK stores the session only when the login answer is a success, so this wait returns
        // only after a successful login.
        waitFor(() -> CoreApi.getUserInfo() != null);
        System.out.println("user " + UserInfo2.getInstance().username + ", balance " + UserInfo2.getInstance().balance);

        PayParams order = new PayParams();
        order.amount = 30;
        order.product_name = "60 gems";
        order.cp_order_id = "game-001";
        // Robolectric only records the started intent, so the next line builds PaymentActivity
        // from that recorded intent by hand.
        GameSDK.defaultSDK().pay(order, new PayListener() {
            public void paySuccess(String msg) { System.out.println("pay listener: success " + msg); }
            public void payError(String msg) { System.out.println("pay listener: error " + msg); }
            public void payCancel() { System.out.println("pay listener: cancel"); }
        });
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        // The child indexes follow PaymentActivity's view layout: content, then its first child,
        // then that child's first child, which holds the pages.
        ViewGroup stack = (ViewGroup) ((ViewGroup) ((ViewGroup) payment.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The payment WebView is the second child of the first page.
        WebView page = (WebView) ((ViewGroup) stack.getChildAt(0)).getChildAt(1);
        // Waits until the page has asked to load its URL, so the order id printed next has been
        // set.
        waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
        System.out.println("pay page " + shadowOf(page).getLastLoadedUrl() + ", order " + payment.payParams.order_id);
        ((ClientJSInterface) shadowOf(page).getJavascriptInterface("sdk")).ptbPay();
        // Waits for the success dialog that the ptbPay call leads to, dismisses it, then waits for
        // the activity to finish before reading the server balance.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SuccessDialog);
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(payment::isFinishing);
        System.out.println("balance on the server: " + server.balance("player"));

        UserCenterView center = new UserCenterView(game, panel);
        game.setContentView(center);
        // The user center's settings ListView is its second child.
        ListView rows = (ListView) center.getChildAt(1);
        System.out.println("nickname row before: " + ((SettingsItem) rows.getAdapter().getItem(1)).value);
        // The id passed is SettingsAdapter's getItemId, which is the row's SettingsItem id and not
        // its position.
        rows.performItemClick(rows, 1, rows.getAdapter().getItemId(1));
        // The latest dialog is the form that the click opened; its EditText is child 1 and its
        // submit button is child 3.
        ViewGroup form = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("Hero");
        form.getChildAt(3).performClick();
        // The new value only appears after the server answers and the rows are rebuilt, so the
        // read waits for it.
        waitFor(() -> "Hero".equals(((SettingsItem) rows.getAdapter().getItem(1)).value));
        System.out.println("nickname row after: " + ((SettingsItem) rows.getAdapter().getItem(1)).value);

        new BenefitDialog(game).refresh();
        // After each speed change the listener prints the new speed and SpeedEngine's clock rate.
        SpeedService.getInstance().setListener(s -> System.out.println("speed " + s + ", clock rate x" + SpeedEngine.getRate()));
        // Two steps up and one step down leave the speed one step above where it started.
        SpeedController.getInstance().speedUp();
        SpeedController.getInstance().speedUp();
        SpeedController.getInstance().slowDown();

        StrategyPanelView news = new StrategyPanelView(game, panel);
        news.bindItems(Arrays.asList(new NewsItem(7, "Guide", "#ff6905", "First steps"), new NewsItem(8, "Event", "#16c1f3", "Server opening")));
        // The rows sit in the second child of the panel's second child; the count printed should
        // match the two items bound.
        ViewGroup list = (ViewGroup) ((ViewGroup) news.getChildAt(1)).getChildAt(1);
        System.out.println("strategy rows: " + list.getChildCount());
        list.getChildAt(1).performClick();
        server.stop();
    }

    /**
     * There is no timeout, so a condition that never becomes true keeps this loop running. Each
     * pass runs the tasks posted to the main looper, then parks for 5,000,000 ns (5 ms) so that
     * other threads can deliver answers.
     */
    private static void waitFor(BooleanSupplier condition) {
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5000000);
        }
    }
}
