/*
 * Tags each outgoing request with platform and device model headers. When the device reports an
 * available network, it then rewrites the response so it is cached with zero freshness.
 */
package com.lib.request.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器：负责增加公共参数
 */
public class NetInterceptor implements Interceptor {

    /**
     * Used only to look up the connectivity service after each response.
     */
    public final Context context;

    public NetInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        // header() replaces any existing value with the same name rather than adding a second one.
        requestBuilder.header("platform", "android");
        requestBuilder.header("device_model", Build.MODEL);
        request = requestBuilder.build();
        Response response = chain.proceed(request);
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        // With no active available network, the response passes through with the server's cache
        // headers intact.
        if (networkInfo == null || !networkInfo.isAvailable()) {
            return response;
        }
        // 无缓存
        Response.Builder responseBuilder = response.newBuilder();
        responseBuilder.removeHeader("Pragma");
        responseBuilder.header("Cache-Control", "public,max-age=" + 0);
        return responseBuilder.build();
    }
}
