/*
 * Static registry mapping each download url to the handler receiving its progress.
 */
package download;

import java.util.HashMap;
import java.util.Map;

import wallpaper.DownloadProgressHandler;

/** Download progress handlers by url. */
public final class ProgressListeners {
    public static Map<String, DownloadProgressHandler> listeners = new HashMap<>();
}
