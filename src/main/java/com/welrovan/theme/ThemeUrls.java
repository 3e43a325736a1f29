package com.welrovan.theme;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welrovan.plauncher.R;

/** The store server's base URL (default-prefs setting {@code store_base_url}) and URL encoding. */
public final class ThemeUrls {
    public static String baseUrl = "";

    /** Reads the base URL setting; no network. */
    public static void init(Context ctx) {
        String url = PreferenceManager.getDefaultSharedPreferences(ctx).getString("store_base_url", ctx.getString(R.string.store_base_url));
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /**
     * Percent-encodes the characters a URL path can't hold (space becomes %20), keeping the
     * separators, any query and the marker {@code ZZZ_winner_}; a relative path gets the base URL.
     */
    public static String encodeUrl(String url) {
        if (url == null || url.isEmpty()) return url;
        StringBuilder sb = new StringBuilder();
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        for (char c : path.toCharArray()) {
            if (c < 128 && (Character.isLetterOrDigit(c) || "/:?=&-_.~%+,;@!$'()*#".indexOf(c) >= 0)) sb.append(c);
            else for (byte b : String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8)) sb.append(String.format("%%%02X", b & 0xff));
        }
        if (query >= 0) sb.append(url.substring(query));
        String encoded = sb.toString();
        return encoded.contains("://") ? encoded : baseUrl + (encoded.startsWith("/") ? encoded.substring(1) : encoded);
    }
}
