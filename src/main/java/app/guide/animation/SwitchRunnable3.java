/*
 * Groups deferred actions into one Runnable chosen by a kind number, and each case casts the
 * stored target to the type it needs. Kind 0 closes the loop begun by GuideAnimatorListener: the
 * listener posts it one second after its animator ends, and it restarts the guide view's animator
 * set while the repeat count allows. Other kinds refresh adapters, show or hide views, commit
 * preferences, log a payment timeout, end a wallpaper loading wait, and rebuild the local theme
 * list while copying each theme's wallpaper to the file its bean names. Any kind above 9 sets a
 * flag on a FlagHolder.
 */
package app.guide.animation;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import app.support.CommonUtils;

import com.welrovan.plauncher.R;
import com.welrovan.sidebar.CleanerActivity;
import com.welrovan.sidebar.CleanerHolder;
import com.welrovan.sidebar.view.RippleView;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.WallpaperLocalView;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.ixlevia.widget.FloatingActionButton;
import com.p.ad.billing.PrimeActivity;
import com.umeng.analytics.MobclickAgent;

import themedata.ThemeDataBean;

import flags.FlagHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public final class SwitchRunnable3 implements Runnable {

  public final int kind;
  public final Object target;

  public SwitchRunnable3(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  public final void run() {
    Object target = this.target;
    switch (this.kind) {
      case 0:
        GuideSetDefaultView owner = ((GuideAnimatorListener) target).owner;
        // Each restart uses up one from mRepeatCount, so a count of 2 gives two more rounds after
        // the current one. A null animator set still uses up the count.
        if (owner.mRepeatCount != 0) {
          AnimatorSet set = owner.mAnimatorSet;
          if (set != null) {
            set.start();
          }
          owner.mRepeatCount--;
        }
        return;
      case 1:
        ((com.bumptech.glide.RequestManager) target).onStart();
        return;
      case 2:
        CleanerHolder holder = (CleanerHolder) target;
        CleanerActivity activity = (CleanerActivity) holder.host;
        BaseAdapter baseAdapter = activity.mInstallAdapter;
        // The adapter may not exist yet, in which case nothing is refreshed.
        if (baseAdapter != null) {
          baseAdapter.notifyDataSetChanged();
        }
        return;
      case 3:
        ((RippleView) target).invalidate();
        return;
      case 4:
        View fabView = (View) target;
        ((FloatingActionButton) fabView).hide();
        View label = (View) fabView.getTag(R.id.fab_label);
        return;
      case 5:
        ((SharedPreferences.Editor) target).commit();
        return;
      case 6:
        int state = PrimeActivity.sState;
        PrimeActivity activity0 = (PrimeActivity) target;
        // Logs the timeout event only if the activity still reports that it is waiting for payment
        // when this runs.
        if (activity0.isWaitingForPay()) {
          MobclickAgent.onEvent(activity0,
                  "click_pay_not_show_gpui_10s_timeout");
        }
        return;
      case 7:
        ThemeLatestView latestView = (ThemeLatestView) target;
        // The loading view stays visible while the theme list is empty, and the adapter is
        // refreshed either way.
        if (latestView.mLoadingView != null && latestView.themeDataList.size() > 0) {
          latestView.mLoadingView.setVisibility(View.GONE);
        }

        BaseAdapter baseAdapter2 = latestView.mAdapter;
        if (baseAdapter2 != null) {
          baseAdapter2.notifyDataSetChanged();
        }
        return;
      case 8:
        int categoryState = WallpaperEachCategoryActivity.sState;
        WallpaperEachCategoryActivity eachActivity = (WallpaperEachCategoryActivity) target;
        Dialog dialog = eachActivity.mLoadingDialog;
        if (dialog != null) {
          dialog.dismiss();
        }

        ArrayList dataBeans = eachActivity.mWallpapers;
        // Only a non-null, empty wallpaper list shows the timeout toast. A null list shows
        // nothing, and a filled list means loading finished.
        if (dataBeans != null && dataBeans.size() <= 0) {
          CommonUtils.makeToast(eachActivity, Toast.LENGTH_SHORT, "Time out, please check later").show();
        }
        return;
      case 9:
        WallpaperLocalView localView = (WallpaperLocalView) target;
        ArrayList themes = localView.mThemes;
        // Reuses the existing list when there is one, so repeated runs start from empty instead of
        // appending duplicates.
        if (themes != null) {
          themes.clear();
        } else {
          localView.mThemes = new ArrayList();
        }

        try {
          // Collects themes from five intent queries in turn, and addThemes receives each result
          // list. Any exception or OutOfMemoryError silently stops the remaining queries and keeps
          // whatever was already added.
          PackageManager manager = localView.mContext.getPackageManager();
          Intent intent = new Intent("com.gau.go.launcherex.theme");
          localView.addThemes(manager, manager.queryIntentActivities(intent, 0));
          intent = new Intent("org.adw.launcher.THEMES");
          localView.addThemes(manager, manager.queryIntentActivities(intent, 0));
          intent = new Intent("com.oplus.launcher.themes");
          localView.addThemes(manager, manager.queryIntentActivities(intent, 0));
          intent = new Intent("android.intent.action.MAIN");
          intent.addCategory("com.fede.launcher.THEME_ICONPACK");
          localView.addThemes(manager, manager.queryIntentActivities(intent, 0));
          intent = new Intent("android.intent.action.MAIN");
          intent.addCategory("com.anddoes.launcher.THEME");
          localView.addThemes(manager, manager.queryIntentActivities(intent, 0));
        } catch (Exception | OutOfMemoryError e) {
        }

        for (ThemeDataBean dataBean : (ArrayList<ThemeDataBean>) localView.mThemes) {
          InputStream fd = null;
          FileOutputStream fos = null;
          BufferedOutputStream bos = null;

          try {
            // CONTEXT_IGNORE_SECURITY lets the theme package's resources be read.
            Resources resources = localView.mContext.createPackageContext(dataBean.themePackageName, Context.CONTEXT_IGNORE_SECURITY).getResources();
            // The theme's string resource theme_wallpaper names a drawable. A missing string or
            // drawable gives id 0, and that bean is skipped.
            int localId = resources.getIdentifier("theme_wallpaper", "string", dataBean.themePackageName);
            if (localId > 0) {
              int resId = resources.getIdentifier(resources.getString(localId), "drawable", dataBean.themePackageName);
              if (resId > 0) {
                fd = resources.openRawResource(resId);
                // Writes to imgFilePath, replacing any file already there. A path that cannot be
                // opened throws, and the exception is printed.
                fos = new FileOutputStream(new File(dataBean.imgFilePath));
                bos = new BufferedOutputStream(fos);
                // copy the theme's wallpaper resource to the bean's image file byte by byte
                while (true) {
                  // While at least 1024 bytes are reported available, one byte is copied per pass.
                  // Below that, the inner loop copies until read returns -1.
                  if (fd.available() < 1024) {
                    while (true) {
                      int first = fd.read();
                      if (first == -1) {
                        break;
                      }

                      bos.write(first);
                    }
                    break;
                  }

                  bos.write(fd.read());
                }
              }
            }
          } catch (Exception e1) {
            // A failure for one theme is printed and the loop moves on to the next. The finally
            // block hands all three streams, possibly null, to the close helpers.
            e1.printStackTrace();
          } finally {
            CommonUtils.closeInputStream(fd);
            CommonUtils.closeOutputStream(bos);
            CommonUtils.closeOutputStream(fos);
          }
        }
        return;
      // Every kind other than 0 to 9 sets the FlagHolder's flag.
      default:
        ((FlagHolder) target).flag = true;
    }
  }
}
