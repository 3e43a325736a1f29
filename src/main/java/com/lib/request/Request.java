package com.lib.request;

import android.content.Context;

import com.lib.request.interceptor.DecryptInterceptor;
import com.lib.request.interceptor.NetInterceptor;
import com.lib.request.interceptor.NoNetInterceptor;
import com.lib.request.services.NodeService;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.download.DispatchRunnable;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The request library's one HTTP client: common headers and the no-cache policy online, the cache
 * offline, decryption of the responses; Retrofit's NodeService on top of it.
 */
public class Request {
    /** Base URL of NodeService; a setting, so tests point it at a server on this machine. */
    public static String baseUrl = "http://localhost/";
    /**
     * One shared instance, built lazily by get().
     */
    private static Request instance;

    public final OkHttpClient client;
    public final NodeService service;
    /**
     * A single writer thread, so downloads write their files one at a time, in the order queued.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    public Request(Context context, String baseUrl) {
        // Keeps only the application context, so the shared client does not hold on to an
        // activity.
        Context app = context.getApplicationContext();
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(app.getCacheDir(), "request"), 10L << 20))
                .addInterceptor(new NoNetInterceptor(app))
                .addNetworkInterceptor(new NetInterceptor(app))
                .addInterceptor(new DecryptInterceptor())
                .build();
        service = new Retrofit.Builder().baseUrl(baseUrl).client(client).build().create(NodeService.class);
    }

    public static synchronized Request get(Context context) {
        // The first call fixes baseUrl; changing baseUrl later doesn't affect the existing
        // instance.
        if (instance == null) instance = new Request(context, baseUrl);
        return instance;
    }

    /** Streams url into file on a worker (DispatchRunnable kind 0); listeners get progress and success. */
    public void download(String url, File file, ArrayList<DownloadCallback> listeners, DownloadCallback callback) {
        service.fetchUrlStreaming(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Unsuccessful responses, and failures in onFailure, reach neither the listeners
                // nor the callback.
                if (response.isSuccessful()) writer.execute(new DispatchRunnable(file, response, listeners, callback, 0));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public interface DownloadCallback {
        void onProgress(long downloaded, long total);

        void onSuc();
    }
}
