/*
 * Retrofit calls that return raw response bodies: a streamed or a buffered GET to any absolute
 * URL, and a GET on the base URL with type and version query parameters.
 */
package com.lib.request.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface NodeService {
    @Streaming
    @GET
    Call<ResponseBody> fetchUrlStreaming(@Url String url);

    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    @GET(".")
    Call<ResponseBody> fetchVersion(@Query("type") String type, @Query("version") String ver);
}
