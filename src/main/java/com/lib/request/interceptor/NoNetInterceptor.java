/*
 * Checks connectivity before each request. When offline, it forces OkHttp to answer from its cache
 * and marks the returned response as usable while stale for up to thirty days. When online, the
 * request passes through untouched.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 无网状态下拦截器
 */
public class NoNetInterceptor implements Interceptor {

    public final Context context;

    public NoNetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        // A missing ConnectivityManager leaves activeNetwork null, which counts as offline. The
        // do-while(false) body runs exactly once.
        if (cm != null) {
            do {
                if ((activeNetwork = cm.getActiveNetworkInfo()) != null) {
                    break;
                }
            } while (false);
        }
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        Request request = chain.request();

        if (!isConnected) {
            Request.Builder requestBuilder = request.newBuilder();
            String cacheControl = CacheControl.FORCE_CACHE.toString();
            // The removeHeader branch runs only if the directive string is empty; otherwise the
            // request carries the force-cache directive.
            if (cacheControl.isEmpty()) {
                requestBuilder.removeHeader("Cache-Control");
            } else {
                requestBuilder.header("Cache-Control", cacheControl);
            }
            request = requestBuilder.build();
            Response response = chain.proceed(request);
            // 有缓存
            Response.Builder responseBuilder = response.newBuilder();
            // 2592000 seconds is 30 days (30 × 86400). This replaces whatever Cache-Control the
            // cached response carried.
            responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 2592000);
            responseBuilder.removeHeader("Pragma");
            return responseBuilder.build();

        } else {

            return chain.proceed(request);
        }

    }
}
