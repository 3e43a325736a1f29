/*
 * Robolectric tests for the video wallpaper preview and download flow, the live wallpaper engine,
 * SVG decoding, the request library's interceptors, client and download parser, wallpaper colour
 * parcelling, data beans, the app-usage list and view helpers. Most tests build the subject in the
 * simulated Android runtime, drive it through its listeners, callbacks or clicks, then check
 * state, toasts, broadcasts or files on disk. Work posted to the main looper runs only when idle()
 * drains it, so tests call idle() after each step that schedules work. AsyncTask work is made
 * synchronous by swapping its executor for Runnable::run.
 */
package app.video.wallpaper;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PictureDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.utils.widget.MotionButton;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.caverock.androidsvg.SVG;
import com.lib.request.interceptor.DecryptInterceptor;
import com.lib.request.interceptor.NetInterceptor;
import com.lib.request.interceptor.NoNetInterceptor;
import com.lib.request.image.svg.SvgDecoder;
import com.lib.request.image.svg.SvgDrawableTranscoder;
import com.lib.request.image.svg.SvgSoftwareLayerSetter;
import com.lib.request.util.DownloadParser;
import com.midelor.material.color.WallpaperColorWrap;
import com.welrovan.plauncher.R;
import com.welrovan.theme.store.livewallpaper.videowallpaper.DownloadProgressButton;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoPreviewActivity;
import com.welrovan.theme.store.livewallpaper.videowallpaper.VideoWallpaperService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import themedata.ThemeDataBean;
import themedata.WallpaperDataBean;
import usedtime.UsedTimeActivity;
import usedtime.UsedTimeAdapter;
import usedtime.UsedTimeViewHolder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * Gives each test a fresh directory, deleted afterwards, used for download sources and parser
     * targets.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The simulated application, used as context, to resolve string resources for toast checks and
     * to reach shadows of system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every task queued on the main looper so far; posted callbacks and toasts stay pending
     * until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Launches the preview with its three extras and takes it through create, start and resume via
     * setup(). It then drains the looper, so work posted during startup, such as the thumbnail
     * load, has finished before the caller inspects the activity.
     */
    private VideoPreviewActivity preview(String image, String video, String name) {
        Intent i = new Intent(app, VideoPreviewActivity.class).putExtra("image_url", image)
                .putExtra("video_url", video).putExtra("name", name);
        VideoPreviewActivity a = Robolectric.buildActivity(VideoPreviewActivity.class, i).setup().get();
        idle();
        return a;
    }

    /**
     * The shadow player needs media info registered for a data source before it will prepare it.
     * Duration 1000 ms with a preparation delay of 0 makes prepare() finish at once and leaves the
     * player PREPARED.
     */
    private static MediaPlayer prepared(String path) throws IOException {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        return mp;
    }

    // the preview's own thumbnail load (a null URL fails) and a finished load close the dialog
    @Test
    public void thumbnailLoadDismissesLoadingDialog() {
        // A null image URL makes the startup thumbnail load fail, and the test expects that
        // failure to have closed the dialog already.
        VideoPreviewActivity a = preview(null, "v", "n");
        assertFalse(a.loadingDialog.isShowing());
        // A freshly shown dialog lets the test see that onResourceReady dismisses it as well.
        a.loadingDialog = new Dialog(a);
        a.loadingDialog.show();
        new DialogDismissListener(a).onResourceReady(null, null);
        assertFalse(a.loadingDialog.isShowing());
        // With no dialog at all, onLoadFailed must still return without throwing.
        a.loadingDialog = null;
        new DialogDismissListener(a).onLoadFailed(null);
    }

    @Test
    public void previewPlayerCompletionAndError() throws IOException {
        VideoPreviewActivity a = preview(null, "v", "n");
        MediaPlayer mp = prepared("done");
        // The completion listener is expected to reset the player, which returns it to IDLE and
        // stops playback.
        new PlayerCompletionListener(a).onCompletion(mp);
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(mp).getState());
        assertFalse(mp.isPlaying());
        // The error listener acts on the activity's player and thumbnail, so both are set into a
        // known state first. Hiding the thumbnail lets the test see the listener show it again.
        a.mediaPlayer = mp;
        a.thumbView.setVisibility(View.GONE);
        // Returning false from onError tells MediaPlayer the error was not handled. The listener
        // also drops the player reference, restores the thumbnail and toasts video_error.
        assertFalse(new PlayerErrorListener(a).onError(mp, 1, 0));
        assertNull(a.mediaPlayer);
        assertEquals(View.VISIBLE, a.thumbView.getVisibility());
        assertEquals(app.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewPlaysMutedAndLoops() {
        MediaPlayer mp = new MediaPlayer();
        // onPrepared on a fresh player mutes both channels and turns on looping.
        new PlayerPreparedListener().onPrepared(mp);
        ShadowMediaPlayer shadow = shadowOf(mp);
        assertEquals(0f, shadow.getLeftVolume(), 0f);
        assertEquals(0f, shadow.getRightVolume(), 0f);
        shadow.invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertTrue(mp.isLooping());
        // Only the rendering-start event is reported as handled. Buffering start returns false and
        // so falls through to MediaPlayer's default handling.
        assertTrue(new PlayerInfoListener().onInfo(mp, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0));
        assertFalse(new PlayerInfoListener().onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0));
    }

    // the button's own animators carry the slot listeners
    @Test
    public void buttonAnimatorsFillTheirSlots() {
        // Each animator's update listener writes its current value into the matching slot of
        // animatedValues. Moving animator 2 to a quarter of its run fills slot 2 with a positive
        // value, while slot 0, whose animator never ran, stays 0.
        DownloadProgressButton b = new DownloadProgressButton(app);
        b.animators.get(2).setCurrentFraction(0.25f);
        assertEquals((float) b.animators.get(2).getAnimatedValue(), b.animatedValues[2], 0f);
        assertTrue(b.animatedValues[2] > 0f);
        assertEquals(0f, b.animatedValues[0], 0f);
    }

    // the download button downloads video and thumbnail; again: existed; a bad URL: error
    @Test
    public void downloadButtonFetchesVideo() throws IOException {
        // Sources are local files reached by file: URIs: a 3000-byte video and a 2-byte thumbnail,
        // so the saved sizes show which source each output came from.
        File video = tmp.newFile("v.mp4"), thumb = tmp.newFile("t.jpg");
        Files.write(video.toPath(), new byte[3000]);
        Files.write(thumb.toPath(), new byte[]{1, 2});
        // Runs AsyncTask work inline on the calling thread, so the download is complete by the
        // time performClick returns and the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VideoPreviewActivity a = preview(thumb.toURI().toString(), video.toURI().toString(), "sea");
        a.progressButton.performClick();
        idle();
        // Downloads are saved under the app's external files directory in VideoWallpaper, named
        // from the name extra with .mp4 for the video and .jpg for the thumbnail.
        File dir = new File(a.getExternalFilesDir(null), "VideoWallpaper");
        assertEquals(3000, new File(dir, "sea.mp4").length());
        assertEquals(2, new File(dir, "sea.jpg").length());
        // A finished download leaves the button in state 1 with its target progress at 100.
        assertEquals(1, a.progressButton.state);
        assertEquals(100f, a.progressButton.targetProgress, 0f);
        assertEquals(app.getString(R.string.download_success), ShadowToast.getTextOfLatestToast());
        // Two broadcasts are expected: a media-scanner request for the saved mp4 and a custom
        // download_video action.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())
                && i.getData().getPath().endsWith("sea.mp4")));
        assertTrue(sent.stream().anyMatch(i -> "download_video".equals(i.getAction())));
        // A second tap finds the file already present and only toasts download_existed.
        a.progressButton.performClick();
        idle();
        assertEquals(app.getString(R.string.download_existed), ShadowToast.getTextOfLatestToast());
        // A missing source file ends in the generic error toast.
        preview(null, "file:///no/such.mp4", "gone").progressButton.performClick();
        idle();
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    // a cut-off download leaves no file, so the next tap fetches it whole; an unknown length moves no progress
    @Test
    public void cutDownloadIsFetchedAgainWhole() throws IOException {
        // Four queued responses serve two downloads. The first download gets a whole response for
        // its length request and the cut one for its body; the second download gets whole
        // responses for both requests.
        MockWebServer server = new MockWebServer();
        // A chunked body sends 4000 zero bytes in 1000-byte chunks without a Content-Length
        // header, so the download cannot learn the total size.
        MockResponse whole = new MockResponse().setChunkedBody(new okio.Buffer().write(new byte[4000]), 1000);
        server.enqueue(whole); // each download asks once for the length, then once for the body
        // Drops the connection partway through the body, so the first download fails mid-transfer.
        server.enqueue(new MockResponse().setChunkedBody(new okio.Buffer().write(new byte[4000]), 1000).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.enqueue(whole);
        server.enqueue(whole);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VideoPreviewActivity a = preview(null, server.url("/v.mp4").toString(), "cut");
        File video = new File(a.getExternalFilesDir(null), "VideoWallpaper/cut.mp4");
        a.progressButton.performClick();
        idle();
        // The failed transfer must leave no partial file; otherwise the next tap would see the
        // file as existing and skip the download.
        assertFalse(video.exists());
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        a.progressButton.performClick();
        idle();
        // The second tap fetches all 4000 bytes. Because the chunked responses carry no length,
        // progress never moves from 0.
        assertEquals(4000, video.length());
        assertEquals(0f, a.progressButton.targetProgress, 0f);
        // Shutdown runs only when every assertion passes.
        server.shutdown();
    }

    /**
     * Creates the service through its lifecycle and casts the engine it creates to the concrete
     * engine type.
     */
    private VideoWallpaperEngine engine() {
        VideoWallpaperService s = Robolectric.setupService(VideoWallpaperService.class);
        return (VideoWallpaperEngine) s.onCreateEngine();
    }

    @Test
    public void wallpaperEnginePlaysSavedVideo() {
        // The engine reads the video path from the video_path_name preferences file. commit()
        // writes synchronously, so the value is in place before the surface is created.
        app.getSharedPreferences("video_path_name", 0).edit().putString("video_path", "/v/sea.mp4").commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/v/sea.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoWallpaperEngine e = engine();
        // Creating the surface opens the saved path. The player is read by reflection from the
        // engine's private field and should be prepared, muted and looping.
        e.onSurfaceCreated(e.getSurfaceHolder());
        MediaPlayer mp = ReflectionHelpers.getField(e, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(mp).getState());
        assertEquals(0f, shadowOf(mp).getLeftVolume(), 0f);
        assertTrue(mp.isLooping());
        // Visibility drives playback: visible starts the player and hidden pauses it.
        e.onVisibilityChanged(true);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        e.onVisibilityChanged(false);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(mp).getState());
        // Destroying the surface must release the player and clear the field, so the next surface
        // creation builds a new one.
        e.onSurfaceDestroyed(e.getSurfaceHolder());
        assertNull(ReflectionHelpers.getField(e, "mediaPlayer"));
        // With wallpaper_has_voice set in the default preferences, the next player plays at half
        // volume, 0.5, instead of muted.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("wallpaper_has_voice", true).commit();
        e.onSurfaceCreated(e.getSurfaceHolder());
        assertEquals(0.5f, shadowOf((MediaPlayer) ReflectionHelpers.getField(e, "mediaPlayer")).getLeftVolume(), 0f);
    }

    // a touch without a player clears the wallpaper; a player error drops the player
    @Test
    public void wallpaperEngineErrorAndTouch() {
        // No path is saved yet, so creating the surface must leave no player.
        VideoWallpaperEngine e = engine();
        e.onSurfaceCreated(e.getSurfaceHolder());
        assertNull(ReflectionHelpers.getField(e, "mediaPlayer"));
        e.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0)); // clear() is a no-op here
        app.getSharedPreferences("video_path_name", 0).edit().putString("video_path", "/v/bad.mp4").commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/v/bad.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        e.onSurfaceCreated(e.getSurfaceHolder());
        MediaPlayer mp = ReflectionHelpers.getField(e, "mediaPlayer");
        // An error from the player must release it, reaching the shadow's END state, clear the
        // field and toast video_error.
        shadowOf(mp).invokeErrorListener(1, 0);
        assertNull(ReflectionHelpers.getField(e, "mediaPlayer"));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        assertEquals(app.getString(R.string.video_error), ShadowToast.getTextOfLatestToast());
        app.getSharedPreferences("video_path_name", 0).edit().putString("video_path", "/v/gone.mp4").commit();
        // Makes setDataSource throw IOException for this path. The engine must catch it and keep
        // no player.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/v/gone.mp4"), new IOException());
        e.onSurfaceCreated(e.getSurfaceHolder());
        assertNull(ReflectionHelpers.getField(e, "mediaPlayer")); // an unplayable file leaves no player
    }

    /**
     * A 100×50 document containing a 10×10 rectangle. Its declared width shows whether the decoder
     * resized it.
     */
    private static final String SVG_DOC = "<svg xmlns='http://www.w3.org/2000/svg' width='100' height='50'><rect width='10' height='10'/></svg>";

    @Test
    public void svgDecodeTranscodeAndLayer() throws IOException {
        // Asking for 200×80 sets the document width to 200. The transcoded PictureDrawable then
        // reports width 200, and its picture is recorded at height 80.
        Resource r = new SvgDecoder().decode(new ByteArrayInputStream(SVG_DOC.getBytes()), 200, 80, new Options());
        assertEquals(200f, ((SVG) r.get()).getDocumentWidth(), 0f);
        Resource d = new SvgDrawableTranscoder().transcode(r, new Options());
        PictureDrawable pd = (PictureDrawable) d.get();
        assertEquals(200, pd.getIntrinsicWidth());
        assertEquals(80, pd.getPicture().getHeight());
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, and with it the document keeps its
        // own width of 100.
        Resource keep = new SvgDecoder().decode(new ByteArrayInputStream(SVG_DOC.getBytes()), Integer.MIN_VALUE, Integer.MIN_VALUE, new Options());
        assertEquals(100f, ((SVG) keep.get()).getDocumentWidth(), 0f);
        // A truncated document must surface as IOException rather than a parser exception.
        assertThrows(IOException.class, () -> new SvgDecoder().decode(new ByteArrayInputStream("<svg".getBytes()), 1, 1, new Options()));
        ImageView iv = new ImageView(app);
        SvgSoftwareLayerSetter l = new SvgSoftwareLayerSetter();
        // Both callbacks return false, so Glide still sets the drawable itself. A ready resource
        // switches the view to a software layer, and a failed load puts it back to no layer.
        assertFalse(l.onResourceReady(pd, null, new DrawableImageViewTarget(iv), null, false));
        assertEquals(View.LAYER_TYPE_SOFTWARE, iv.getLayerType());
        assertFalse(l.onLoadFailed(null, null, new DrawableImageViewTarget(iv), false));
        assertEquals(View.LAYER_TYPE_NONE, iv.getLayerType());
    }

    /**
     * Flips every bit of a copy, leaving the input unchanged. For example 0x00 becomes 0xFF, and
     * applying it twice restores the original. Tests use it to build encoded payloads that the
     * code under test is expected to decode.
     */
    private static byte[] invert(byte[] b) {
        byte[] o = b.clone();
        for (int i = 0; i < o.length; i++) o[i] ^= 0xFF;
        return o;
    }

    /** One call through the interceptor; the last interceptor answers with a canned body. */
    private static Response call(Interceptor i, String url, String type, byte[] body) throws IOException {
        OkHttpClient c = new OkHttpClient.Builder().addInterceptor(i).addInterceptor(ch -> new Response.Builder()
                .request(ch.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK").header("Pragma", "no-cache")
                .body(ResponseBody.create(MediaType.get(type), body)).build()).build();
        return c.newCall(new Request.Builder().url(url).build()).execute();
    }

    @Test
    public void decryptInterceptorPasswordAndText() throws IOException {
        // The body is the inverted ten bytes of secret1234 followed by PAYLOAD. For a .arar URL
        // the test expects the decoded first ten bytes in a zip_password header, with the body
        // passed on exactly as received.
        byte[] body = concat(invert("secret1234".getBytes()), "PAYLOAD".getBytes());
        Response r = call(new DecryptInterceptor(), "http://localhost/a/t.arar", "application/octet-stream", body);
        assertEquals("secret1234", r.header("zip_password"));
        assertArrayEquals(body, r.body().bytes());
        // Zero bytes invert to 0xFF, outside ASCII, so no password header is added and all 12
        // bytes pass through.
        r = call(new DecryptInterceptor(), "http://localhost/z.arar", "application/zip", new byte[12]); // non-ASCII password
        assertNull(r.header("zip_password"));
        assertEquals(12, r.body().bytes().length);
        // For a .json URL with a text type, the body comes back decoded to hello and keeps its
        // text/plain content type.
        r = call(new DecryptInterceptor(), "http://localhost/a/t.json", "text/plain", invert("hello".getBytes()));
        assertEquals("hello", r.body().string());
        assertEquals("text/plain", r.body().contentType().toString());
        // An empty body stays empty instead of failing.
        r = call(new DecryptInterceptor(), "http://localhost/a/e.json", "text/plain", new byte[0]);
        assertEquals(0, r.body().bytes().length);
        // A .json URL served as image/png is left encoded, so decoding depends on the response's
        // text type as well as the path.
        r = call(new DecryptInterceptor(), "http://localhost/a/b.json", "image/png", invert("x".getBytes()));
        assertArrayEquals(invert("x".getBytes()), r.body().bytes());
    }

    /**
     * Returns a new array holding a followed by b; for example 10 bytes plus 7 gives 17.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] o = new byte[a.length + b.length];
        System.arraycopy(a, 0, o, 0, a.length);
        System.arraycopy(b, 0, o, a.length, b.length);
        return o;
    }

    @Test
    public void cacheInterceptorsFollowNetwork() throws IOException {
        Response r = call(new NetInterceptor(app), "http://localhost/x", "text/plain", new byte[1]);
        assertEquals("android", r.request().header("platform"));
        assertEquals("robolectric", r.request().header("device_model"));
        assertEquals("public,max-age=0", r.header("Cache-Control"));
        assertNull(r.header("Pragma"));
        r = call(new NoNetInterceptor(app), "http://localhost/x", "text/plain", new byte[1]);
        assertNull(r.request().header("Cache-Control"));
        assertEquals("no-cache", r.header("Pragma"));
        // A null active network makes the connectivity check report offline for the calls that
        // follow.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        r = call(new NetInterceptor(app), "http://localhost/x", "text/plain", new byte[1]);
        assertEquals("no-cache", r.header("Pragma"));
        r = call(new NoNetInterceptor(app), "http://localhost/x", "text/plain", new byte[1]);
        assertEquals("max-stale=2147483647, only-if-cached", r.request().header("Cache-Control"));
        assertEquals("public, only-if-cached, max-stale=2592000", r.header("Cache-Control"));
        assertNull(r.header("Pragma"));
    }

    // the request library's client and NodeService against a server on this machine
    @Test
    public void nodeServiceRequests() throws Exception {
        // try-with-resources shuts the server down even when an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("7"));
            server.enqueue(new MockResponse().setBody("file"));
            // The client is built on the server's base URL. fetchVersion sends type and version as
            // query parameters, and the platform header shows the request passed through the
            // library's network interceptor.
            com.lib.request.Request req = new com.lib.request.Request(app, server.url("/api/ver/").toString());
            assertEquals("7", req.service.fetchVersion("theme", "3").execute().body().string());
            RecordedRequest rr = server.takeRequest();
            assertEquals("/api/ver/?type=theme&version=3", rr.getPath());
            assertEquals("android", rr.getHeader("platform"));
            // An absolute URL given to fetchUrlStreaming is requested as is, ignoring the base
            // path.
            assertEquals("file", req.service.fetchUrlStreaming(server.url("/f/a.bin").toString()).execute().body().string());
            assertEquals("/f/a.bin", server.takeRequest().getPath());
            // The file is served inverted as text/plain, so reading hi back from disk shows the
            // download path decoded it. The dl directory does not exist beforehand.
            server.enqueue(new MockResponse().setHeader("Content-Type", "text/plain").setBody(new okio.Buffer().write(invert("hi".getBytes()))));
            File f = new File(tmp.getRoot(), "dl/a.txt");
            boolean[] done = new boolean[1];
            ArrayList<com.lib.request.Request.DownloadCallback> ls = new ArrayList<>();
            ls.add(new com.lib.request.Request.DownloadCallback() {
                public void onProgress(long d, long t) { }
                public void onSuc() { done[0] = true; }
            });
            // download returns before the transfer ends. The loop polls up to 100 times at 20 ms
            // each, about two seconds, and drains the main looper on each pass so callbacks posted
            // there can run.
            req.download(server.url("/f/a.txt").toString(), f, ls, ls.get(0));
            for (int i = 0; i < 100 && !done[0]; i++) { Thread.sleep(20); idle(); }
            assertEquals("hi", new String(Files.readAllBytes(f.toPath())));
        }
    }

    @Test
    public void downloadParserWritesAndUnzips() throws IOException {
        // Builds an in-memory zip with one nested entry, d/a.txt, holding hi.
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bo)) {
            z.putNextEntry(new ZipEntry("d/a.txt"));
            z.write("hi".getBytes());
        }
        // Slot 0 keeps the last bytes done, slot 1 the last total, and slot 2 counts successes.
        long[] seen = new long[3];
        ArrayList<com.lib.request.Request.DownloadCallback> ls = new ArrayList<>();
        ls.add(new com.lib.request.Request.DownloadCallback() {
            public void onProgress(long done, long total) { seen[0] = done; seen[1] = total; }
            public void onSuc() { seen[2]++; }
        });
        // For a zip response the target path gets .zip appended for the archive, and its contents
        // are extracted into a directory at the bare path. Missing parent directories are created.
        File f = new File(tmp.getRoot(), "sub/theme");
        DownloadParser.writeResponseToFile(f, ResponseBody.create(MediaType.get("application/zip"), bo.toByteArray()), ls);
        assertTrue(new File(tmp.getRoot(), "sub/theme.zip").exists());
        assertEquals("hi", new String(Files.readAllBytes(new File(tmp.getRoot(), "sub/theme/d/a.txt").toPath())));
        // The last progress call reports the full archive size as both done and total, and success
        // fires exactly once.
        assertArrayEquals(new long[]{bo.size(), bo.size(), 1}, seen);
        File t = new File(tmp.getRoot(), "plain.txt");
        // A non-zip body is written straight to the given path, and success fires a second time.
        DownloadParser.writeResponseToFile(t, ResponseBody.create(MediaType.get("text/plain"), "abc"), ls);
        assertEquals("abc", new String(Files.readAllBytes(t.toPath())));
        assertEquals(2, seen[2]);
    }

    @Test
    public void wallpaperColorsFromParcel() {
        // A hand-built parcel in the order the CREATOR reads it: a string, a colour count with
        // that many colours, a map size with key and value pairs, an int, then the tag. Rewinding
        // to position 0 is needed before reading.
        Parcel p = Parcel.obtain();
        p.writeString("WallpaperColors");
        p.writeInt(2);
        p.writeInt(Color.RED);
        p.writeInt(Color.BLUE);
        p.writeInt(1);
        p.writeInt(-65536);
        p.writeInt(100);
        p.writeInt(0);
        p.writeString("tag");
        p.setDataPosition(0);
        // Colours come back as Color objects in written order, and the map pairs key -65536 with
        // 100.
        WallpaperColorWrap w = WallpaperColorWrap.CREATOR.createFromParcel(p);
        assertEquals(Color.valueOf(Color.BLUE), w.colors.get(1));
        assertEquals(2, w.colors.size());
        assertEquals(Integer.valueOf(100), w.colorMap.get(-65536));
        assertEquals("tag", w.tag);
        p.recycle();
        Parcel q = Parcel.obtain(); // the written form reads back whole
        w.writeToParcel(q, 0);
        q.setDataPosition(0);
        WallpaperColorWrap back = WallpaperColorWrap.CREATOR.createFromParcel(q);
        // A round trip must keep the colours, the map and the tag unchanged.
        assertEquals(w.colors, back.colors);
        assertEquals(w.colorMap, back.colorMap);
        assertEquals("tag", back.tag);
        q.recycle();
    }

    @Test
    public void beansResetAndDescribe() {
        ThemeDataBean t = new ThemeDataBean();
        t.themeName = "Sea";
        t.isTestTheme = true;
        t.tagList.add("x");
        t.categoryNames.add("c");
        t.downloadState = 2;
        // reset() clears the name and category names and sets downloadState to -1. It leaves
        // isTestTheme and tagList as they were.
        t.reset();
        assertNull(t.themeName);
        assertTrue(t.isTestTheme);
        assertEquals(1, t.tagList.size());
        assertTrue(t.categoryNames.isEmpty());
        assertEquals(-1, t.downloadState);
        t.isTestTheme = true;
        // These assertions pin exact fragments of toString, so renaming, reordering or relabelling
        // fields breaks them.
        assertTrue(t.toString().startsWith("ThemeDataBeans{mThemeName='null', mThemePackageName='null', mIsApply=false"));
        assertTrue(t.toString().contains("mZipSize0.0, mIsNewStyleTheme=false, mThemeFileLastModified=0, mIsTestTheme=false,"));
        assertTrue(t.toString().endsWith("mCategoryNames=[], mThemePreview=[], mCategoryName='null'}"));
        WallpaperDataBean w = new WallpaperDataBean();
        w.wallpaperUri = "u";
        w.wallpaperCategory = "c";
        // The whole string is compared, including label spellings and the default isFress=true and
        // stat=0.
        assertEquals("WallapaperDataBeans{WallpaperUri='u', WallpaperThumbUri='null', WallpaperThumbPath='null', "
                + "WallpaperName='null', isFress=true, stat=0, describtion='null', WallpaperCategory='c'}", w.toString());
    }

    @Test
    public void usageListShowsRankIconLabelAndTime() {
        // Installs a package with a fixed label and a known icon, so the bound row can be matched
        // to it.
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.x.app";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "com.x.app";
        pi.applicationInfo.nonLocalizedLabel = "X App";
        shadowOf(app.getPackageManager()).installPackage(pi);
        ColorDrawable icon = new ColorDrawable(Color.RED);
        shadowOf(app.getPackageManager()).setApplicationIcon("com.x.app", icon);
        UsageStatsManager usm = app.getSystemService(UsageStatsManager.class);
        // Foreground time is the package name's length times 15000 minus 1: com.gone gets 119999
        // ms and com.x.app gets 134999 ms. The first and last timestamps span a range wide enough
        // to cover any query window.
        for (String p : new String[]{"com.gone", "com.x.app"})
            shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_BEST, UsageStatsBuilder.newBuilder().setPackageName(p)
                    .setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2).setTotalTimeInForeground(p.length() * 15000L - 1).build());
        long now = System.currentTimeMillis();
        // Five resume events within the last few seconds become com.x.app's use count; com.gone
        // has none.
        for (int i = 0; i < 5; i++) shadowOf(usm).addEvent("com.x.app", now - 1000 - i, UsageEvents.Event.ACTIVITY_RESUMED);
        UsedTimeAdapter ad = (UsedTimeAdapter) Robolectric.setupActivity(UsedTimeActivity.class).list.getAdapter();
        // The same holder is bound to positions 0 and 1, so every field must be rewritten on each
        // bind.
        UsedTimeViewHolder h = (UsedTimeViewHolder) ad.onCreateViewHolder(new FrameLayout(app), 0);
        ad.onBindViewHolder(h, 0);
        // com.x.app, with the longer time and the five launches, ranks first. 134999 ms is shown
        // as 2 min, so minutes are whole minutes rounded down.
        assertEquals("1", h.indexView.getText().toString());
        assertEquals("X App", h.appNameView.getText().toString());
        assertEquals(" 5", h.useCountView.getText().toString());
        assertEquals(" 2 min", h.useTimeView.getText().toString());
        assertSame(icon, h.appIconView.getDrawable());
        ad.onBindViewHolder(h, 1);
        assertEquals("2", h.indexView.getText().toString());
        // com.gone is not installed, so its row falls back to the package name. Its 119999 ms
        // rounds down to 1 min, and counts and times carry a leading space.
        assertEquals("com.gone", h.appNameView.getText().toString());
        assertEquals(" 1 min", h.useTimeView.getText().toString());
        assertEquals(" 0", h.useCountView.getText().toString());
    }

    @Test
    public void viewHelperDrawableOutlineClipAndScroll() {
        assertNotNull(viewhelper.ViewHelper.getStarRatingDrawable(app.getResources()));
        Outline o = new Outline();
        // A 10×20 outline with radius 3 yields a rounded rect at the origin, which getRect returns
        // only for rect-shaped outlines.
        viewhelper.ViewHelper.setOutlineRoundRect(o, 10, 20, 3f);
        Rect rect = new Rect();
        assertTrue(o.getRect(rect));
        assertEquals(new Rect(0, 0, 10, 20), rect);
        assertEquals(3f, o.getRadius(), 0f);
        View v = new View(app);
        viewhelper.ViewHelper.enableNestedScrolling(v);
        assertTrue(v.isNestedScrollingEnabled());
        viewhelper.ViewHelper.disableNestedScrolling(v);
        assertFalse(v.isNestedScrollingEnabled());
        ImageFilterView fv = new ImageFilterView(app);
        ImageFilterButton fb = new ImageFilterButton(app);
        MotionButton mb = new MotionButton(app);
        // Each view type has its own enable and disable call, and the test checks that all three
        // toggle clipping to the outline.
        viewhelper.ViewHelper.enableViewOutlineClip(fv);
        viewhelper.ViewHelper.enableButtonOutlineClip(fb);
        viewhelper.ViewHelper.enableMotionButtonOutlineClip(mb);
        assertTrue(fv.getClipToOutline() && fb.getClipToOutline() && mb.getClipToOutline());
        viewhelper.ViewHelper.disableViewOutlineClip(fv);
        viewhelper.ViewHelper.disableButtonOutlineClip(fb);
        viewhelper.ViewHelper.disableMotionButtonOutlineClip(mb);
        assertFalse(fv.getClipToOutline() || fb.getClipToOutline() || mb.getClipToOutline());
    }
}
