package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.billingclient.api.n_2;

import java.io.IOException;

import http.CachePolicy;
import http.HttpChain;
import http.HttpInterceptor;
import http.HttpRequest;
import http.HttpRequestBuilder;
import http.HttpResponse;
import http.HttpResponseBuilder;

import httpchain.RealChain;

/**
 * 无网状态下拦截器
 */
public class NoNetInterceptor implements HttpInterceptor {

    public final Context context;

    public NoNetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final HttpResponse intercept(HttpChain chain) throws IOException {
        RealChain realChain = (RealChain) chain;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        // The loop runs once; it only stops early when active network info is found.
        if (cm != null) {
            do {
                if ((activeNetwork = cm.getActiveNetworkInfo()) != null) {
                    break;
                }
            } while (false);
        }
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        HttpRequest request = realChain.request;

        // When offline, the request is forced to use the cache.
        if (!isConnected) {
            HttpRequestBuilder requestBuilder = new HttpRequestBuilder(request);
            String cacheControl = CachePolicy.FORCE_CACHE.toString();
            if (cacheControl.isEmpty()) {
                ((n_2) requestBuilder.headers).f("Cache-Control");
            } else {
                ((n_2) requestBuilder.headers).g("Cache-Control", cacheControl);
            }
            request = requestBuilder.build();
            HttpResponse response = realChain.proceed(request);
            // 有缓存
            HttpResponseBuilder responseBuilder = new HttpResponseBuilder(response);
            // The response is marked as usable from cache for up to 2592000 seconds, which is 30
            // days.
            responseBuilder.headers.g("Cache-Control", "public, only-if-cached, max-stale=" + 2592000);
            responseBuilder.headers.f("Pragma");
            return responseBuilder.build();

        } else {

            return realChain.proceed(request);
        }

    }
}
