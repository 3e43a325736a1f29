/*
 * Builds the app's main screen in code as a vertical layout split into two halves. The top half
 * holds either an intro or the current artwork's details, and the bottom half holds the source
 * chooser. Which one goes on top depends on whether this app's live wallpaper is currently set.
 * The details are filled from the artwork URI that the featured-art source holds statically.
 */
package com.welrovan.auto.wallpaper;

import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welrovan.auto.wallpaper.featuredart.FeaturedArtSource;
import com.welrovan.auto.wallpaper.quicksettings.NextArtworkTileService;
import com.welrovan.auto.wallpaper.sources.ChooseSourceFragment;
import com.welrovan.plauncher.R;

/** The auto wallpaper's screen: the intro until its wallpaper is active, then the artwork details; the sources below. */
public class ArtActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout main = new FrameLayout(this);
        main.setId(R.id.art_main);
        FrameLayout sources = new FrameLayout(this);
        sources.setId(R.id.art_sources);
        // Height 0 with weight 1 for both containers gives each exactly half of the vertical
        // space.
        root.addView(main, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(sources, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // On recreation the fragment manager restores both fragments itself, so adding them again
        // would stack duplicates.
        if (savedInstanceState != null) return;
        Fragment top = new IntroFragment();
        Uri art = FeaturedArtSource.sCurrentArtwork;
        if (NextArtworkTileService.isWallpaperActive(this)) {
            ArtDetailFragment detail = new ArtDetailFragment();
            detail.setArtwork(art == null ? null : art.getLastPathSegment(), null, art == null ? null : art.getHost());
            top = detail;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.art_main, top)
                .add(R.id.art_sources, new ChooseSourceFragment()).commit();
    }
}
