/*
 * Response body that forwards type and length to the wrapped body and reads through a
 * ProgressSource, so every byte consumed updates the download's progress for url.
 */
package download;

import androidx.constraintlayout.core.state.ProgressCallback;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;
import okio.Okio;

/** Wraps a response body so that reading it publishes progress for its url. */
public class ProgressResponseBody extends ResponseBody {
    public final ProgressCallback callback = new ProgressCallback();
    public final ResponseBody delegate;
    public final String url;
    private BufferedSource source;

    public ProgressResponseBody(String url, ResponseBody delegate) {
        this.url = url;
        this.delegate = delegate;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        return delegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached: each ProgressSource takes the delegate's source and starts its
        // own byte count, so a second wrapper would restart progress.
        if (source == null) source = Okio.buffer(new ProgressSource(this));
        return source;
    }
}
