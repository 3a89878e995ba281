/*
 * Entry point a game uses through one shared instance. init keeps the activity, sets the API base
 * URL, device data and channel, and asks the server for the game config. login stores the session
 * token in CoreApi and the profile in UserInfo2. pay hands the order and listener to CoreApi and
 * opens PaymentActivity, and logout clears both stores. pay uses the activity that init stored, so
 * init must run first.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.DeviceInfo;
import com.c3733.sdk.core.bean.UserInfo2;
import com.c3733.sdk.core.data.ChannelConfig;
import com.c3733.sdk.core.data.GameConfig;
import com.c3733.sdk.core.data.UserInfo;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.net.ApiUrls;
import com.c3733.sdk.core.net.OrderApi;
import com.c3733.sdk.core.net.RequestCallback;
import com.c3733.sdk.core.pay.PaymentActivity;
import com.c3733.sdk.core.util.Logger;
import com.c3733.sdk.params.PayParams;

/**
 * The facade a game calls: init, login, pay and logout.
 */
public final class GameSDK {
    private static final GameSDK INSTANCE = new GameSDK();
    /**
     * Null until init runs, so a pay call before init throws a NullPointerException.
     */
    private Activity context;

    public static GameSDK defaultSDK() {
        return INSTANCE;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * serverUrl is the base address of the game's server, a setting of the game.
     */
    public void init(Activity activity, String serverUrl, String channel) {
        this.context = activity;
        // Set before getConfig below, which is the first request init sends.
        ApiUrls.setBaseUrl(serverUrl);
        DeviceInfo.init(activity);
        ChannelConfig.getInstance().channel = channel;
        // Only the rebate notice is taken from the config. A failure is just logged, and init does
        // not wait for the answer.
        OrderApi.getConfig(new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                GameConfig.getInstance().setRebateNotice(response.getString("rebate_notice"));
            }

            @Override
            public void onFailure(int code, String message) {
                Logger.info("config", message);
            }
        });
    }

    public void login(String username, String password, final ApiCallback callback) {
        OrderApi.login(username, password, new RequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Only a successful answer stores the session and profile, but the callback gets
                // onResponse whether or not the answer is a success.
                if (response.isSuccess()) {
                    UserInfo user = new UserInfo();
                    user.token = response.getString("token");
                    // The session is stored before the callback runs, so code that polls
                    // getUserInfo sees it as soon as the token is set.
                    CoreApi.setUserInfo(user);
                    UserInfo2.update(response.getData());
                }
                callback.onResponse(response);
            }

            @Override
            public void onFailure(int code, String message) {
                callback.onError(code, message);
            }
        });
    }

    public void pay(PayParams params, PayListener listener) {
        // Replaces any earlier order and listener, so only the latest pay call receives a result.
        CoreApi.getCoreApi().setPayment(params, listener);
        this.context.startActivity(new Intent(this.context, PaymentActivity.class));
    }

    public void logout() {
        CoreApi.setUserInfo(null);
        UserInfo2.clear();
    }
}
