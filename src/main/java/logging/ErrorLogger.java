/*
 * Shared logger that writes each reported throwable to Android's error log.
 */
package logging;

import android.util.Log;

/** Logs reported errors. */
public class ErrorLogger {
    public static ErrorLogger instance = new ErrorLogger();

    public void log(Throwable t) {
        Log.e("ErrorLogger", "task failed", t);
    }
}
