/*
 * Tests the SDK's session path against the stub server. Init keeps the device identifier stable,
 * and login fills the profile that the JS bridge reports. A refused or failed login reaches the
 * callback, and logout clears the session and broadcasts.
 */
package com.c3733.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.DeviceInfo;
import com.c3733.sdk.core.bean.UserInfo2;
import com.c3733.sdk.core.net.ApiCallback;
import com.c3733.sdk.core.net.ApiResponse;
import com.c3733.sdk.core.net.ApiUrls;
import com.c3733.sdk.core.pay.ClientJSInterface;
import com.c3733.sdk.utils.LightBroadcastManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
    /**
     * waitFor polls until the callback has added an entry here.
     */
    private final List<String> answers = new ArrayList<>();

    private ApiCallback recorder() {
        return new ApiCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // Responses start with true or false and errors with their numeric code, so the
                // two paths can be told apart; for example, a network failure gives "-1:" followed
                // by the message.
                answers.add(response.isSuccess() + ":" + response.getMessage());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                answers.add(errorCode + ":" + errorMsg);
            }
        };
    }

    @Test
    public void initAndLoginGiveTheBridgeTheSession() throws Exception {
        TestSupport.initSdk();
        String uuid = DeviceInfo.getUuid();
        // A second init must keep the identifier made by the first.
        TestSupport.initSdk();
        assertEquals(uuid, DeviceInfo.getUuid());
        TestSupport.login();
        // Built with null arguments, because these tests use only its session getters and logout.
        ClientJSInterface bridge = new ClientJSInterface(null, null);
        String token = bridge.getToken();
        assertFalse(token.isEmpty());
        assertEquals("player", UserInfo2.getInstance().username);
        assertEquals(100, UserInfo2.getInstance().balance);
        JSONObject auth = new JSONObject(bridge.getAuthInfo());
        assertEquals("7", auth.getString("channel"));
        assertEquals(token, auth.getString("token"));
        assertEquals(uuid, auth.getString("uuid"));
        assertEquals(1, auth.getInt("versionCode"));
        assertTrue(auth.has("isTest"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        TestSupport.initSdk();
        // Logs out first so that a session left by an earlier test cannot satisfy the null check
        // below.
        GameSDK.defaultSDK().logout();
        GameSDK.defaultSDK().login("player", "wrong", recorder());
        TestSupport.waitFor(() -> !answers.isEmpty());
        assertEquals("false:\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef", answers.get(0));
        // A refused login leaves no stored user info.
        assertNull(CoreApi.getUserInfo());
    }

    @Test
    public void unreachableServerIsAFailure() {
        TestSupport.initSdk();
        // Points the API at an address the test expects to be unreachable, and the failure must
        // arrive through onError with code -1.
        ApiUrls.setBaseUrl("http://127.0.0.1:1");
        GameSDK.defaultSDK().login("player", "secret1", recorder());
        TestSupport.waitFor(() -> !answers.isEmpty());
        assertTrue(answers.get(0).startsWith("-1:"));
    }

    @Test
    public void logoutEndsTheSessionAndBroadcasts() {
        TestSupport.initSdk();
        TestSupport.login();
        final List<String> heard = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        };
        // Registered only around the logout call, so the size check counts exactly the broadcast
        // logout sends.
        LightBroadcastManager.getInstance().registerReceiver(receiver, new IntentFilter("action.logout"));
        new ClientJSInterface(null, null).logout();
        LightBroadcastManager.getInstance().unregisterReceiver(receiver);
        assertEquals("", new ClientJSInterface(null, null).getToken());
        assertNull(UserInfo2.getInstance().username);
        assertEquals(1, heard.size());
        // Logout ends the session but leaves the device info in place.
        assertNotNull(DeviceInfo.getInstance().packageName);
    }
}
