package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.android.billingclient.api.n_2;

import java.io.IOException;

import http.HttpChain;
import http.HttpInterceptor;
import http.HttpRequest;
import http.HttpRequestBuilder;
import http.HttpResponse;
import http.HttpResponseBuilder;

import httpchain.RealChain;

/**
 * 拦截器：负责增加公共参数
 */
public class NetInterceptor implements HttpInterceptor {

    public final Context context;

    public NetInterceptor(Context context) {
        this.context = context;
    }

    /**
     * Common headers are added to every request before it is sent on.
     */
    @Override
    public final HttpResponse intercept(HttpChain chain) throws IOException {
        RealChain realChain = (RealChain) chain;
        HttpRequest request = realChain.request;
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder(request);
        ((n_2) requestBuilder.headers).g("platform", "android");
        ((n_2) requestBuilder.headers).g("device_model", Build.MODEL);
        request = requestBuilder.build();
        HttpResponse response = realChain.proceed(request);
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        // With no available network the response is returned as it came.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return response;
        }
        // 无缓存
        HttpResponseBuilder responseBuilder = new HttpResponseBuilder(response);
        responseBuilder.headers.f("Pragma");
        responseBuilder.headers.g("Cache-Control", "public,max-age=" + 0);
        return responseBuilder.build();
    }
}
