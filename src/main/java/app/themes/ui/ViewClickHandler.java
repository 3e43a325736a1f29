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

/**
 * One click listener shared by several screens; kind picks the branch and target must be of the
 * type that branch casts to, or onClick throws ClassCastException.
 */
public final class ViewClickHandler implements View.OnClickListener{

    public final int kind;
    public final Object target;

    public ViewClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Each case casts target to its own type, so a handler built with the wrong kind fails
        // only when clicked.
        Object t=target;
        switch (kind) {
            case 0:
                ThemeStoreFragment t2= (ThemeStoreFragment) t;
                // A detached fragment has no context, so the sort dialog is skipped rather than
                // crashing.
                if (t2.getContext() != null) {
                    MaterialAlertDialogBuilder builder1 = new MaterialAlertDialogBuilder(t2.getContext(), R.style.LibTheme_MD_Dialog);
                    builder1.setTitle(R.string.theme_sort);
                    // The stored sort value is used directly as the checked index, so it must stay
                    // in 0..2 to match the three entries here and in theme_sort_array.
                    int[] values = new int[]{0, 1, 2};
                    String[] sortNames = t2.getResources().getStringArray(R.array.theme_sort_array);
                    SharedPreferences sharedPreferences = t2.getContext().getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
                    int sortValue;
                    // getInt throws if the key was once stored with another type; that value is
                    // removed and the fallback then shows the first choice.
                    try {
                        sortValue = sharedPreferences.getInt("theme_latest_sort", 0);
                    } catch (Exception e) {
                        sharedPreferences.edit().remove("theme_latest_sort").apply();
                        sortValue = 0;
                    }
                    // DialogClickHandler type 0 writes the chosen value back under the same file
                    // and key read above.
                    builder1.setSingleChoiceItems(sortNames, sortValue, new DialogClickHandler(0, t2, values));
                    Drawable drawable1 = builder1.getBackground();
                    if (drawable1 instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) drawable1).setCornerSize(t2.getResources().getDimension(R.dimen.theme_card_round_corner));
                    }
                    builder1.show();
                }
                break;
            case 1:
                WallpaperPickerActivity t3= (WallpaperPickerActivity) t;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(t3, BundleUtils.getDialogTheme(t3));
                View view = LayoutInflater.from(builder.getContext())
                        .inflate(R.layout.wallpaper_picker_info_dialog, null);
                TextView info_pic_title = (TextView) view.findViewById(R.id.info_pic_title);
                TextView info_pic_time = (TextView) view.findViewById(R.id.info_pic_time);
                TextView info_pic_width = (TextView) view.findViewById(R.id.info_pic_width);
                TextView info_pic_height = (TextView) view.findViewById(R.id.info_pic_height);
                TextView info_pic_size = (TextView) view.findViewById(R.id.info_pic_size);
                TextView info_pic_path = (TextView) view.findViewById(R.id.info_pic_path);
                // With no current file every field shows "null" and only a toast appears; the
                // dialog is shown only when a file exists.
                if (t3.currentFile != null) {
                    t3.fileName = t3.currentFile.getName();
                    t3.fileTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(t3.currentFile.lastModified());
                    try {
                        // Size is whole kilobytes by integer division, e.g. 3000 bytes gives "2";
                        // the field keeps its old value if this throws.
                        t3.fileSize = t3.currentFile.length() / 1024 + "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the bounds are decoded, so no pixel memory is allocated; an undecodable
                    // file leaves outWidth and outHeight at -1.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(t3.currentFile.getAbsolutePath(), options);
                    int w = options.outWidth;
                    int h = options.outHeight;
                    String f_path = t3.currentFile.getPath();
                    info_pic_title.setText(t3.fileName);
                    info_pic_time.setText(t3.fileTime);
                    info_pic_width.setText(w + "");
                    info_pic_height.setText(h + "");
                    info_pic_size.setText(t3.fileSize + "kb");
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
                if (t3.currentFile != null) {
                    builder.show();
                    // The background is read after show() here, unlike case 0, which changes it
                    // before showing.
                    Drawable drawable2 = builder.getBackground();
                    final float density = Resources.getSystem().getDisplayMetrics().density;
                    if (drawable2 instanceof MaterialShapeDrawable) {
                        ((MaterialShapeDrawable) drawable2).setCornerSize(((int) (24 * density)));
                    }
                } else {
                    Toast.makeText(t3, t3.getString(R.string.info_pic_null).toString(),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                ChoseAppsActivity t4= (ChoseAppsActivity) t;
                Intent intent = new Intent();
                // Returns the selected apps to the caller as RESULT_OK; case 3 returns
                // RESULT_CANCELED with no data.
                intent.putParcelableArrayListExtra("intent_key_apps", t4.selectedApps);
                t4.setResult(Activity.RESULT_OK, intent);
                t4.finish();
                break;
            case 3:
                SelectAppsActivity t5= (SelectAppsActivity) t;
                t5.setResult(Activity.RESULT_CANCELED);
                t5.finish();
                break;
            case 4:
                SidebarContext t6= (SidebarContext) t;
                MobclickAgent.onEvent(t6.context, "sidebar_click_tools");
                // Failures to start music are swallowed, so the analytics event is logged only on
                // success; the first event is always sent.
                try {
                    BubbleTextView.launchMusic(t6.context);
                    Analytics.logEvent(t6.context, "new_click_sidebar_tools_bar_para", "music");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                UpgradePrimeDialogActivity t7= (UpgradePrimeDialogActivity) t;
                // The opt-out is stored before the prime screen starts, so it is kept even if that
                // screen fails to open.
                if (t7.noShowCheckBox.isChecked()) {
                    PrefsHelper.getInstance(t7).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                PrimeActivity.start(t7);
                Themes.onEvent(t7.getApplicationContext(), "new_prime_after_ad_other_time_pop_click_p ", "upgrate");
                break;
            case 6:
                FreeStyleSettingActivity t8= (FreeStyleSettingActivity) t;
                int id = v.getId();
                // Only the ok button saves; any other view id that reaches here just finishes
                // without a result.
                if (id == R.id.ok) {
                    // A null selection or a non-apps adapter stores an empty string, not an empty
                    // JSON list.
                    if (t8.adapter instanceof FreeStyleAppsAdapter && ((FreeStyleAppsAdapter) t8.adapter).selectedApps != null) {
                        FreeStyleSettings.setApps(t8, t8.settingKey, new Gson().toJson(((FreeStyleAppsAdapter) t8
                                .adapter).selectedApps));
                    } else {
                        FreeStyleSettings.setApps(t8, t8.settingKey, "");
                    }
                    // adapter must be a FreeStyleBaseAdapter here, or the cast throws after the
                    // apps string has already been saved.
                    FreeStyleSettings.setStyle(t8, t8.settingKey, ((FreeStyleBaseAdapter) t8.adapter).getStyle());
                    FreeStyleSettings.setStyleMode(t8, t8.settingKey, t8.styleMode);
                    FreeStyleSettings.setItemCount(t8, t8.settingKey, ((FreeStyleBaseAdapter) t8.adapter).getItemCount());
                    FreeStyleSettings.markChanged(t8, t8.settingKey);
                    // Saving always resets scale to 100 and enables the setting.
                    FreeStyleSettings.setScale(t8, t8.settingKey, 100);
                    FreeStyleSettings.setEnabled(t8, t8.settingKey, true);
                    // The home row rebuilds from the saved apps.
                    t8.sendBroadcast(new Intent("com.xmodel.kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")
                            .setPackage(t8.getPackageName()).putExtra("appWidgetId", t8.settingKey));
                    // -1 is Activity.RESULT_OK.
                    t8.setResult(-1);
                }
                t8.finish();
                break;
            // Any kind above 6 treats target as a FreeStyleAdapter.
            default:
                int id1 = v.getId();
                FreeStyleAdapter t1= (FreeStyleAdapter) t;

                // The id is recorded before dispatch so handleItemClick can tell which view was
                // clicked.
                t1.clickedViewId = id1;
                switch (t1.clickMode) {
                    case 1:
                        ComponentKey key = (ComponentKey) v.getTag();
                        if (key != null) {
                            Intent intent1 = new Intent();
                            // NEW_TASK is needed because the adapter context may not be an
                            // Activity.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent1.setAction(Intent.ACTION_MAIN);
                            intent1.setComponent(key.componentName);
                            // Launch failures, such as an uninstalled component, are ignored.
                            try {
                                t1.context.startActivity(intent1);
                            } catch (Exception e) {
                            }
                            break;
                        }
                        // no tag: handled like mode 0
                    case 0:
                        t1.handleItemClick();
                        break;
                }
                break;
        }

    }
}
