package download;

import com.p.launcher.graphics.DispatchRunnable;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;

/** Counts the bytes read from a body and publishes the percentage after each read. */
public class ProgressSource extends ForwardingSource {
    public final ProgressResponseBody body;
    public long bytesRead;

    public ProgressSource(ProgressResponseBody body) {
        super(body.delegate.source());
        this.body = body;
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        long n = super.read(sink, byteCount);
        // End of stream (-1) and zero-byte reads are skipped, so the count only grows and no
        // update is published for them.
        if (n > 0) {
            bytesRead += n;
            new DispatchRunnable(this, 8).run();
        }
        return n;
    }
}
