/*
 * Appends every bundle entry to the URL as a query parameter, then performs a blocking GET on the
 * calling thread. A non-2xx status is turned into an IOException. The body is read fully into
 * memory and decoded as UTF-8.
 */
package request;

import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP GET: the bundle's entries become query parameters; returns the body text. */
public final class RequestUtils {
    public static String execute(Bundle params, String url) throws IOException {
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (String key : params.keySet()) {
            // String.valueOf turns a null value into the text "null" instead of dropping the
            // parameter.
            b.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(b.build().toString()).openConnection();
        // Connecting and each read may each wait up to 15 seconds before failing with an
        // exception.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            // Integer division by 100 keeps the status class; for example, 404 gives 4, so
            // anything outside 200–299 throws.
            if (conn.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // disconnect runs on both success and exception, releasing the connection.
            conn.disconnect();
        }
    }
}
