package com.c3733.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.data.GameConfig;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;

import org.robolectric.Robolectric;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The game's part for the tests: one stub server, the SDK started on a game activity, a logged-in player.
 */
public final class TestSupport {
    public static final StubServer server = StubServer.start();

    static {
        server.addUser("player", "secret1", 100);
    }

    public static Activity initSdk() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GameConfig.getInstance().setRebateNotice(null);
        GameSDK.defaultSDK().init(game, server.url(), "7");
        waitFor(() -> GameConfig.getInstance().getRebateNotice() != null);
        return game;
    }

    public static void login() {
        login("player");
    }

    /** Logs in a user whose password is "secret1"; a test that changes a user's data adds its own. */
    public static void login(String username) {
        GameSDK.defaultSDK().logout();
        GameSDK.defaultSDK().login(username, "secret1", new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        waitFor(() -> CoreApi.getUserInfo() != null);
    }

    /** Runs the main looper until the condition holds; fails after five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(5000000);
        }
    }
}
