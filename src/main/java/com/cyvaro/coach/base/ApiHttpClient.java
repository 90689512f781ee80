/*
 * Sends form-style HTTP calls to the main coach host without Retrofit and hands the outcome to a
 * caller's handler on the main thread. get and post each build a request from a NetWorkApi key,
 * turning params into query parameters or a form body. Both then pass it to execute, which adds
 * the headers and enqueues it on one shared OkHttpClient. OkHttp calls back on a background
 * thread, so both outcomes are reposted through a main-looper Handler, and a non-2xx reply arrives
 * as onError.
 */
package com.cyvaro.coach.base;

import android.os.Handler;
import android.os.Looper;

import com.cyvaro.coach.common.http.ApiManagerService;
import com.cyvaro.coach.common.http.RetrofitManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain OkHttp GET/POST against the main host plus the NetWorkApi path; the handler is called on
 * the UI thread.
 */
public class ApiHttpClient {

    /**
     * One client for every call, so all calls share OkHttp's connection pool and dispatcher
     * threads.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    /**
     * Bound to the main looper so that handler callbacks run on the thread where views may be
     * touched.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public interface OnHttpResultHandler {
        void onSuccess(String response);

        void onError(Throwable error);
    }

    public static void get(NetWorkApi.KeyWorld key, Map<String, String> headers, Map<String, String> params,
                           OnHttpResultHandler handler) {
        // HttpUrl.get throws IllegalArgumentException when serverUrl plus the key path is not a
        // valid http(s) URL; addQueryParameter percent-encodes values, so "a b" is sent as a%20b.
        HttpUrl.Builder url = HttpUrl.get(url(key)).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        execute(new Request.Builder().url(url.build()), headers, handler);
    }

    public static void post(NetWorkApi.KeyWorld key, Map<String, String> headers, Map<String, String> params,
                            OnHttpResultHandler handler) {
        // With null params a POST is still sent, with an empty form body.
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
        }
        execute(new Request.Builder().url(url(key)).post(body.build()), headers, handler);
    }

    /**
     * Unlike RetrofitManager.builder, this always targets the main host, but it passes through
     * serverUrl so the coach.server property redirects it too.
     */
    private static String url(NetWorkApi.KeyWorld key) {
        return RetrofitManager.serverUrl(ApiManagerService.COACT_MAIN_HOST) + NetWorkApi.getKeyWorld(key);
    }

    private static void execute(Request.Builder request, Map<String, String> headers, final OnHttpResultHandler handler) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces any earlier value for the same name instead of adding a second
                // one.
                request.header(e.getKey(), e.getValue());
            }
        }
        sClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread because reading it is blocking I/O and
                // closes the response; only the resulting String crosses to the main thread.
                final String body = response.body().string();
                final boolean ok = response.isSuccessful();
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            handler.onSuccess(body);
                        } else {
                            // A non-2xx reply reports the raw body text, so the message is "HTTP "
                            // followed by whatever the server sent, not the status code.
                            handler.onError(new IOException("HTTP " + body));
                        }
                    }
                });
            }
        });
    }
}
