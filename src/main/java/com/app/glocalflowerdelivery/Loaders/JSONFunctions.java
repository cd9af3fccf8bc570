/*
 * Runs each HTTP request on a new thread and passes the body to one listener on the main thread,
 * tagged with the caller's request id so one listener can tell several requests apart. request
 * builds a form-encoded body, writes it, and reads the whole reply as UTF-8 text, returning null
 * on any exception. isInternetOn is a separate check that callers can make before sending.
 */
package com.app.glocalflowerdelivery.Loaders;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the web service's requests off the main thread and hands each response body (null when
 * the request failed) back to the listener on the main thread, with the id it was sent with.
 */
public class JSONFunctions {

    public interface OnJSONResponseListener {
        void getJSONResponseResult(String response, int requestId);
    }

    private OnJSONResponseListener listener;
    /**
     * Bound to the main looper, so the listener runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public JSONFunctions(OnJSONResponseListener listener) {
        this.listener = listener;
    }

    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no network, and that counts as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void makeHttpRequest(String url, String method, int requestId) {
        // An empty map, so the body written is empty.
        makeHttpRequest(url, method, new HashMap<String, String>(), false, requestId);
    }

    /**
     * The params go form-encoded in the body. Every caller passes false for flag.
     */
    public void makeHttpRequest(final String url, final String method, final HashMap<String, String> params,
                                boolean flag, final int requestId) {
        // A new thread per request, with no queue or limit. Replies can come back in any order,
        // which is why requestId travels with each one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String response = request(url, method, params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getJSONResponseResult(response, requestId);
                    }
                });
            }
        }).start();
    }

    private static String request(String url, String method, HashMap<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            // HashMap iteration order is unspecified, so parameter order varies. For example,
            // {a=1, b=x y} encodes to a=1&b=x+y in either order.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0)
                    body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // getInputStream throws for HTTP error statuses, so a 4xx or 5xx reply also ends as
            // null.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; )
                bytes.write(buffer, 0, n);
            in.close();
            return bytes.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // Null is the only failure signal the listener receives.
            return null;
        }
    }
}
