/*
 * A libGDX live wallpaper. onCreateApplication reads the saved background path once, resolves it
 * against the external files folder and hands it to a Particles adapter. libGDX drives that
 * adapter through create, then render each frame, then dispose.
 */
package com.welrovan.theme.store.livewallpaper.particle;

import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import java.io.File;
import java.util.Random;

import settings.Analytics;

/** Rising particles over the saved particle background (relative to the external files folder). */
public class ParticleWallpaperServices extends AndroidLiveWallpaperService {
    @Override
    public void onCreateApplication() {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        SharedPreferences prefs = Analytics.prefs(this);
        String bg = prefs.getString("particle_background_path", null);
        // An unset setting gives a null path, and Particles then draws only over the clear colour.
        initialize(new Particles(bg == null ? null : new File(getExternalFilesDir(null), bg).getPath()), config);
    }

    /** Draws the background and 100 particles drifting up. */
    public static class Particles extends ApplicationAdapter {
        final String backgroundPath;
        /**
         * 100 triples of x, y and speed, each in 0–1, the positions being fractions of the screen.
         */
        final float[] particles = new float[300];
        SpriteBatch batch;
        Texture background, dot;

        public Particles(String backgroundPath) {
            this.backgroundPath = backgroundPath;
        }

        @Override
        public void create() {
            batch = new SpriteBatch();
            Pixmap p = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
            p.setColor(1, 1, 1, 0.8f);
            p.fill();
            // The 4×4 semi-opaque white pixmap becomes the dot texture; the pixmap is disposed
            // once it has been uploaded.
            dot = new Texture(p);
            p.dispose();
            FileHandle f = backgroundPath == null ? null : Gdx.files.absolute(backgroundPath);
            // A missing file leaves background null rather than failing.
            if (f != null && f.exists()) background = new Texture(f);
            Random r = new Random();
            for (int i = 0; i < particles.length; i++) particles[i] = r.nextFloat();
        }

        @Override
        public void render() {
            int w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
            Gdx.gl.glClearColor(0, 0, 0.1f, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            float dt = Gdx.graphics.getDeltaTime();
            batch.begin();
            if (background != null) batch.draw(background, 0, 0, w, h);
            for (int i = 0; i < particles.length; i += 3) {
                // libGDX's y axis points up, so a growing y makes the particle rise. Speed runs
                // from 0.05 to 0.15 screen heights a second, so a crossing takes from 20 s down to
                // about 6.7 s. The % 1 wraps a particle back to the bottom.
                particles[i + 1] = (particles[i + 1] + dt * (0.05f + particles[i + 2] * 0.1f)) % 1f;
                // Sides of 2–8 px, larger for faster particles.
                float size = 2 + particles[i + 2] * 6;
                batch.draw(dot, particles[i] * w, particles[i + 1] * h, size, size);
            }
            batch.end();
        }

        @Override
        public void dispose() {
            batch.dispose();
            dot.dispose();
            // background exists only when its file was found.
            if (background != null) background.dispose();
        }
    }
}
