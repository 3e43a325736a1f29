/*
 * Static helpers for theme and download code: a fixed theme folder on external storage, a dialog
 * style, an HTTP GET handed to RequestUtils, and a files-folder lookup. Lookup and UTF-8 reading
 * return null instead of throwing. The class also holds a list parser and the easing curve used by
 * the fling scroller.
 */
package app.support;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.welrovan.plauncher.R;

import org.json.JSONArray;
import org.json.JSONException;

import app.scroll.FlingScroller;
import request.RequestUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class BundleUtils {
    /** Folder of downloaded themes, ending with '/'. */
    public static String themeDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/theme/";

    public static int getDialogTheme(Context context) {
        return R.style.LibTheme_MD_Dialog;
    }

    /** GET {@code url} with the bundle as query parameters; returns the body. */
    public static String fetch(Bundle params, String url) throws IOException {
        return RequestUtils.execute(params, url);
    }

    public static File getFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // Returns null rather than a File when the name is absent, so callers must check before
        // reading.
        return file.exists() ? file : null;
    }

    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including a null file, returns null instead of throwing.
            return null;
        }
    }

    /** One entry per non-empty line, or the items of a JSON array. */
    public static List<String> parseList(String text) {
        ArrayList<String> list = new ArrayList<>();
        // A null text throws NullPointerException here.
        String trimmed = text.trim();
        // A text that starts with '[' but is not valid JSON falls through to line splitting: "[a"
        // becomes the single entry "[a". A valid array keeps its items as they are, empty ones
        // included.
        if (trimmed.startsWith("[")) {
            try {
                JSONArray array = new JSONArray(trimmed);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                return list;
            } catch (JSONException ignored) {
            }
        }
        // Splits on LF or CRLF, trims each line and drops blank ones.
        for (String line : trimmed.split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                list.add(line.trim());
            }
        }
        return list;
    }

    /** Viscous-fluid curve used by the fling scroller, scaled by DECELERATION_SCALE. */
    public static float evaluateCurve(float x) {
        // 0.36787944 equals exp(-1), which makes the two branches meet at x = 1. There the first
        // gives 1 - (1 - 0.368) and the second gives 0.368 + 0, both about 0.368.
        x *= FlingScroller.OVERSCROLL_SCALE;
        if (x < 1.0f) {
            x -= 1.0f - (float) Math.exp(-x);
        } else {
            x = 0.36787944f + (1.0f - (float) Math.exp(1.0f - x)) * (1.0f - 0.36787944f);
        }
        return x * FlingScroller.DECELERATION_SCALE;
    }
}
