/*
 * Builds and caches one Retrofit ApiManagerService per host type, each on its own OkHttpClient
 * that adds the signed-in user's token header. builder maps a HostType id to a host string, passes
 * it through serverUrl, and reuses the cached manager only while its base URL still matches.
 * serverUrl is also what ApiHttpClient uses, so the coach.server property redirects both Retrofit
 * and plain OkHttp traffic.
 */
package com.cyvaro.coach.common.http;

import android.text.TextUtils;
import android.util.SparseArray;

import com.cyvaro.coach.base.BaseApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client per host type (HostType ids), reached as
 * {@code RetrofitManager.builder(1).apiService.x()}. Every request carries the header
 * {@code token} of the stored user.
 */
public class RetrofitManager {

    /** System property that points every host the code names at another server. */
    public static final String SERVER_PROPERTY = "coach.server";

    /**
     * Shared cache keyed by host type; SparseArray is not thread-safe, which is why builder is
     * synchronized.
     */
    private static final SparseArray<RetrofitManager> sManagers = new SparseArray<>();

    public final ApiManagerService apiService;
    private final String baseUrl;

    private RetrofitManager(String baseUrl) {
        this.baseUrl = baseUrl;
        // The token is read on every request, not when the client is built, so a user who signs in
        // later still has the token sent by an existing manager.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                String token = BaseApplication.getInstance() == null ? null
                        : BaseApplication.getInstance().getUserinfo().getToken();
                // A token header the caller set explicitly wins, and an empty or missing stored
                // token sends no header at all.
                if (!TextUtils.isEmpty(token) && chain.request().header("token") == null) {
                    request.header("token", token);
                }
                return chain.proceed(request.build());
            }
        }).build();
        // GsonConverterFactory maps the capitalised bean fields to JSON keys, and the RxJava
        // adapter makes service methods return Observables.
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiManagerService.class);
    }

    /**
     * Synchronized so that two threads cannot both miss the cache and build two managers for the
     * same host.
     */
    public static synchronized RetrofitManager builder(int hostType) {
        String url = serverUrl(getHost(hostType));
        RetrofitManager manager = sManagers.get(hostType);
        // Rebuilds when the resolved URL changed, for example when coach.server is set after the
        // first call, so the old client is never reused against a stale host.
        if (manager == null || !manager.baseUrl.equals(url)) {
            manager = new RetrofitManager(url);
            sManagers.put(hostType, manager);
        }
        return manager;
    }

    private static String getHost(int hostType) {
        // Any id not listed falls through to the main host.
        switch (hostType) {
            case HostType.COACH_ASSISTANT_BANNAR:
                return ApiManagerService.COACT_BANNAR_HOST;
            case HostType.COACH_ASSISTANT_NEWS:
                return ApiManagerService.COACT_NEWS_HOST;
            case HostType.COACH_NEWS:
                return ApiManagerService.COACT_NEWS_HOST_DEV;
            case HostType.PROVINCE_CITY:
                return "http://coach-api.example/api/";
            default:
                return ApiManagerService.COACT_MAIN_HOST;
        }
    }

    /**
     * The one place that reads the server setting: with the system property {@code coach.server}
     * unset, codeUrl comes back unchanged; else its "scheme://host[:port]/" is replaced by the
     * property's value, e.g. "http://jl.coach-app.example/api/" becomes "http://127.0.0.1:40123/api/".
     */
    public static String serverUrl(String codeUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server)) {
            return codeUrl;
        }
        // The trailing slash is appended so the path of codeUrl stays separated from the host; a
        // property value without "/" still yields a base URL ending in "/", as Retrofit requires.
        if (!server.endsWith("/")) {
            server = server + "/";
        }
        return codeUrl.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/]*/?", java.util.regex.Matcher.quoteReplacement(server));
    }
}
