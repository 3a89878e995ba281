/*
 * Public methods only pick a path and the name/value fields. post builds the body and runs request
 * on a new thread for each call, then hands the parsed JSON, as an ApiResponse, to onSuccess. Any
 * exception on that thread (connecting, an error status or unparseable JSON) is reported as
 * onFailure with -1 and a fixed message. A reply whose code is not 1 still arrives through
 * onSuccess, so callers check isSuccess.
 */
package com.c3733.sdk.core.net;

import android.os.Handler;
import android.os.Looper;

import com.c3733.sdk.core.CoreApi;
import com.c3733.sdk.core.data.UserInfo;
import com.c3733.sdk.params.PayParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Every request is an HTTP POST of form fields with the session token, sent on a background thread;
 * its callback runs on the main thread.
 */
public final class OrderApi {
    public static void getConfig(RequestCallback callback) {
        post("/api/config", callback);
    }

    public static void login(String username, String password, RequestCallback callback) {
        post("/api/login", callback, "username", username, "password", password);
    }

    public static void createOrder(PayParams params, RequestCallback callback) {
        post("/api/order/create", callback, "amount", String.valueOf(params.amount), "product_name",
                params.product_name, "cp_order_id", params.cp_order_id);
    }

    public static void queryOrder(PayParams params, RequestCallback callback) {
        post("/api/order/query", callback, "order_id", params.order_id);
    }

    public static void ptbPay(PayParams params, RequestCallback callback) {
        post("/api/order/ptb", callback, "order_id", params.order_id);
    }

    public static void changePassword(String old, String fresh, RequestCallback callback) {
        post("/api/user/password", callback, "old_password", old, "new_password", fresh);
    }

    public static void updateNickname(String nickname, RequestCallback callback) {
        post("/api/user/nickname", callback, "nickname", nickname);
    }

    public static void verifyIdentity(String realName, String idNumber, RequestCallback callback) {
        post("/api/user/identity", callback, "real_name", realName, "id_number", idNumber);
    }

    public static void bindPhone(String phone, RequestCallback callback) {
        post("/api/user/phone", callback, "phone", phone);
    }

    /**
     * fields must come in name/value pairs, since an odd count makes fields[i + 1] run past the
     * end. Example: token ab with fields phone and 138 00 gives the body token=ab&phone=138+00,
     * because values are URL-encoded and names are appended as given.
     */
    private static void post(String path, final RequestCallback callback, String... fields) {
        // Created on the calling thread but bound to the main looper, so the posted callbacks run
        // on the main thread whichever thread called post.
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = ApiUrls.getBaseUrl() + path;
        UserInfo user = CoreApi.getUserInfo();
        // The token always leads the body; with no logged-in user, encode turns the null token
        // into nothing, leaving token=.
        final StringBuilder body = new StringBuilder("token=").append(encode(user == null ? null : user.token));
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(encode(fields[i + 1]));
        }
        // A fresh thread per request; nothing limits how many run at once or orders their
        // callbacks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ApiResponse response = new ApiResponse(new JSONObject(request(url, body.toString())));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(-1, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Blocking, so it is called only from the worker thread. It writes the body as UTF-8, then
     * reads the whole reply into memory and decodes it as UTF-8.
     */
    private static String request(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for waiting on data; exceeding either throws and so
        // reaches onFailure.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        // For an HTTP error status this throws an IOException, so error pages never reach JSON
        // parsing.
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            text.write(buffer, 0, n);
        }
        in.close();
        return text.toString("UTF-8");
    }

    /**
     * Null becomes an empty value rather than the text null; the catch also yields empty if UTF-8
     * encoding fails.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
