/*
 * Routes clicks from many unrelated screens through one listener. The constructor stores a target
 * object and an action code, and onClick switches on the code, casts the target to the type that
 * action expects and runs that screen's response. The responses include opening a floating menu
 * with staggered item animations, refreshing weather, toggling the temperature unit and opening
 * the app's store page. Others leave wallpaper edit mode, return or cancel app picks, close
 * dialogs and views, open the camera and refresh the theme store's first page. Each branch reads
 * and writes its target's fields directly, so those fields must be set up before the click
 * arrives.
 */
package com.ixlevia.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import analytics.Analytics;

import app.guide.animation.SwitchRunnable2;

import prefs.PrefsHelper;

import app.compat.AnimationListener;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.view.NativeRootView;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.p.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WeatherSettings;

import java.util.ArrayList;

import ripple.RippleSpec;

import app.news.PrimeRateDialog;

import rounded.corners.roundcorner.AboutActivity;

import tools.SidebarContext;

import app.themes.ui.ThemeStoreFragment;

import holder.AnimatorHolder;

import app.wallpaper.ActivityHolder;

public final class ActionClickListener implements View.OnClickListener {
   /**
    * Selects the switch branch. Codes 0 to 11 have their own branches, and every other value falls
    * through to the theme-store default.
    */
   public final int action;
   /**
    * Cast in onClick to the type the action needs; a target of any other type throws
    * ClassCastException on the click.
    */
   public final Object target;

   public ActionClickListener(Object target, int action) {
    	this.action = action;
    	this.target = target;
   }

   @Override
   public final void onClick(View view) {
    	// Only the default branch assigns this. It stays null unless the store's first page holds
    	// a ThemeStoreFragment.
    	ThemeStoreFragment frag = null;
    	switch(this.action) {
          case 0:
            FloatingActionMenu menu = (FloatingActionMenu)this.target;
            // A click on an open menu closes it. Otherwise the icon animation is replayed from its
            // start value to its end value over the menu's duration.
            if (menu.opened) {
               menu.close();
            } else if (!menu.opened) {
                // Marked open before the item animations are scheduled, so a repeated click during
                // them takes the close path.
                menu.opened = true;
                RippleSpec animator = menu.iconAnimation;
                // Cancelling first stops any run in progress before the values, duration and
                // interpolator are replaced and the animator is started again.
                AnimatorHolder holder = animator.animatorHolder;
                ((ValueAnimator) ((AnimationListener) holder.listener).animator).cancel();

                ((ValueAnimator) ((AnimationListener) holder.listener).animator).setFloatValues(new float[]{animator.startValue, animator.endValue});
                ((ValueAnimator) ((AnimationListener) holder.listener).animator).setDuration((long) menu.animationDuration);
                ((ValueAnimator) ((AnimationListener) holder.listener).animator).setInterpolator(animator.interpolator);
                ((ValueAnimator) ((AnimationListener) holder.listener).animator).start();

                // Only the items (not the menu button) advance the stagger delay
                int delayIndex = 0;
                // Children are walked from last to first, so the last child animates first. With
                // four children, one being the menu button, the other three get delays of 0,
                // itemDelay and 2 × itemDelay.
                for (int i = 0; i < menu.buttonCount ; i++) {
                    View child = menu.getChildAt(menu.buttonCount - i - 1);
                    if (child != menu.menuButton) {
                        menu.uiHandler.postDelayed(new SwitchRunnable2(child, 1), (long) (delayIndex * menu.itemDelay));
                        delayIndex++;
                    }
                }

                menu.requestFocus();
            }
            break;
          case 1:
            WidgetWeatherActivity weatherActivity = (WidgetWeatherActivity)this.target;
            // With cached weather, the update is re-run on that data and refreshType is set to 1.
            // With none, a location request is made instead.
            if (weatherActivity.weatherInfo != null) {
               weatherActivity.refreshType = 1;
               weatherActivity.refreshing = true;
               weatherActivity.updateWeather(weatherActivity.weatherInfo, weatherActivity);
            } else {
               weatherActivity.requestLocation();
            }

            // The refresh animation runs in both cases; the null check covers a layout without the
            // button.
            if (weatherActivity.refreshButton != null) {
               weatherActivity.refreshButton.startAnimation(weatherActivity.refreshAnimation);
            }
            break;
          case 2:
             WeatherSettings settings = (WeatherSettings)this.target;
            // The row click flips the checkbox. Checked means "C" and unchecked means "F", and the
            // same letter goes both to the editor under "unit" and to the host's unit field.
            settings.unitCheckBox.setChecked(!settings.unitCheckBox.isChecked());
            SharedPreferences.Editor editor;
            String unit;
            if (settings.unitCheckBox.isChecked()) {
                editor = settings.host.editor;
                unit = "C";
                editor.putString("unit", "C");
            } else {
                editor = settings.host.editor;
                unit = "F";
                editor.putString("unit", "F");
            }

            settings.host.unit = unit;
            break;
          case 3:
             Context context = view.getContext();
             String id = ((AboutActivity)this.target).getPackageName();

             // The store URI is tried first with a fixed store package. If that start throws, the
             // package is cleared so any app handling the URI can open it. If that also fails, a
             // toast is shown.
             Intent intent = new Intent("android.intent.action.VIEW");
             // NEW_TASK lets the start work even when the view's context is not an activity.
             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
             intent.setData(Uri.parse("market://details?id=" + id));
             intent.setPackage("com.android.vending");
             try {
                context.startActivity(intent);
             } catch (Exception e) {
                try {
                   intent.setPackage((String)null);
                   context.startActivity(intent);
                } catch (Exception e1) {
                   Toast.makeText(context, R.string.no_app_store, Toast.LENGTH_SHORT).show();
                }
            }
             break;
          case 4:
             WallpaperPickerActivity wpa = (WallpaperPickerActivity)this.target;
             // Only acts in edit mode. It hides the edit controls, scrolls back to the top,
             // removes the container's first child and shows the list and bottom bar again.
             // Clearing the flag last makes a second click do nothing.
             if (wpa.editMode) {
                wpa.editPanel.setVisibility(View.GONE);

                wpa.editToolbar.setVisibility(View.GONE);
                wpa.scrollView.scrollTo(0, 0);
                wpa.wallpaperContainer.removeViewAt(0);
                wpa.wallpaperList.setVisibility(View.VISIBLE);
                wpa.bottomBar.setVisibility(View.VISIBLE);
                wpa.applyButton.setVisibility(View.GONE);
                wpa.cancelButton.setVisibility(View.GONE);


                wpa.editMode = false;
             }
             break;
           case 5:
             // The caller receives RESULT_CANCELED before the picker closes.
             Activity activity = (ChoseAppsActivity)this.target;
             activity.setResult(Activity.RESULT_CANCELED);
             activity.finish();
             break;
           case 6:
             SelectAppsActivity selectActivity = (SelectAppsActivity) this.target;
             // Clicks are ignored until the list has loaded. The keys of checked entries are
             // gathered from the static allApps list. With minCount 3 and two apps checked, a
             // toast asks for more and the activity stays open. Otherwise the keys go back under
             // "extra_selected" with RESULT_OK.
             if (selectActivity.loaded) {
                Intent resultIntent = new Intent();
                ArrayList selectedKeys = new ArrayList<>();
                for (int i = 0; i < SelectAppsActivity.allApps.size(); ++i) {
                    if (SelectAppsActivity.allApps.get(i).isChecked) {
                        selectedKeys.add(SelectAppsActivity.allApps.get(i).key);
                    }
                }
                if (selectedKeys.size() < selectActivity.minCount) {
                    Toast.makeText((Context) selectActivity, "Please select at least " + selectActivity.minCount + " apps", Toast.LENGTH_SHORT).show();
                } else {
                    resultIntent.putExtra("extra_selected", selectedKeys);
                    selectActivity.setResult(Activity.RESULT_OK, resultIntent);
                    selectActivity.finish();
                }
             }
             break;
        case 7:
            ((VideoPreviewActivity)this.target).finish();
            break;
          case 8:
             // Forwards the click, with the same view, to the dialog's rate listener; nothing
             // happens if none was set.
             View.OnClickListener rateListener = ((PrimeRateDialog)this.target).rateListener;
             if (rateListener != null) {
                rateListener.onClick(view);
             }
             break;
          case 9:
             SidebarContext sidebar = (SidebarContext)this.target;
             // The tools click is logged before the camera opens. The "camera" event is logged
             // only if opening succeeds, and any exception is printed and swallowed.
             MobclickAgent.onEvent(sidebar.context, "sidebar_click_tools");

             try {
                BubbleTextView.openCamera(sidebar.context);
                Analytics.logEvent(sidebar.context, "new_click_sidebar_tools_bar_para", "camera");
             } catch (Exception e) {
                e.printStackTrace();
             }
             break;
          case 10:
            UpgradePrimeDialogActivity dialogActivity = (UpgradePrimeDialogActivity)this.target;
            // The opt-out is saved only when the box is checked. The click is logged as "later"
            // and the dialog finishes either way.
            if (dialogActivity.noShowCheckBox.isChecked()) {
               PrefsHelper prefs = PrefsHelper.getInstance(dialogActivity);
               prefs.putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
            }

            int sourceType = UpgradePrimeDialogActivity.sourceType;
            Themes.onEvent(dialogActivity.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "later");
            dialogActivity.finish();
            break;
          case 11:
            ((NativeRootView)this.target).setVisibility(View.GONE);
            break;
          default:
             // Acts only when the holder's activity is the store host, its adapter and pager
             // exist, and page 0 is showing. The fragment is found by the tag "f" plus the page
             // index, that is "f0", and both of its views are updated.
             Activity hostActivity = ((ActivityHolder)this.target).activity;
             if (hostActivity instanceof KKStoreTabHostActivity) {
               KKStoreTabHostActivity storeActivity = (KKStoreTabHostActivity)hostActivity;
               if (storeActivity.pagerAdapter != null && storeActivity.viewPager != null) {
                  int currentItem = storeActivity.viewPager.getCurrentItem();
                  if (currentItem == 0) {
                     Fragment fragment = storeActivity.getSupportFragmentManager().findFragmentByTag("f" + currentItem);
                     if (fragment instanceof ThemeStoreFragment) {
                        frag = (ThemeStoreFragment)fragment;
                     }
                  }
               }

               if (frag != null) {
                  frag.latestView.update();
                  frag.categoryView.update();
               }
            }
    	}

   }
}
