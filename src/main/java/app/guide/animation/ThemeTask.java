/*
 * Runs one of several deferred actions chosen by kind: launching an activity, handing a billing
 * result to a registered listener, opening the system live wallpaper picker with fallbacks, or
 * enabling picker selection. Any other kind, including the 4 set by the two-argument constructor,
 * fills the target list with store themes: it reads a JSON config, turns entries of its
 * layer_themes and themes arrays into ThemeDataBean objects, keeps only complete ones not yet on
 * disk, numbers them from the view's shared counter, appends those whose first category is Latest,
 * then shuffles or sorts them by a saved preference. In one host package it also inserts four
 * built-in entries near the top.
 */
package app.guide.animation;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.support.BundleUtils;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.plauncher.R;
import com.welrovan.theme.ThemeUrls;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.config.ThemeConfigService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import themedata.ThemeDataBean;
import picker.LoadState;
import sort.ThemeComparator;
import billing.PurchaseListener;
import util.ListUtils;

/**
 * target and payload are untyped and read differently per kind: Context and Intent for 0, billing
 * client and result for 1, Context and service Class for 2, load state and picker activity for 3,
 * theme list and ThemeLatestView for any other kind.
 */
public final class ThemeTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ThemeTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    // Tries the live wallpaper preview first, then the generic chooser, then the Nook action.
    private final void startLiveWallpaper() {
        Context context = (Context) this.target;
        // Only ActivityNotFoundException moves on to the next fallback; any other exception from
        // startActivity, or a payload that is not a Class, propagates to the caller.
        try {
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            // Names the wallpaper service as a component of the calling app's package, built from
            // the payload class.
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                    new ComponentName(context, (Class) this.payload));
            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, and each
            // fallback intent sets it too.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            try {
                // The generic chooser intent carries no component, so this particular wallpaper is
                // not preselected.
                Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException ex1) {
                ex1.printStackTrace();
                try {
                    Intent intent = new Intent();
                    // The final attempt sends a bare action with no extras.
                    intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex2) {
                    // If all three launches fail, the failures are only printed and nothing else
                    // happens.
                    ex2.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Casts are inside the try, so a wrong target or payload type is printed and
                // swallowed like a failed launch.
                try {
                    ((Context) target).startActivity((Intent) payload);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            case 1: {
                com.android.billingclient.api.b client = (com.android.billingclient.api.b) target;
                com.android.billingclient.api.j_2 result = (com.android.billingclient.api.j_2) payload;
                // The object at client.d.c, cast to PurchaseListener, gets result with a null
                // second argument; when it is null only a log line is written.
                if (((PurchaseListener) client.d.c) != null) {
                    ((PurchaseListener) client.d.c).onResult(result, null);
                } else {
                    zzb.zzk("BillingClient", "No valid listener is set in BroadcastManager");
                }
                return;
            }
            case 2:
                startLiveWallpaper();
                return;
            case 3:
                // Selection is enabled only when the load state equals 2; any other state leaves
                // it unchanged.
                if (((LoadState) target).state == 2) {
                    ((WallpaperPickerActivity) payload).setSelectionEnabled(true);
                }
                return;
            // Kind 4 from the two-argument constructor lands here, as does any kind other than 0
            // to 3.
            default:
                String json = null;
                // A failed fetch leaves json null, and a null or empty string skips the whole
                // branch, leaving target untouched.
                try {
                    json = ThemeConfigService.getThemeConfig();
                } catch (Exception e) {
                }
                if (!TextUtils.isEmpty(json)) {
                    ArrayList<ThemeDataBean> tmpThemeDataList = new ArrayList<>();
                    // One try covers all parsing, and target is filled only after both arrays are
                    // read, so a JSON error anywhere adds nothing to target, though
                    // view.themeCount may already have advanced.
                    try {
                        JSONObject root = new JSONObject(json);
                        // optJSONArray returns null instead of throwing when layer_themes is
                        // missing or not an array, and a null or empty array just moves parsing on
                        // to themes.
                        JSONArray layerThemes = root.optJSONArray("layer_themes");
                        // payload must be a ThemeLatestView; a wrong type fails inside the try and
                        // is printed, not thrown.
                        ThemeLatestView view = (ThemeLatestView) payload;
                        if (layerThemes != null && layerThemes.length() > 0) {
                            for (int i = 0; i < layerThemes.length(); i++) {
                                JSONObject jsonObject = layerThemes.getJSONObject(i);
                                ThemeDataBean data = new ThemeDataBean();
                                // optString and optInt return an empty string or 0 for missing
                                // keys instead of throwing, so a missing theme_name yields an
                                // empty name rather than a parse error.
                                data.themeName = jsonObject.optString("theme_name");
                                // imgFilePath is the shared theme directory; joined with the name
                                // derived below it forms the on-disk path checked before listing.
                                data.imgFilePath = BundleUtils.themeDir;
                                data.themeId = jsonObject.optInt("theme_id");
                                data.themeLikeNum = jsonObject.optInt("theme_like");
                                // optDouble gives NaN when zip_size is missing.
                                data.zipSize = jsonObject.optDouble("zip_size");
                                // prime_tag equal to 1 marks a test theme; in one host package
                                // every theme is marked regardless.
                                data.isTestTheme = jsonObject.optInt("prime_tag") == 1;
                                if ("launcher.mi.launcher.v2".equals(view.getContext().getPackageName())) {
                                    data.isTestTheme = true;
                                }
                                JSONArray themePreview = jsonObject.optJSONArray("theme_preview");
                                if (themePreview != null) {
                                    for (int j = 0; j < themePreview.length(); j++) {
                                        // Preview URLs that encodeUrl turns into null are dropped.
                                        String encodeUrl = ThemeUrls.encodeUrl(themePreview.getString(j));
                                        if (encodeUrl != null) {
                                            // Marked previews replace the matching plain preview in that one package
                                            if (encodeUrl.contains("ZZZ_winner_")) {
                                                if ("com.winner.launcher".equals(view.context.getPackageName())) {
                                                    String winner_url = encodeUrl.replace("ZZZ_winner_", "");
                                                    // Strips everything from the first question mark on,
                                                    // e.g. base/a.jpg?v=2 becomes base/a.jpg, which is
                                                    // then searched for as a substring of earlier
                                                    // previews.
                                                    String themePreviewSgin = Pattern.compile("\\?.*").matcher(winner_url).replaceAll("");
                                                    // Only previews already added are searched, so a
                                                    // marked URL listed before its plain counterpart
                                                    // replaces nothing, and in other packages marked
                                                    // URLs are dropped entirely.
                                                    for (int h = 0; h < data.themePreviews.size(); h++) {
                                                        if (data.themePreviews.get(h).contains(themePreviewSgin)) {
                                                            data.themePreviews.set(h, encodeUrl);
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else {
                                                data.themePreviews.add(encodeUrl);
                                            }
                                        }
                                    }
                                }
                                JSONArray jsonArray9 = jsonObject.optJSONArray("theme_preview_9-20");
                                // Entries of theme_preview_9-20 go to tagList, not themePreviews,
                                // so they never become the cover image.
                                if (jsonArray9 != null) {
                                    for (int k = 0; k < jsonArray9.length(); k++) {
                                        String encodeUrl2 = ThemeUrls.encodeUrl(jsonArray9.getString(k));
                                        if (encodeUrl2.contains("ZZZ_winner_")) {
                                            if ("com.winner.launcher".equals(view.getContext().getPackageName())) {
                                                String winner_url = encodeUrl2.replace("ZZZ_winner_", "");
                                                String themePreviewSgin2 = Pattern.compile("\\?.*").matcher(winner_url).replaceAll("");
                                                // Matching here uses exact equality, not
                                                // containment, so a plain entry that kept its query
                                                // string, e.g. base/b.jpg?v=1, is not replaced.
                                                for (int h6 = 0; h6 < data.tagList.size(); h6++) {
                                                    if (TextUtils.equals(data.tagList.get(h6), themePreviewSgin2)) {
                                                        data.tagList.set(h6, encodeUrl2);
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            data.tagList.add(encodeUrl2);
                                        }
                                    }
                                }
                                // A theme with no usable preview is skipped; otherwise the first
                                // preview becomes its cover imgUrl.
                                if (data.themePreviews != null) {
                                    if (data.themePreviews.size() <= 0) {
                                        continue;
                                    }
                                    data.imgUrl = data.themePreviews.get(0);
                                }
                                data.categoryNames.clear();
                                // A missing category_name leaves the list empty, so only this
                                // theme is skipped below.
                                JSONArray categroyNames = jsonObject.optJSONArray("category_name");
                                for (int m = 0; categroyNames != null && m < categroyNames.length(); m++) {
                                    data.categoryNames.add(categroyNames.getString(m));
                                }
                                // The first category becomes categoryName, which later decides
                                // whether the theme reaches the Latest list.
                                if (data.categoryNames != null) {
                                    if (data.categoryNames.size() <= 0) {
                                        continue;
                                    }
                                    data.categoryName = data.categoryNames.get(0);
                                }
                                // A theme whose zip_url encodes to null or empty is skipped.
                                data.imgZipUrl = ThemeUrls.encodeUrl(jsonObject.optString("zip_url"));
                                if (TextUtils.isEmpty(data.imgZipUrl)) {
                                    continue;
                                }
                                data.isNewStyleTheme = true;
                                data.themePackageName = "com.welrovan.theme." + data.themeName;
                                // 19 is the length of "com.welrovan.theme.", so this recovers the
                                // theme name, e.g. "com.welrovan.theme.Blue" gives "Blue".
                                String themeName = data.themePackageName.substring(19);
                                // Only themes not yet on disk are listed
                                if (!new File(data.imgFilePath + themeName).exists()) {
                                    // themeCount is shared by both arrays and not reset here, so
                                    // positions keep counting up, e.g. a counter at 5 with three
                                    // new themes gives positions 5, 6 and 7; themes already on
                                    // disk take no number.
                                    int position = view.themeCount;
                                    view.themeCount = position + 1;
                                    data.position = position;
                                    tmpThemeDataList.add(data);
                                }
                            }
                        }
                        // themes
                        JSONArray themes = root.optJSONArray("themes");
                        // themes may be absent too; then only layer_themes entries are considered.
                        if (themes != null) {
                            // Entries of themes are handled like layer_themes, plus tag_category
                            // values collected into extraList.
                            for (int j = 0; j < themes.length(); j++) {
                                JSONObject jsonObject = themes.getJSONObject(j);
                                ThemeDataBean themesData = new ThemeDataBean();
                                themesData.themeName = jsonObject.optString("theme_name");
                                themesData.imgFilePath = BundleUtils.themeDir;
                                themesData.themeId = jsonObject.optInt("theme_id");
                                themesData.themeLikeNum = jsonObject.optInt("theme_like");
                                themesData.zipSize = jsonObject.optDouble("zip_size");
                                themesData.isTestTheme = jsonObject.optInt("prime_tag") == 1;
                                if ("launcher.mi.launcher.v2".equals(view.getContext().getPackageName())) {
                                    themesData.isTestTheme = true;
                                }
                                // extraList is cleared first so it holds only this entry's
                                // tag_category values, which feed the tag matching below.
                                themesData.extraList.clear();
                                JSONArray tag_category = jsonObject.optJSONArray("tag_category");
                                if (tag_category != null) {
                                    for (int k2 = 0; k2 < tag_category.length(); k2++) {
                                        themesData.extraList.add(tag_category.getString(k2));
                                    }
                                }
                                JSONArray themePreview2 = jsonObject.optJSONArray("theme_preview");
                                Context context = view.context;
                                if (themePreview2 != null) {
                                    for (int l = 0; l < themePreview2.length(); l++) {
                                        String encodeUrl3 = ThemeUrls.encodeUrl(themePreview2.getString(l));
                                        // Marker handling for theme_preview and theme_preview_9-20
                                        // follows the same rules as in the first loop.
                                        if (encodeUrl3 != null) {
                                            if (encodeUrl3.contains("ZZZ_winner_")) {
                                                if ("com.winner.launcher".equals(context.getPackageName())) {
                                                    String winner_url4 = encodeUrl3.replace("ZZZ_winner_", "");
                                                    String themePreviewSgin3 = Pattern.compile("\\?.*").matcher(winner_url4).replaceAll("");
                                                    for (int h2 = 0; h2 < themesData.themePreviews.size(); h2++) {
                                                        if (themesData.themePreviews.get(h2).contains(themePreviewSgin3)) {
                                                            themesData.themePreviews.set(h2, encodeUrl3);
                                                            break;
                                                        }
                                                    }
                                                }
                                            } else {
                                                themesData.themePreviews.add(encodeUrl3);
                                            }
                                        }
                                    }
                                }
                                JSONArray jsonArray9 = jsonObject.optJSONArray("theme_preview_9-20");
                                if (jsonArray9 != null) {
                                    for (int n = 0; n < jsonArray9.length(); n++) {
                                        String encodeUrl4 = ThemeUrls.encodeUrl(jsonArray9.getString(n));
                                        if (encodeUrl4.contains("ZZZ_winner_")) {
                                            if ("com.winner.launcher".equals(context.getPackageName())) {
                                                String winner_url5 = encodeUrl4.replace("ZZZ_winner_", "");
                                                String themePreviewSgin4 = Pattern.compile("\\?.*").matcher(winner_url5).replaceAll("");
                                                for (int h3 = 0; h3 < themesData.tagList.size(); h3++) {
                                                    if (TextUtils.equals(themesData.tagList.get(h3), themePreviewSgin4)) {
                                                        themesData.tagList.set(h3, encodeUrl4);
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            themesData.tagList.add(encodeUrl4);
                                        }
                                    }
                                }
                                if (themesData.themePreviews != null) {
                                    if (themesData.themePreviews.size() <= 0) {
                                        continue;
                                    }
                                    themesData.imgUrl = themesData.themePreviews.get(0);
                                }
                                themesData.categoryNames.clear();
                                // As above, a missing category_name skips only this theme.
                                JSONArray categroyNames2 = jsonObject.optJSONArray("category_name");
                                for (int h7 = 0; categroyNames2 != null && h7 < categroyNames2.length(); h7++) {
                                    themesData.categoryNames.add(categroyNames2.getString(h7));
                                }
                                if (themesData.categoryNames != null) {
                                    if (themesData.categoryNames.size() <= 0) {
                                        continue;
                                    }
                                    themesData.categoryName = themesData.categoryNames.get(0);
                                }
                                themesData.imgZipUrl = ThemeUrls.encodeUrl(jsonObject.optString("zip_url"));
                                if (TextUtils.isEmpty(themesData.imgZipUrl)) {
                                    continue;
                                }
                                themesData.isNewStyleTheme = true;
                                themesData.themePackageName = "com.welrovan.theme." + themesData.themeName;
                                String themeName = themesData.themePackageName.substring(19);
                                // Same on-disk check as above: a theme whose folder already exists
                                // under the theme directory is left out.
                                if (!new File(themesData.imgFilePath + themeName).exists()) {
                                    int position = view.themeCount;
                                    view.themeCount = position + 1;
                                    themesData.position = position;
                                    tmpThemeDataList.add(themesData);
                                }
                            }
                        }
                        ArrayList<ThemeDataBean> winThemes = new ArrayList<>();
                        // target is appended to without being cleared, so items already in the
                        // list stay and new ones follow in parse order.
                        for (ThemeDataBean data2 : tmpThemeDataList) {
                            boolean mWin = false;
                            String tabTag = KKStoreTabHostActivity.tabTag;
                            if (!TextUtils.isEmpty("")) {
                                Iterator<String> it = data2.extraList.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    String tag = KKStoreTabHostActivity.tabTag;
                                    if ("".contains(it.next())) {
                                        ((ArrayList) target).add(data2);
                                        winThemes.add(data2);
                                        mWin = true;
                                        break;
                                    }
                                }
                            }
                            // A theme not claimed by tag matching joins target only when its first
                            // category equals Latest ignoring case, so latest or LATEST also
                            // match.
                            if (!mWin && data2.categoryName.equalsIgnoreCase("Latest")) {
                                ((ArrayList) target).add(data2);
                            }
                        }
                        // Ordering and built-in entries apply only when target ends up non-empty.
                        if (ListUtils.hasItems((ArrayList) target)) {
                            int latestTheme;
                            // The sort preference is read from store_pref_file under
                            // theme_latest_sort and defaults to 0 when absent.
                            SharedPreferences sp = view.context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE);
                            try {
                                // getInt throws ClassCastException when the stored value is not an
                                // int; the bad entry is then removed and 0 is used.
                                latestTheme = sp.getInt("theme_latest_sort", 0);
                            } catch (Exception e) {
                                sp.edit().remove("theme_latest_sort").apply();
                                latestTheme = 0;
                            }
                            // 0 shuffles, 1 sorts with ThemeComparator(2), and any other stored
                            // value keeps the appended order.
                            if (latestTheme == 0) {
                                // Shuffling happens on every run with preference 0, so the Latest
                                // order changes from one load to the next.
                                Collections.shuffle((ArrayList) target);
                                // With more than two tag-matched themes, the first two after
                                // shuffling are swapped into slots 0 and 1; otherwise all of them
                                // are moved to the front in shuffled order.
                                if (ListUtils.hasItems(winThemes)) {
                                    Collections.shuffle(winThemes);
                                    String tag = KKStoreTabHostActivity.tabTag;
                                    if (!TextUtils.equals("", "Win") && winThemes.size() > 2) {
                                        // indexOf finds each theme because every entry of
                                        // winThemes was also added to target.
                                        Collections.swap((ArrayList<?>) target, 0, ((ArrayList) target).indexOf(winThemes.get(0)));
                                        Collections.swap((ArrayList<?>) target, 1, ((ArrayList) target).indexOf(winThemes.get(1)));
                                    } else {
                                        ((ArrayList) target).removeAll(winThemes);
                                        ((ArrayList) target).addAll(0, winThemes);
                                    }
                                }
                            } else if (latestTheme == 1) {
                                Collections.sort((ArrayList) target, new ThemeComparator(2));
                            }
                            // Built-in MIUI themes inserted at random positions near the top,
                            // never past the end of a short list
                            if (TextUtils.equals(view.getContext().getPackageName(), "launcher.mi.launcher.v2")) {
                                // Each built-in entry gets fixed like counts and sizes; only this
                                // first one has no zip URL and is marked isReset.
                                ThemeDataBean data3 = new ThemeDataBean();
                                data3.themeName = "MIUI Light Luxury";
                                // This entry's package name is built from the host package rather
                                // than the theme prefix, unlike the other three.
                                data3.themePackageName = view.getContext().getPackageName() + ".Mi10";
                                data3.isApply = false;
                                data3.themePreviews.add("https://theme.store.example/constellation_theme/miui_preview_defalut_2.jpg");
                                data3.imgUrl = "https://theme.store.example/constellation_theme/miui_preview_defalut_2.jpg";
                                data3.imgFilePath = BundleUtils.themeDir;
                                data3.isNewStyleTheme = true;
                                // All four built-in entries take their position from
                                // view.themeDataList.size(), not from themeCount, and none of them
                                // advances the counter.
                                data3.position = view.themeDataList.size();
                                data3.zipSize = 0.12d;
                                data3.downloadState = R.drawable.wallpaper_default;
                                data3.themeLikeNum = 7398;
                                data3.thirdPartyLikeNum = 7398;
                                data3.isReset = true;
                                ThemeDataBean data4 = new ThemeDataBean();
                                data4.themeName = "MIUI Man";
                                // The other three use the theme prefix followed by their display
                                // name, spaces included.
                                data4.themePackageName = "com.welrovan.theme.MIUI Man";
                                data4.isNewStyleTheme = true;
                                data4.imgZipUrl = "https://theme.store.example/constellation_theme/MIUI Man.zip";
                                data4.themePreviews.add("https://theme.store.example/constellation_theme/miui_preview_man_2.jpg");
                                data4.imgUrl = "https://theme.store.example/constellation_theme/miui_preview_man_2.jpg";
                                data4.imgFilePath = BundleUtils.themeDir;
                                data4.isApply = false;
                                data4.position = view.themeDataList.size();
                                data4.themeLikeNum = 5342;
                                data4.zipSize = 0.12d;
                                ThemeDataBean data5 = new ThemeDataBean();
                                data5.themeName = "MIUI Lady";
                                data5.themePackageName = "com.welrovan.theme.MIUI Lady";
                                data5.isNewStyleTheme = true;
                                data5.imgZipUrl = "https://theme.store.example/constellation_theme/MIUI Lady.zip";
                                data5.themePreviews.add("https://theme.store.example/constellation_theme/miui_preview_lady_2.jpg");
                                data5.imgUrl = "https://theme.store.example/constellation_theme/miui_preview_lady_2.jpg";
                                data5.imgFilePath = BundleUtils.themeDir;
                                data5.isApply = false;
                                data5.position = view.themeDataList.size();
                                data5.themeLikeNum = 4811;
                                data5.zipSize = 0.12d;
                                ThemeDataBean data6 = new ThemeDataBean();
                                data6.themeName = "MIUI Business";
                                data6.themePackageName = "com.welrovan.theme.MIUI Business";
                                data6.isNewStyleTheme = true;
                                data6.imgZipUrl = "https://theme.store.example/constellation_theme/MIUI Business.zip";
                                data6.themePreviews.add("https://theme.store.example/constellation_theme/miui_preview_business_2.jpg");
                                data6.imgUrl = "https://theme.store.example/constellation_theme/miui_preview_business_2.jpg";
                                data6.imgFilePath = BundleUtils.themeDir;
                                data6.isApply = false;
                                data6.position = view.themeDataList.size();
                                data6.zipSize = 0.13d;
                                // The four entries are then inserted at nextInt(min(k, size + 1)),
                                // a valid index from 0 to k-1 or up to the end of a shorter list,
                                // e.g. with 2 items nextInt(3) gives 0, 1 or 2; k grows from 4 to
                                // 7 as the list grows, so all four end within the first seven
                                // slots.
                                data6.themeLikeNum = 3951;
                                ((ArrayList) target).add(new Random().nextInt(Math.min(4, ((ArrayList) target).size() + 1)), data6);
                                ((ArrayList) target).add(new Random().nextInt(Math.min(5, ((ArrayList) target).size() + 1)), data4);
                                ((ArrayList) target).add(new Random().nextInt(Math.min(6, ((ArrayList) target).size() + 1)), data5);
                                ((ArrayList) target).add(new Random().nextInt(Math.min(7, ((ArrayList) target).size() + 1)), data3);
                            }
                        }
                        int size = ((ArrayList) target).size();
                    } catch (Exception e2) {
                        // Any exception from parsing, ordering or insertion is printed and
                        // swallowed, so callers never see a failure from this branch.
                        e2.printStackTrace();
                    }
                }
                return;
        }
    }

    /**
     * Sets kind 4, which run() handles in its default branch; list is filled in place and view
     * supplies the context, counter and preferences.
     */
    public ThemeTask(ThemeLatestView view, ArrayList list) {
        kind = 4;
        payload = view;
        target = list;
    }
}
