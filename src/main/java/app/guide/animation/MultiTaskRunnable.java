/*
 * Packs several unrelated deferred tasks into one Runnable, with `type` choosing the branch and
 * the casts applied to `target` and `payload`. The branches start an activity, report a billing
 * result, report an ad load error, forward a delayed click, record a particle wallpaper choice,
 * open the system live-wallpaper picker, fill in the yearly price label, or open a recommended app
 * link. A type that does not match its objects fails with a ClassCastException only when run()
 * executes.
 */
package app.guide.animation;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.g0_2;
import com.android.billingclient.api.i0_2;
import com.da.config.activity.AppRecommendActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.ixlevia.widget.RippleClickListener;
import com.p.ad.billing.PrimeActivity;

import common.Analytics;
import recommend.AdClickHandler;
import recommend.AdItem;
import wallpaper.store.list.WallpaperAdapter;
import wallpaper.store.list.WallpaperItem;

import java.io.File;

/**
 * A common runnable using to solve multiple tasks.
 */
public final class MultiTaskRunnable implements Runnable {
    /**
     * Branch selector; values outside 0 to 6 run the recommended-link branch.
     */
    public final int type;
    public final Object target;
    public final Object payload;

    public MultiTaskRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                // Start failures are printed and swallowed, so the posting thread keeps running.
                try {
                    ((Context) target).startActivity((Intent) payload);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                com.android.billingclient.api.b billingClient = (com.android.billingclient.api.b) target;
                // Unlike the similar billing branch in MultiActionRunnable, no listener is called
                // back here.
                billingClient.k(g0_2.a(
                        24,
                        3,
                        i0_2.m));
                break;
            case 2:
                AdError error =
                        new AdError(
                                -1,
                                "Can't load Audience Network Dex. Please, check that audience_network.dex is inside of assets folder.");
                ((AdListener) target).onError((Ad) payload, error);
                break;
            case 3:
                RippleClickListener fastClickWrapper = (RippleClickListener) payload;
                // The pending flag is cleared before the delegate runs, so it is already false
                // while the click is being handled.
                fastClickWrapper.mClickPending = false;
                View view = (View) target;
                View.OnClickListener listener = fastClickWrapper.mDelegate;
                // With no delegate set, the click is dropped after the flag is cleared.
                if (listener != null) listener.onClick(view);
                break;
            case 4:
                WallpaperItem wallpaperItem = (WallpaperItem) target;
                String imgName = wallpaperItem.backgroundPath;
                // File path is the store directory plus backgroundPath; the name, file and service
                // are recorded only when that file exists.
                File filePath = new File(KKStoreTabHostActivity.storePath + File.separator + imgName);
                if (filePath.exists()) {
                    WallpaperAdapter wallpaperAdapter = (WallpaperAdapter) payload;
                    Analytics.setParticleWallpaperName(wallpaperAdapter.context, wallpaperItem.name);
                    Analytics.setParticleWallpaperFile(wallpaperAdapter.context, imgName);
                    Analytics.setLiveWallpaper(wallpaperAdapter.context, ParticleWallpaperServices.class);
                }
                break;
            case 5:
                Context context = (Context) target;
                try {
                    // Asks the system picker to preselect VideoWallpaperService as the live
                    // wallpaper.
                    final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoWallpaperService.class));
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The event is logged even if the picker could not be started, using the payload
                // as the context.
                Analytics.logEvent((VideoWallpaperService) payload, "video_wp_click_system_set_wp");
                break;
            case 6:
                TextView textView = ((PrimeActivity) payload).yearlyPlanText;
                // target is the price text; for example "9.99" gives "Yearly plan: 9.99/year". A
                // label not yet bound, that is null, is skipped.
                if (textView != null) textView.setText("Yearly plan: " + (String) target + "" + "/year");
                break;
            default:
                final AppRecommendActivity activity = (AppRecommendActivity) payload;
                final Context appContext = (Context) target;
                AdItem ad = activity.recommendItem;
                // The link is parsed from the activity's current recommended item and tagged with
                // source "big_resource".
                AdClickHandler.open(appContext, Uri.parse(ad.link), ad.packageName, "big_resource");
        }
    }

    /**
     * Alternate argument order, payload first; it stores the same three fields as the main
     * constructor.
     */
    public MultiTaskRunnable(Object payload, int type, Object target, boolean ignored) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

}
