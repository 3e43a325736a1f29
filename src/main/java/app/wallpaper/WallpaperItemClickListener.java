/*
 * Handles taps on the wallpaper grid of MineWallpaperView, turning a tapped item into one of three
 * actions: launching the image picker, applying a downloaded live wallpaper, or applying a saved
 * one. Positions 1 through savedWallpapers.size() address wallpaperInfos and later positions
 * address liveWallpapers, so both lists and the adapter must stay in the same order. Each branch
 * dispatches on the item's type string, checks that its files exist on disk, stores the settings
 * the wallpaper needs through Analytics or CommonUtils and then starts the matching wallpaper
 * service or screen. Local file paths are built by getPath from
 * KKStoreTabHostActivity.localWallpaperPath.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.gradient.GradientWallpaperService;
import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ01WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import java.io.File;

import util.Analytics;
import app.support.CommonUtils;
import app.themes.ui.WallpaperStoreFragment;
import wallpaper.store.list.WallpaperItem;

public final class WallpaperItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Supplies all state the handler reads: the saved, live and info lists, the host activity, the
     * video setting and the video helper; nothing is cached here, so each tap sees the lists as
     * they are at that moment.
     */
    public final MineWallpaperView wallpaperView;

    public WallpaperItemClickListener(MineWallpaperView view) {
        wallpaperView = view;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The extra view takes up position 0, this moves the positioning
        // down one
        // so that positions align with the number of WallpaperInfo objects
        if (id == 0) {
            // The picker launcher lives on the host activity, so in any other context this tap
            // does nothing; only still images can be chosen.
            if (wallpaperView.getContext() instanceof KKStoreTabHostActivity) {
                ((KKStoreTabHostActivity) wallpaperView.getContext()).pickMediaLauncher
                        .launch(new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            }
        } else if (position > wallpaperView.savedWallpapers.size()) {
            // Live items follow the saved ones plus the leading extra cell: with 3 saved
            // wallpapers, position 5 gives liveIndex 5 - 3 - 1 = 1.
            int liveIndex = position - wallpaperView.savedWallpapers.size() - 1;
            // A position past the end of liveWallpapers is ignored rather than indexed.
            if (wallpaperView.liveWallpapers.size() > liveIndex) {
                WallpaperItem wallpaperActionBean = wallpaperView.liveWallpapers.get(liveIndex);
                String backgroundPath = wallpaperActionBean.backgroundPath;
                String maskImgPath = wallpaperActionBean.maskPath;
                // Each type string selects one wallpaper kind; type must be non-null since equals
                // is called on it, and an unknown type does nothing.
                if (wallpaperActionBean.type.equals("type_water_ripple_wallpaper")) {
                    // The item's paths are relative to localWallpaperPath here, and both
                    // background and mask must exist before anything is applied.
                    File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                    File maskImgFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + maskImgPath);
                    if (backgroundFile.exists() && maskImgFile.exists()) {
                        // The relative paths are what gets saved, not the joined absolute ones.
                        Analytics.setWaterRippleWallpaper(wallpaperView.activity, backgroundPath, maskImgPath);
                    }
                } else if (wallpaperActionBean.type.equals("type_video_wallpaper")) {
                    Activity activity = wallpaperView.activity;
                    // The thumbnail and video URLs are only used by the preview branch.
                    String thumbnailUrl = wallpaperActionBean.imageUrl;
                    String videoUrl = wallpaperActionBean.videoUrl;
                    // If the video service already runs, the else branch opens the preview instead
                    // of overwriting the saved setting and name.
                    boolean isVideoWallpaperServiceRunning = Analytics.isLiveWallpaperRunning(activity, VideoWallpaperService.class.getName());
                    String name = wallpaperActionBean.name;
                    // The video is applied directly only when its file is present and the video
                    // service is not already running. In every other case the preview screen is
                    // opened, which can download the video from videoUrl.
                    if (!isVideoWallpaperServiceRunning && wallpaperView.hasVideoFile(name)) {
                        CommonUtils.saveVideoWallpaperSetting(activity, wallpaperView.videoSetting);
                        CommonUtils.saveVideoWallpaperName(activity, name);
                        wallpaperView.videoWallpaperHelper.setWallpaper(activity);
                    } else {
                        // liveIndex is passed as the item's position within liveWallpapers.
                        VideoPreviewActivity.startPreview(wallpaperView.activity, thumbnailUrl, videoUrl, liveIndex, name);
                    }
                } else if (wallpaperActionBean.type.equals("gradient")) {
                    // Gradient wallpapers need no files, so the service is requested without any
                    // existence check.
                    Analytics.setLiveWallpaper(wallpaperView.activity, GradientWallpaperService.class);
                } else if (wallpaperActionBean.type.equals("bezier_clock")) {
                    // Clock items carry an absolute background path, so unlike the particle and
                    // xperiaz01 to xperiaz03 types it is not joined to localWallpaperPath.
                    File backgroundFile = new File(backgroundPath);
                    if (backgroundFile.exists()) {
                        // The bezier clock also stores the item name, which the saved-list branch
                        // below does not.
                        Analytics.saveBezierClockName(wallpaperView.activity, wallpaperActionBean.name);
                        Analytics.saveBezierClockBackground(wallpaperView.activity, backgroundPath);
                        Analytics.setLiveWallpaper(wallpaperView.activity, BezierWallpaperService.class);
                    }
                } else if (wallpaperActionBean.type.equals("hypnotic_clock")) {
                    File backgroundFile = new File(backgroundPath);
                    if (backgroundFile.exists()) {
                        Analytics.saveHypnoticClockBackground(wallpaperView.activity, backgroundPath);
                        Analytics.setLiveWallpaper(wallpaperView.activity, Clock2WallpaperService.class);
                    }
                } else if (wallpaperActionBean.type.equals("particle")) {
                    // A missing background file skips the item silently; no download is started
                    // here.
                    File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                    if (backgroundFile.exists()) {
                        Analytics.saveParticleName(wallpaperView.activity, wallpaperActionBean.name);
                        Analytics.saveParticleBackground(wallpaperView.activity, backgroundPath);
                        Analytics.setLiveWallpaper(wallpaperView.activity, ParticleWallpaperServices.class);
                    }
                } else if (wallpaperActionBean.type.equals("xperiaz01")) {
                    File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                    if (backgroundFile.exists()) {
                        Analytics.saveXperiaZ01Background(wallpaperView.activity, backgroundPath);
                        Analytics.setLiveWallpaper(wallpaperView.activity, XperiaZ01WallpaperServices.class);
                    }
                } else if (wallpaperActionBean.type.equals("xperiaz02")) {
                    File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                    if (backgroundFile.exists()) {
                        Analytics.saveXperiaZ02Background(wallpaperView.activity, backgroundPath);
                        Analytics.setLiveWallpaper(wallpaperView.activity, XperiaZ02WallpaperServices.class);
                    }
                } else if (wallpaperActionBean.type.equals("xperiaz03")) {
                    File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                    if (backgroundFile.exists()) {
                        Analytics.saveXperiaZ03Background(wallpaperView.activity, backgroundPath);
                        Analytics.setLiveWallpaper(wallpaperView.activity, XperiaZ03WallpaperServices.class);
                    }
                } else if (wallpaperActionBean.type.equals("space")) {
                    // Space wallpapers are checked by their zip archive, but the service is given
                    // the extracted folderPath.
                    File backgroundFile = new File(wallpaperActionBean.zipPath);
                    if (backgroundFile.exists()) {
                        Analytics.saveSpaceWallpaperFolder(wallpaperView.activity, wallpaperActionBean.folderPath);
                        Analytics.setLiveWallpaper(wallpaperView.activity, SpaceWallpaperServices.class);
                    }
                }
            }

        } else {
            // Saved items start at position 1 because of the extra cell, so position 1 reads
            // wallpaperInfos index 0; this relies on wallpaperInfos being indexed like
            // savedWallpapers, whose size bounds this branch.
            int infoIndex = position - 1;
            WallpaperInfo wallpaper = wallpaperView.wallpaperInfos
                    .get(infoIndex);
            if (wallpaper.type.equals("normal")) {
                Intent intent = new Intent();

                // The launcher-package flag picks either the cropping screen or the direct set
                // screen. Both receive the image as the intent data.
                if (WallpaperStoreFragment.isLauncherPackage)
                    intent.setClass(wallpaperView.getContext(), WallpaperCropperActivity.class);
                else
                    intent.setClass(wallpaperView.getContext(), WallpaperSetActivity.class);
                File imageFile = null;
                // The thumbnail path is mapped to the full image: .../thumb/abc.png becomes
                // .../abc.jpg; replace rewrites every occurrence of each pattern in the path.
                String fullResImage = wallpaper.path.replace(
                        "thumb/", "").replace(".png", ".jpg");
                imageFile = new File(fullResImage);
                // Fallback order is .jpg, then .jpeg, then .png, matching the three extensions the
                // delete listener removes.
                if (!imageFile.exists()) {
                    fullResImage = fullResImage.replace(".jpg", ".jpeg");
                    imageFile = new File(fullResImage);
                }
                if (!imageFile.exists()) {
                    fullResImage = fullResImage.replace(".jpeg", ".png");
                    imageFile = new File(fullResImage);
                }
                // If none of the three exists, the .png file is still sent; the target activity
                // receives a file URI either way.
                intent.setData(Uri.fromFile(imageFile));
                // Request code 1 identifies this request in the activity's result callback.
                wallpaperView.activity.startActivityForResult(intent, 1);
            } else if (wallpaper.type.equals("type_water_ripple_wallpaper")) {
                // For water ripple getPath returns background.png and mask.png in the wallpaper's
                // folder, relative to localWallpaperPath; they are joined to the root for the
                // checks and saved unjoined.
                String backgroundPath = getPath(wallpaper.type, wallpaper.name, KKStoreTabHostActivity.localWallpaperPath, true);
                String maskImgPath = getPath(wallpaper.type, wallpaper.name, KKStoreTabHostActivity.localWallpaperPath, false);
                File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                File maskImgFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + maskImgPath);
                if (backgroundFile.exists() && maskImgFile.exists()) {
                    Analytics.setWaterRippleWallpaper(wallpaperView.activity, backgroundPath, maskImgPath);
                }
            } else if (wallpaper.type.equals("type_video_wallpaper")) {
                String name = wallpaper.name;
                // A saved video whose file is missing is ignored entirely.
                if (wallpaperView.hasVideoFile(name)) {
                    // Unlike the live branch this uses CommonUtils.isServiceRunning; when the
                    // service already runs, the preview opens with null URLs, as the file is
                    // already present, and with the position within wallpaperInfos.
                    if (!CommonUtils.isServiceRunning(wallpaperView.activity, VideoWallpaperService.class.getName())) {
                        CommonUtils.saveVideoWallpaperSetting(wallpaperView.activity, wallpaperView.videoSetting);
                        CommonUtils.saveVideoWallpaperName(wallpaperView.activity, name);
                        wallpaperView
                                .videoWallpaperHelper.setWallpaper(wallpaperView.activity);
                    } else {
                        VideoPreviewActivity.startPreview(wallpaperView.activity, null, null, infoIndex, name);
                    }
                }
            } else if (wallpaper.type.equals("gradient") ){
                Analytics.setLiveWallpaper(wallpaperView.activity, GradientWallpaperService.class);
            } else if(wallpaper.type.equals("bezier_clock")) {
                // getPath already prefixes clock paths with localWallpaperPath, so the result is
                // opened as is; the item name is not stored here, unlike the live bezier branch.
                String backgroundPath = getPath(wallpaper.type, wallpaper.name, KKStoreTabHostActivity.localWallpaperPath, true);
                File backgroundFile = new File(backgroundPath);
                if (backgroundFile.exists()) {
                    Analytics.saveBezierClockBackground(wallpaperView.activity, backgroundPath);
                    Analytics.setLiveWallpaper(wallpaperView.activity, BezierWallpaperService.class);
                }
            } else if(wallpaper.type.equals("hypnotic_clock")) {
                String backgroundPath = getPath(wallpaper.type, wallpaper.name, KKStoreTabHostActivity.localWallpaperPath, true);
                File backgroundFile = new File(backgroundPath);
                if (backgroundFile.exists()) {
                    Analytics.saveHypnoticClockBackground(wallpaperView.activity, backgroundPath);
                    Analytics.setLiveWallpaper(wallpaperView.activity, Clock2WallpaperService.class);
                }
            } else if(wallpaper.type.equals("particle")) {
                // Particle and xperiaz0x paths come back relative and are joined to
                // localWallpaperPath for the existence check, but the relative form is what gets
                // saved.
                String backgroundPath = getPath(wallpaper.type, wallpaper.name, KKStoreTabHostActivity.localWallpaperPath, true);
                File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                if (backgroundFile.exists()) {
                    Analytics.saveParticleBackground(wallpaperView.activity, backgroundPath);
                    Analytics.setLiveWallpaper(wallpaperView.activity, ParticleWallpaperServices.class);
                }
            } else if(wallpaper.type.equals("xperiaz01")) {
                String backgroundPath = getPath(wallpaper.type, wallpaper.name, KKStoreTabHostActivity.localWallpaperPath, true);
                File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                if (backgroundFile.exists()) {
                    Analytics.saveXperiaZ01Background(wallpaperView.activity, backgroundPath);
                    Analytics.setLiveWallpaper(wallpaperView.activity, XperiaZ01WallpaperServices.class);
                }
            } else if(wallpaper.type.equals("xperiaz02")) {
                String backgroundPath = getPath(wallpaper.type, wallpaper.name, KKStoreTabHostActivity.localWallpaperPath, true);
                File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                if (backgroundFile.exists()) {
                    Analytics.saveXperiaZ02Background(wallpaperView.activity, backgroundPath);
                    Analytics.setLiveWallpaper(wallpaperView.activity, XperiaZ02WallpaperServices.class);
                }
            } else if(wallpaper.type.equals("xperiaz03")) {
                String backgroundPath = getPath(wallpaper.type, wallpaper.name, KKStoreTabHostActivity.localWallpaperPath, true);
                File backgroundFile = new File(KKStoreTabHostActivity.localWallpaperPath + File.separator + backgroundPath);
                if (backgroundFile.exists()) {
                    Analytics.saveXperiaZ03Background(wallpaperView.activity, backgroundPath);
                    Analytics.setLiveWallpaper(wallpaperView.activity, XperiaZ03WallpaperServices.class);
                }
            } else if(wallpaper.type.equals("space")) {
                String name = wallpaper.name;
                // For name galaxy this gives root/.ThemePlay/wallpaper/LiveWallpaper/galaxy.zip
                // and the folder root/.ThemePlay/wallpaper/LiveWallpaper/galaxy, with / as
                // separator.
                String zipName = KKStoreTabHostActivity.localWallpaperPath + File.separator
                        + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + name + ".zip";
                String folderName = KKStoreTabHostActivity.localWallpaperPath + File.separator
                        + ".ThemePlay/wallpaper/LiveWallpaper" + File.separator + name;
                File backgroundFile = new File(zipName);
                // Only the archive's presence is checked; the folder path is saved without testing
                // that it exists.
                if (backgroundFile.exists()) {
                    Analytics.saveSpaceWallpaperFolder(wallpaperView.activity, folderName);
                    Analytics.setLiveWallpaper(wallpaperView.activity, SpaceWallpaperServices.class);
                }
            }
        }
    }

    // Background (or, for water ripple, mask) image of a local live wallpaper.
    // Clock wallpapers get a path under root, the other types one relative to it.
    private static String getPath(String type, String name, String root, boolean background) {
        String separator = File.separator;
        // Example: particle, name snow, background true gives
        // .ThemePlay/wallpaper/LiveWallpaper/snow/background.jpg; bezier_clock with root R gives
        // R/.ThemePlay/wallpaper/LiveWallpaper/snow/background.jpg.
        switch (type) {
            case "xperiaz01":
            case "xperiaz02":
            case "xperiaz03":
            case "particle":
                // Only water ripple has a mask, so false yields null for the other types; every
                // caller here passes true for them.
                return background ? ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator + "background.jpg" : null;
            case "hypnotic_clock":
            case "bezier_clock":
                return background ? root + separator + ".ThemePlay/wallpaper/LiveWallpaper" + separator + name
                        + separator + "background.jpg" : null;
            case "type_water_ripple_wallpaper":
                return ".ThemePlay/wallpaper/LiveWallpaper" + separator + name + separator
                        + (background ? "background.png" : "mask.png");
            default:
                // Unlisted types give null, but onItemClick calls getPath only for the types
                // handled above.
                return null;
        }
    }
}
