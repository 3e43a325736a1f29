/*
 * One static close helper. It accepts null and swallows IOException from close, while runtime
 * exceptions still propagate.
 */
package app.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    /** Null-safe close; errors are dropped. */
    public static void closeStream(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
