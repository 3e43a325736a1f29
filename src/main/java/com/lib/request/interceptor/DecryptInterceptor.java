/*
 * Post-processes successful OkHttp responses, choosing by request URL and content type. For URLs
 * ending in .arar, the first ten body bytes are read through a peek, each byte is bit-inverted,
 * and the result is sent on as a zip_password header while the body stays unread. For text
 * content, the whole body goes through TestSecConverter.decrypt and is replaced by its output, or
 * by the same bytes when it returns null. Any other response, and any response whose handling
 * throws, is returned unchanged.
 */
package com.lib.request.interceptor;

import android.text.TextUtils;

import com.lib.request.TestSecConverter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

/**
 * 拦截器：负责混淆加密的数据
 */
public class DecryptInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    BufferedSource source = body.source(); // Get the source of the response body
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        HttpUrl url = request.url();
                        java.net.URL javaUrl = null;
                        try {
                            // The OkHttp URL goes through java.net.URL only to get its string
                            // form. A MalformedURLException becomes a RuntimeException, which the
                            // outer catch swallows, so the response is returned as it was.
                            javaUrl = new URL(url.toString());
                        } catch (MalformedURLException e) {
                            throw new RuntimeException(e);
                        }
                        String finalUrl = javaUrl.toString();

                        if (finalUrl.endsWith(".arar")) {
                            source.request(8192); // Buffer the start of the body
                            // A peek reads the buffer without consuming it, so the downstream
                            // reader still sees the whole body, including these ten bytes.
                            InputStream inputStream = source.peek().inputStream();
                            byte[] bytes = new byte[10];
                            inputStream.read(bytes);
                            for (int i = 0; i < 10; i++) {
                                // XOR with -1 flips every bit of the byte; for example, 0x0F
                                // becomes 0xF0.
                                bytes[i] = (byte) (bytes[i] ^ -1);
                            }
                            String zipPassword = new String(bytes);

                            Response.Builder responseBuilder = response.newBuilder();
                            // addHeader appends rather than replaces, so any zip_password header
                            // the server sent stays alongside this one.
                            responseBuilder.addHeader("zip_password", zipPassword);
                            Response updatedResponse = responseBuilder.build();
                            return updatedResponse;
                        } else if (TextUtils.equals("text", contentType.type())) {
                            // Text bodies are read in full through a peek, so the original body
                            // is still whole if decryption throws.
                            source.request(Long.MAX_VALUE); // Read the entire response body
                            byte[] bodyBytes = source.peek().readByteArray();
                            // In both branches the body is rebuilt from the in-memory copy with
                            // the original content type, so the downstream reader gets a fresh,
                            // fully readable body.
                            byte[] decryptedBytes = TestSecConverter.decrypt(bodyBytes);
                            if (decryptedBytes != null) {
                                // Create a new body with the decrypted bytes
                                ResponseBody newBody = ResponseBody.create(contentType, decryptedBytes);
                                // Create a new response with the updated body
                                Response.Builder responseBuilder = response.newBuilder();
                                responseBuilder.body(newBody);
                                response = responseBuilder.build();
                            } else {
                                Response.Builder responseBuilder = response.newBuilder();
                                responseBuilder.body(ResponseBody.create(contentType, bodyBytes));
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
