/*
 * Handles a view click by one of eight branches chosen by kind, each casting target to the object
 * that owns the clicked view: the theme sort dialog, a wallpaper file info dialog, returning or
 * cancelling an app selection, launching music from the sidebar, opening the prime upgrade, saving
 * free-style widget settings, and item clicks in a free-style adapter. Kind 0 hands its dialog to
 * DialogClickHandler, which stores the chosen sort. Any kind other than 0 to 6 reaches the default
 * branch. A kind paired with a target of another type throws ClassCastException.
 */
package app.themes.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.gson.Gson;
import com.welrovan.plauncher.R;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.sidebar.BubbleTextView;
import com.midelor.compat.ComponentKey;
import com.midelor.freestyle.FreeStyleSettingActivity;
import com.p.ad.billing.PrimeActivity;
import com.p.ad.billing.UpgradePrimeDialogActivity;
import com.p.launcher.util.Themes;
import com.umeng.analytics.MobclickAgent;

import analytics.Analytics;
import app.support.BundleUtils;

import java.text.SimpleDateFormat;

import dialogs.OkClickListener;

import freestyle.FreeStyleAdapter;
import freestyle.FreeStyleAppsAdapter;
import freestyle.FreeStyleBaseAdapter;
import freestyle.FreeStyleSettings;

import prefs.PrefsHelper;

import tools.SidebarContext;

public final class ViewClickHandler implements View.OnClickListener{

    public final int kind;
    public final Object target;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object t=target;
        switch (kind) {
            case 0:
                ThemeStoreFragment fragment= (ThemeStoreFragment) t;
                if (fragment.getContext() != null) {
                    MaterialAlertDialogBuilder sortBuilder = new MaterialAlertDialogBuilder(fragment.getContext(), R.style.LibTheme_MD_Dialog);
                    sortBuilder.setTitle(R.string.theme_sort);
                    // Row i maps to sort value values[i]; the stored value is used directly as the
                    // checked row, which holds because each value equals its row index.
                    int[] values = new int[]{0, 1, 2};
                    String[] sortNames = fragment.getResources().getStringArray(R.array.theme_sort_array);
                    SharedPreferences sharedPreferences = fragment.getContext().getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
                    int sortValue;
                    // getInt throws if the key was once stored with another type; that value is
                    // removed and the fallback then shows the first choice.
                    try {
                        sortValue = sharedPreferences.getInt("theme_latest_sort", 0);
                    } catch (Exception e) {
                        sharedPreferences.edit().remove("theme_latest_sort").apply();
                        sortValue = 0;
                    }
                    sortBuilder.setSingleChoiceItems(sortNames, sortValue, new DialogClickHandler(0, fragment, values));
                    Drawable sortBackground = sortBuilder.getBackground();
                    // Only a MaterialShapeDrawable background can take the card corner radius; any
                    // other background keeps its own shape.
                    if (sortBackground instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) sortBackground).setCornerSize(fragment.getResources().getDimension(R.dimen.theme_card_round_corner));
                    }
                    sortBuilder.show();
                }
                break;
            case 1:
                // Fills the info views from currentFile and also stores its name, time and size on
                // the activity.
                WallpaperPickerActivity pickerActivity= (WallpaperPickerActivity) t;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(pickerActivity, BundleUtils.getDialogTheme(pickerActivity));
                View view = LayoutInflater.from(builder.getContext())
                        .inflate(R.layout.wallpaper_picker_info_dialog, null);
                TextView info_pic_title = view.findViewById(R.id.info_pic_title);
                TextView info_pic_time = view.findViewById(R.id.info_pic_time);
                TextView info_pic_width = view.findViewById(R.id.info_pic_width);
                TextView info_pic_height = view.findViewById(R.id.info_pic_height);
                TextView info_pic_size = view.findViewById(R.id.info_pic_size);
                TextView info_pic_path = view.findViewById(R.id.info_pic_path);
                if (pickerActivity.currentFile != null) {
                    pickerActivity.fileName = pickerActivity.currentFile.getName();
                    // lastModified is in milliseconds; the pattern uses a 24-hour clock, and
                    // SimpleDateFormat applies the device's default locale and time zone.
                    pickerActivity.fileTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(pickerActivity.currentFile.lastModified());
                    try {
                        // Integer division by 1024 truncates to whole kilobytes, e.g. 2500 bytes
                        // gives "2".
                        pickerActivity.fileSize = pickerActivity.currentFile.length() / 1024 + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image header: no bitmap is allocated, and outWidth and
                    // outHeight are -1 if the file cannot be decoded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(pickerActivity.currentFile.getAbsolutePath(), options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    String f_path = pickerActivity.currentFile.getPath();
                    info_pic_title.setText(pickerActivity.fileName);
                    info_pic_time.setText(pickerActivity.fileTime);
                    info_pic_width.setText(width + "");
                    info_pic_height.setText(height + "");
                    info_pic_size.setText(pickerActivity.fileSize + "kb");
                    info_pic_path.setText(f_path);
                } else {
                    info_pic_title.setText("null");
                    info_pic_time.setText("null");
                    info_pic_width.setText("null");
                    info_pic_height.setText("null");
                    info_pic_size.setText("null");
                    info_pic_path.setText("null");
                }
                builder.setTitle(R.string.info_title);
                builder.setView(view);
                builder.setPositiveButton("OK", new OkClickListener());
                // With no current file the dialog is not shown and a toast reports it instead.
                if (pickerActivity.currentFile != null) {
                    builder.show();
                    Drawable infoBackground = builder.getBackground();
                    // The corner radius is 24 dp converted to pixels and truncated, e.g. density
                    // 2.75 gives 66.
                    final float density = Resources.getSystem().getDisplayMetrics().density;
                    if (infoBackground instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) infoBackground).setCornerSize(((int) (24 * density)));
                    }
                } else {
                    Toast.makeText(pickerActivity, pickerActivity.getString(R.string.info_pic_null).toString(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                ChoseAppsActivity choseAppsActivity= (ChoseAppsActivity) t;
                Intent intent = new Intent();
                // The result must be set before finish so the launching activity receives the
                // selected apps under intent_key_apps.
                intent.putParcelableArrayListExtra("intent_key_apps", choseAppsActivity.selectedApps);
                choseAppsActivity.setResult(Activity.RESULT_OK, intent);
                choseAppsActivity.finish();
                break;
            case 3:
                SelectAppsActivity selectAppsActivity= (SelectAppsActivity) t;
                selectAppsActivity.setResult(Activity.RESULT_CANCELED);
                selectAppsActivity.finish();
                break;
            case 4:
                SidebarContext sidebarContext= (SidebarContext) t;
                // The click is counted before the launch; the second event is logged only if
                // launchMusic returns without throwing, and a failure is printed, not rethrown.
                MobclickAgent.onEvent(sidebarContext.context, "sidebar_click_tools");
                try {
                    BubbleTextView.launchMusic(sidebarContext.context);
                    Analytics.logEvent(sidebarContext.context, "new_click_sidebar_tools_bar_para", "music");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                UpgradePrimeDialogActivity t7= (UpgradePrimeDialogActivity) t;
                // The flag is written only when the box is checked; an unchecked box leaves any
                // earlier stored value unchanged.
                if (t7.noShowCheckBox.isChecked()) {
                    PrefsHelper.getInstance(t7).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                // PrimeActivity opens whether or not the box is checked.
                PrimeActivity.start(t7);
                Themes.onEvent(t7.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "upgrate");
                break;
            case 6:
                FreeStyleSettingActivity settingActivity= (FreeStyleSettingActivity) t;
                // Only the ok button saves; any other clicked view finishes without setResult, so
                // the caller gets the default RESULT_CANCELED.
                int id = v.getId();
                if (id == R.id.ok) {
                    // The app list is stored as JSON only from a FreeStyleAppsAdapter with a
                    // non-null selection; otherwise an empty string is saved. The casts below
                    // require the adapter to be a FreeStyleBaseAdapter.
                    if (settingActivity.adapter instanceof FreeStyleAppsAdapter && ((FreeStyleAppsAdapter) settingActivity.adapter).selectedApps != null) {
                        FreeStyleSettings.setApps(settingActivity, settingActivity.settingKey, new Gson().toJson(((FreeStyleAppsAdapter) settingActivity
                                .adapter).selectedApps));
                    } else {
                        FreeStyleSettings.setApps(settingActivity, settingActivity.settingKey, "");
                    }
                    FreeStyleSettings.setStyle(settingActivity, settingActivity.settingKey, ((FreeStyleBaseAdapter) settingActivity.adapter).getStyle());
                    FreeStyleSettings.setStyleMode(settingActivity, settingActivity.settingKey, settingActivity.styleMode);
                    FreeStyleSettings.setItemCount(settingActivity, settingActivity.settingKey, ((FreeStyleBaseAdapter) settingActivity.adapter).getItemCount());
                    FreeStyleSettings.markChanged(settingActivity, settingActivity.settingKey);
                    // Scale is reset to 100 and the widget enabled on every save.
                    FreeStyleSettings.setScale(settingActivity, settingActivity.settingKey, 100);
                    FreeStyleSettings.setEnabled(settingActivity, settingActivity.settingKey, true);
                    // The home row rebuilds from the saved apps.
                    settingActivity.sendBroadcast(new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                            .setPackage(settingActivity.getPackageName()).putExtra("appWidgetId", settingActivity.settingKey));
                    settingActivity.setResult(Activity.RESULT_OK);
                }
                settingActivity.finish();
                break;
            default:
                int clickedId = v.getId();
                FreeStyleAdapter freeStyleAdapter= (FreeStyleAdapter) t;

                // Recorded for every click, whatever the mode, before dispatch.
                freeStyleAdapter.clickedViewId = clickedId;
                // Modes other than 0 and 1 do nothing past recording the id.
                switch (freeStyleAdapter.clickMode) {
                    case 1:
                        ComponentKey key = (ComponentKey) v.getTag();
                        if (key != null) {
                            Intent launchIntent = new Intent();
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the adapter's
                            // context, which need not be an activity; a launch failure, such as an
                            // uninstalled component, is swallowed.
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            launchIntent.setAction(Intent.ACTION_MAIN);
                            launchIntent.setComponent(key.componentName);
                            try {
                                freeStyleAdapter.context.startActivity(launchIntent);
                            } catch (Exception e) {
                            }
                            break;
                        }
                        // no tag: handled like mode 0
                    case 0:
                        freeStyleAdapter.handleItemClick();
                        break;
                }
                break;
        }

    }
}
