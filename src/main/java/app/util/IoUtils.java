package app.util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    /** Null-safe close; errors are dropped. */
    public static void closeStream(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
