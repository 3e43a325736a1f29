package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import http.ContentType;
import http.HttpBody;
import http.HttpChain;
import http.HttpInterceptor;
import http.HttpRequest;
import http.HttpResponse;
import http.HttpResponseBuilder;
import http.RequestUrl;

import httpchain.RealChain;

import io.ByteSource;

/**
 * 拦截器：负责混淆加密的数据
 */
public class DecryptInterceptor implements HttpInterceptor {

    /**
     * Only successful responses whose body has a content type are changed; any exception inside
     * leaves the original response in place.
     */
    @Override
    public final HttpResponse intercept(HttpChain chain) throws IOException {
        RealChain realChain = (RealChain) chain;
        HttpRequest request = realChain.request;
        HttpResponse response = realChain.proceed(request);
        if (response.isSuccessful()) {
            HttpBody body = response.body;
            if (body != null) {
                try {
                    ByteSource source = body.source(); // Get the source of the response body
                    ContentType contentType = body.contentType();
                    if (contentType != null) {
                        RequestUrl url = request.url;
                        java.net.URL javaUrl = null;
                        try {
                            javaUrl = new URL(url.urlString);
                        } catch (MalformedURLException e) {
                            throw new RuntimeException(e);
                        }
                        String finalUrl = javaUrl.toString();

                        // For ".arar" URLs the first ten body bytes are inverted bit by bit, for
                        // example 0x00 becomes 0xFF, and sent on as the zip_password header.
                        if (finalUrl.endsWith(".arar")) {
                            // Buffering before reading leaves the body bytes in place for the
                            // caller that reads the response later.
                            source.buffer(8192); // Buffer the start of the body
                            InputStream inputStream = source.inputStream();
                            byte[] bytes = new byte[10];
                            inputStream.read(bytes);
                            for (int i = 0; i < 10; i++) {
                                bytes[i] = (byte) (bytes[i] ^ -1);
                            }
                            String zipPassword = new String(bytes);

                            HttpResponseBuilder responseBuilder = new HttpResponseBuilder(response);
                            responseBuilder.headers.a("zip_password", zipPassword);
                            HttpResponse updatedResponse = responseBuilder.build();
                            return updatedResponse;
                        } else if (TextUtils.equals("text", contentType.type)) {
                            // Text bodies are read in full, so the original body cannot be read
                            // again and a new body is always built.
                            source.buffer(Long.MAX_VALUE); // Read the entire response body
                            byte[] bodyBytes = source.readByteArray();
                            byte[] decryptedBytes = TestSecConverter.decrypt(bodyBytes);
                            if (decryptedBytes != null) {
                                // Create a new body with the decrypted bytes
                                HttpBody newBody = HttpBody.create(contentType, decryptedBytes);
                                // Create a new response with the updated body
                                HttpResponseBuilder responseBuilder = new HttpResponseBuilder(response);
                                responseBuilder.body = newBody;
                                response = responseBuilder.build();
                            } else {
                                HttpResponseBuilder responseBuilder = new HttpResponseBuilder(response);
                                responseBuilder.body = HttpBody.create(contentType, bodyBytes);
                                response = responseBuilder.build();
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return response;
    }
}
