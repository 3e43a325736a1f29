/*
 * Logging sink taking a java.util.logging level, optionally with a throwable.
 */
package eventlog;

import java.util.logging.Level;

public interface EventLogger {
    void log(Level level, String msg);

    void logWithThrowable(Level level, String msg, Throwable throwable);
}
