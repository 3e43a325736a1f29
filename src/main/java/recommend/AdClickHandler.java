/*
 * Builds a VIEW intent for the link and starts it in a new task, so any Context works. The Play
 * Store app is pinned only for market: links or play.google.com links, and only when that app is
 * installed. Otherwise the system picks a handler.
 */
package recommend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Opens a recommended app's link, in the Play Store app when it is a store link and that app is installed. */
public final class AdClickHandler {
    public static final String STORE_PACKAGE = "com.android.vending";

    public static void open(Context ctx, Uri uri, String packageName, String source) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String host = uri.getHost();
            if (("market".equals(uri.getScheme()) || "play.google.com".equals(host)) && isInstalled(ctx, STORE_PACKAGE)) {
                intent.setPackage(STORE_PACKAGE);
            }
            ctx.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity to handle the link, is only printed and the click
            // does nothing.
            e.printStackTrace();
        }
    }

    static boolean isInstalled(Context ctx, String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed,
            // which becomes false.
            ctx.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
