/*
 * Feeds a RecyclerView of live wallpapers and, on a tap on the preview, applies the chosen
 * wallpaper or fetches its files first. onBindViewHolder fills each WallpaperViewHolder and tags
 * its preview with the adapter position, which onClick reads back to pick the WallpaperItem. When
 * a type's files are absent from the store, onClick shows a shared spinner dialog and calls
 * startDownload with a runnable chosen by type. The task is kept in the downloadTask field so that
 * the dialog's DownloadDismissListener can cancel it. Video wallpapers take a separate path that
 * starts VideoWallpaperService directly or opens a preview screen.
 */
package wallpaper.store.list;

import app.guide.animation.MultiTaskRunnable;
import app.guide.animation.MultiActionRunnable;

import util.MathUtils;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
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

import settings.Analytics;
import app.compat.DownloadCallback;
import app.support.CommonUtils;
import image.RoundedCornerTransform;
import ui.ThemeProgressDialog;
import ui.DisplayUtils;
import screen.ListUtils;

import java.io.File;
import java.util.ArrayList;

public final class WallpaperAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public final int itemWidth;
    public final int itemHeight;
    public final Context context;
    public final VideoWallpaperService videoService;
    /**
     * Holds the latest task from startDownload; each call replaces it, and DownloadDismissListener
     * reads this field to cancel whichever task is current.
     */
    public DownloadTask downloadTask;
    public ArrayList items;
    /**
     * Created lazily by showProgressDialog and reused for every later download.
     */
    public ThemeProgressDialog progressDialog;
    /**
     * Holds the item from the most recent tap on a preview; it is set before any branch of onClick
     * runs.
     */
    public WallpaperItem selectedItem;
    /**
     * Holds the expected local video file; it is set only when the video service is not already
     * running.
     */
    public String videoPath;

    public WallpaperAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        WallpaperManager.getInstance(context);
        this.videoService = new VideoWallpaperService();
        int columns = context.getResources().getInteger(R.integer.theme_grid_columns_online);

        // Splits the screen width across the columns after subtracting the gaps and a 12dp margin,
        // and integer division truncates. For example, screenWidth 1080, 2 columns and gridGap 10
        // give (1080 - 9 * 10) / 2 = 495; if dpToPx(12) yields 36 px, 459 is left.
        this.itemWidth = ((ListUtils.screenWidth - ((columns + 1) * 3) * ListUtils.gridGap) / columns) - DisplayUtils.dpToPx(context, 12.0f);
        // Makes the cells portrait, about 16:9 tall: a width of 459 becomes (int) 815.6 = 815.
        this.itemHeight = (int) (this.itemWidth * 1.777f);
    }

    public final void showProgressDialog() {
        // The dialog is built only once; later calls just show the same instance, so only one
        // dismiss listener is ever attached.
        if (progressDialog == null) {
            progressDialog = new ThemeProgressDialog(context, R.style.ThemeCustomDialog, R.layout.theme_download_dialog);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            Window window = progressDialog.getWindow();
            if (window != null) {
                window.getAttributes().gravity = Gravity.CENTER;
            }
            // Back can close the dialog but a tap outside cannot, so a stray touch does not
            // dismiss it and cancel the download.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnDismissListener(new DownloadDismissListener(this));
        }
        progressDialog.show();
    }

    public final void startDownload(String url, String destFolder, String unzipFolder, String fileName, Runnable onComplete) {
        // Every caller in onClick passes the same folder for destFolder and unzipFolder. An
        // earlier task is not cancelled here; only the field reference changes.
        downloadTask = new DownloadTask(url, destFolder, unzipFolder, fileName);
        // The callback is attached before execute() so that the task already has it when it
        // starts.
        downloadTask.callback = new DownloadCallback(this, onComplete, false);
        downloadTask.execute();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WallpaperViewHolder item = (WallpaperViewHolder) viewHolder;
        // The list is raw, so every element must be a WallpaperItem or this cast throws
        // ClassCastException.
        WallpaperItem wallpaperItem = (WallpaperItem) this.items.get(position);
        // Glide loads the preview asynchronously with the rounded-corner transform; when a holder
        // is reused, the new into() call replaces the earlier request for the same ImageView.
        Glide.with(context).load(wallpaperItem.imageUrl).transform(new RoundedCornerTransform(this.context)).into(item.previewImage);
        // The position is read back in onClick.
        item.previewImage.setTag(position);
        String name = wallpaperItem.name;
        // Upper-cases the first character and lower-cases the rest, so "OCEAN wave" becomes "Ocean
        // wave". The name must be non-empty, or substring(0, 1) throws.
        name = MathUtils.concat(name.substring(0, 1).toUpperCase(), name.substring(1).toLowerCase());
        item.nameText.setText(name);
        if (item.primeIcon != null)
            item.primeIcon.setVisibility(View.GONE);
        String wallpaperType = wallpaperItem.type;
        // Procedural types hide the view counter and only video wallpapers show it; a type not
        // listed here leaves the counter's visibility unchanged.
        switch (wallpaperType) {
            case "particle":
            case "space":
            case "bezier_clock":
            case "gradient":
            case "type_water_ripple_wallpaper":
            case "hypnotic_clock":
            case "xperiaz01":
            case "xperiaz02":
            case "xperiaz03":
                item.viewsLayout.setVisibility(View.GONE);
                break;
            case "type_video_wallpaper":
                item.viewsLayout.setVisibility(View.VISIBLE);
                StringBuilder sb = new StringBuilder();
                item.viewsCountText.setText(MathUtils.formatCount(sb, "", wallpaperItem.viewCount));
                break;
        }
    }

    // Applies the clicked wallpaper when its files are present, otherwise downloads them first.
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.iv_preview) {
            // Unboxes the Integer tag stored in onBindViewHolder, which is the adapter position at
            // bind time.
            int position = (int) v.getTag();
            this.selectedItem = (WallpaperItem) items.get(position);
            String zipUrl = selectedItem.zipUrl;
            // The download folder uses the same store-path prefix that WallpaperItem uses for
            // zipPath and folderPath.
            String destination = androidx.appcompat.view.StringOutline.appendTwo(new StringBuilder().append(KKStoreTabHostActivity.storePath), File.separator, ".ThemePlay/wallpaper/LiveWallpaper");
            String zipName = androidx.appcompat.view.StringOutline.appendTwo(new StringBuilder(), selectedItem.name, ".zip");
            String type = selectedItem.type;
            Runnable onComplete;
            // The ripple type needs both the background and the mask image. Its paths are stored
            // relative, so the store path is prepended before checking that they exist.
            if (type.equals("type_water_ripple_wallpaper")) {
                String background = selectedItem.backgroundPath;
                String maskImagePath = selectedItem.maskPath;
                File backgroundFile = new File(androidx.core.content.res.StringOutlines.appendThree(new StringBuilder(), KKStoreTabHostActivity.storePath, File.separator, background));
                File maskFile = new File(KKStoreTabHostActivity.storePath + File.separator + maskImagePath);
                if (backgroundFile.exists() && maskFile.exists()) {
                    Analytics.setRippleBackground(this.context, background, maskImagePath);
                    return;
                }
                // The spinner is shown before the download starts; dismissing it cancels the task
                // through DownloadDismissListener.
                showProgressDialog();
                onComplete = new ApplyLiveRunnable(this, selectedItem, 0);
                startDownload(zipUrl, destination, destination, zipName, onComplete);
            } else if (!type.equals("type_video_wallpaper")) {
                String backgroundPath = selectedItem.backgroundPath;
                String name = selectedItem.name;
                String path;
                switch (type) {
                    // Gradient needs no downloaded files, so its service is set directly.
                    case "gradient":
                        Analytics.setWallpaperService(this.context, GradientWallpaperService.class);
                        break;
                    case "bezier_clock":
                        if (new File(backgroundPath).exists()) {
                            Analytics.setBezierName(this.context, name);
                            Analytics.setBezierBackground(this.context, backgroundPath);
                            Analytics.setWallpaperService(this.context, BezierWallpaperService.class);
                            return;
                        }
                        showProgressDialog();
                        onComplete = new ApplyVariantRunnable(this, selectedItem, 0);
                        startDownload(zipUrl, destination, destination, zipName, onComplete);
                        break;
                    case "particle":
                        path = androidx.core.content.res.StringOutlines.appendThree(new StringBuilder(), KKStoreTabHostActivity.storePath, File.separator, backgroundPath);
                        if (new File(path).exists()) {
                            Analytics.setParticleName(this.context, name);
                            Analytics.setParticleBackground(this.context, backgroundPath);
                            Analytics.setWallpaperService(this.context, ParticleWallpaperServices.class);
                            return;
                        }
                        showProgressDialog();
                        onComplete = new MultiTaskRunnable(this, 4, selectedItem, false);
                        startDownload(zipUrl, destination, destination, zipName, onComplete);
                        break;
                    case "hypnotic_clock":
                        if (new File(backgroundPath).exists()) {
                            Analytics.setClockBackground(this.context, backgroundPath);
                            Analytics.setWallpaperService(this.context, Clock2WallpaperService.class);
                            return;
                        }
                        showProgressDialog();
                        // WallpaperApplyRunnable mode 0 repeats the same existence check and the
                        // same two settings as the branch above.
                        onComplete = new WallpaperApplyRunnable(this, selectedItem, 0);
                        startDownload(zipUrl, destination, destination, zipName, onComplete);
                        break;
                    case "xperiaz01":
                        path = androidx.core.content.res.StringOutlines.appendThree(new StringBuilder(), KKStoreTabHostActivity.storePath, File.separator, backgroundPath);
                        if (new File(path).exists()) {
                            Analytics.setXperiaz01Background(this.context, backgroundPath);
                            Analytics.setWallpaperService(this.context, XperiaZ01WallpaperServices.class);
                            return;
                        }
                        showProgressDialog();
                        onComplete = new MultiActionRunnable(this, 3, selectedItem, false);
                        startDownload(zipUrl, destination, destination, zipName, onComplete);
                        break;
                    case "xperiaz02":
                        path = androidx.core.content.res.StringOutlines.appendThree(new StringBuilder(), KKStoreTabHostActivity.storePath, File.separator, backgroundPath);
                        if (new File(path).exists()) {
                            Analytics.setXperiaz02Background(this.context, backgroundPath);
                            Analytics.setWallpaperService(this.context, XperiaZ02WallpaperServices.class);
                            return;
                        }
                        showProgressDialog();
                        onComplete = new ApplyLiveRunnable(this, selectedItem, 1);
                        startDownload(zipUrl, destination, destination, zipName, onComplete);
                        break;
                    case "xperiaz03":
                        path = androidx.core.content.res.StringOutlines.appendThree(new StringBuilder(), KKStoreTabHostActivity.storePath, File.separator, backgroundPath);
                        if (new File(path).exists()) {
                            Analytics.setXperiaz03Background(this.context, backgroundPath);
                            Analytics.setWallpaperService(this.context, XperiaZ03WallpaperServices.class);
                            return;
                        }
                        showProgressDialog();
                        onComplete = new ApplyVariantRunnable(this, selectedItem, 1);
                        startDownload(zipUrl, destination, destination, zipName, onComplete);
                        break;
                    case "space":
                        // Space is judged by its zip file rather than a background image, and it
                        // is the folder path that gets applied.
                        if (new File(selectedItem.zipPath).exists()) {
                            Analytics.setSpaceBackground(this.context, selectedItem.folderPath);
                            Analytics.setWallpaperService(this.context, SpaceWallpaperServices.class);
                            return;
                        }
                        showProgressDialog();
                        // Mode 1 repeats the zip check and the space settings used just above.
                        onComplete = new WallpaperApplyRunnable(this, selectedItem, 1);
                        startDownload(zipUrl, destination, destination, zipName, onComplete);
                        break;
                }
            } else {
                // A stored video file is used only when VideoWallpaperService is not already
                // running. If the service is running, or the file is missing, the preview screen
                // opens with the item's position instead.
                String previewImageUrl = selectedItem.imageUrl;
                String videoUrl = selectedItem.videoUrl;
                if (!Analytics.isServiceRunning(this.context, VideoWallpaperService.class.getName())) {
                    // The file is the item's name plus .mp4, inside a VideoWallpaper folder under
                    // the app's external files directory.
                    this.videoPath = MathUtils.concat(context.getExternalFilesDir(null) + File.separator, MathUtils.join("VideoWallpaper/", this.selectedItem.name, ".mp4"));
                    Boolean exists = new File(this.videoPath).exists();
                    if (exists) {
                        CommonUtils.saveVideoPath(this.context, this.videoPath);
                        CommonUtils.saveVideoName(this.context, this.selectedItem.name);
                        this.videoService.start(this.context);
                        return;
                    }
                }
                VideoPreviewActivity.open(this.context, previewImageUrl, videoUrl, position, this.selectedItem.name);
            }
        }
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so that layout params from the item XML apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.livewallpaper_list_item, parent, false);
        return new WallpaperViewHolder(this, view);
    }
}
