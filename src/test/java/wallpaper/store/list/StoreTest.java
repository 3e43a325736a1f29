package wallpaper.store.list;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.MineWallpaperView;

import java.io.File;
import java.io.IOException;

import app.wallpaper.WallpaperPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    // store-23
    @Test
    public void gridSpacingGivesFullOuterAndHalfInnerEdges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        list.addItemDecoration(new GridSpacingDecoration(20));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
                View v = new View(p.getContext());
                v.setLayoutParams(new RecyclerView.LayoutParams(-1, 50));
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder h, int i) { }
            public int getItemCount() { return 4; }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        Rect[] expected = {new Rect(20, 20, 10, 10), new Rect(10, 20, 20, 10), new Rect(20, 10, 10, 10), new Rect(10, 10, 20, 10)};
        for (int i = 0; i < 4; i++) {
            Rect out = new Rect();
            list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(i), out);
            assertEquals("position " + i, expected[i], out);
        }
    }

    // store-24
    @Test
    public void wallpaperItemBuildsPathsPerType() {
        KKStoreTabHostActivity.storePath = "/root";
        String live = "/root/.ThemePlay/wallpaper/LiveWallpaper/";
        WallpaperItem p = new WallpaperItem("particle", "fire");
        assertEquals(live + "fire.zip", p.zipPath);
        assertEquals(live + "fire", p.folderPath);
        assertEquals(".ThemePlay/wallpaper/LiveWallpaper/fire/background.jpg", p.backgroundPath);
        assertNull(p.maskPath);
        WallpaperItem r = new WallpaperItem("type_water_ripple_wallpaper", "sea");
        assertEquals(".ThemePlay/wallpaper/LiveWallpaper/sea/mask.png", r.maskPath);
        assertEquals(".ThemePlay/wallpaper/LiveWallpaper/sea/background.png", r.backgroundPath);
        assertEquals(live + "clock/background.jpg", new WallpaperItem("bezier_clock", "clock").backgroundPath);
        assertNull(new WallpaperItem("gradient", "g").backgroundPath);
    }

    // store-28
    @Test
    public void deletingMyWallpapersRemovesTheirFilesAndReloads() throws Exception {
        AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        File root = act.getExternalFilesDir(null), dir = new File(root, ".ThemePlay/wallpaper");
        KKStoreTabHostActivity.storePath = root.getPath();
        File[] files = {touch(dir, "a.jpg"), touch(dir, "thumb/a.png"), touch(dir, "thumb/particle_fire.png"),
                touch(dir, "LiveWallpaper/fire/background.jpg"), touch(dir, "LiveWallpaper/fire.zip"), new File(dir, "LiveWallpaper/fire")};
        MineWallpaperView mine = new MineWallpaperView(act, null);
        mine.onCreate();
        assertEquals(2, mine.wallpaperInfos.size());
        for (int i = 0; i < 2; i++) {
            assertTrue(new WallpaperPanel(mine).onItemLongClick(mine.grid, mine.adapter.getView(1, null, mine.grid), 1, 1));
            shadowOf(Looper.getMainLooper()).idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (File f : files) assertFalse(f.getPath(), f.exists());
        assertTrue(mine.wallpaperInfos.isEmpty() && mine.savedWallpapers.isEmpty());
    }

    static File touch(File dir, String path) throws IOException {
        File f = new File(dir, path);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }
}
