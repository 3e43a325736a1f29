/*
 * Draws an animated libGDX wallpaper scene: three tinted sine-wave lines, each stroked in three
 * glow passes, and 48 dots drifting upward over an optional background texture. The constructor
 * picks the tint from the settings tag and scatters the particles. create() then builds the GPU
 * objects and loads the background. Each render() first advances time and particles through
 * update() and then draws. Positions are kept as screen fractions and scaled by the current width
 * and height only at draw time.
 */
package xperiawave;

import android.content.Context;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.Random;

import app.compat.DownloadCallback;

/**
 * Glowing sine waves and rising particles over a background image, tinted per variant tag. The
 * wave and particle motion is plain arithmetic ({@link #waveY}, {@link #update}); only
 * {@link #render} touches GL.
 */
public class WallpaperRenderer implements ApplicationListener {
    public static final int WAVES = 3, PARTICLES = 48;
    public final Context context;
    public final DownloadCallback settings;
    public final float[] tint;
    /**
     * Parallel arrays indexed by particle: x and y as screen fractions, and speed in screen
     * heights per second.
     */
    public final float[] px = new float[PARTICLES], py = new float[PARTICLES], speed = new float[PARTICLES];
    public float time;
    final Random random = new Random();
    Texture background;
    SpriteBatch batch;
    ShapeRenderer shapes;

    public WallpaperRenderer(Context service, DownloadCallback settings) {
        context = service;
        this.settings = settings;
        tint = tintFor(settings.tag);
        // A random start height spreads the first particles over the whole screen; later respawns
        // start them at the bottom (0).
        for (int i = 0; i < PARTICLES; i++) respawn(i, random.nextFloat());
    }

    /** RGB tint of a variant: "2" teal, "3" violet, others ("5") blue. */
    public static float[] tintFor(String tag) {
        if ("2".equals(tag)) return new float[]{0.2f, 0.9f, 0.8f};
        if ("3".equals(tag)) return new float[]{0.7f, 0.4f, 1f};
        return new float[]{0.3f, 0.6f, 1f};
    }

    /** Height of wave n at x (both as fractions of the screen) at the given time. */
    public static float waveY(int n, float x, float time) {
        // For n=1 at x=0 and time 0, the sine term is 0, so the line sits at 0.35+0.06=0.41 of the
        // height. The 0.04 amplitude keeps each wave within 0.04 of its base, so the bases 0.35,
        // 0.41 and 0.47 overlap slightly. Higher n gives more cycles across the width (1.5 for
        // n=1) and a faster phase drift (0.8 rad per second for n=1).
        return 0.35f + 0.06f * n + 0.04f * (float) Math.sin(x * Math.PI * 2 * (1 + n * 0.5f) + time * (0.6f + 0.2f * n));
    }

    void respawn(int i, float y) {
        px[i] = random.nextFloat();
        py[i] = y;
        // Speed runs from 0.02 to 0.07 screen heights per second, so one crossing takes about 14
        // to 50 seconds.
        speed[i] = 0.02f + random.nextFloat() * 0.05f;
    }

    /** Advances the waves and moves particles up; one that leaves the top starts again at the bottom. */
    public void update(float dt) {
        time += dt;
        for (int i = 0; i < PARTICLES; i++) {
            py[i] += speed[i] * dt;
            // Only a particle that passed 1 is reset, getting a new random x and speed; time keeps
            // growing and only shifts the sine phase.
            if (py[i] > 1f) respawn(i, 0f);
        }
    }

    @Override
    public void create() {
        batch = new SpriteBatch();
        shapes = new ShapeRenderer();
        String path = settings.backgroundPath;
        // A null or empty path, or a file that does not exist, leaves background null, and
        // render() then shows only the cleared tint colour.
        if (path != null && !path.isEmpty()) {
            FileHandle file = Gdx.files.absolute(path);
            if (file.exists()) background = new Texture(file);
        }
    }

    @Override
    public void render() {
        // The frame step is capped at 0.1 s, so a 2 s stall advances waves and particles as if
        // only 0.1 s had passed.
        update(Math.min(Gdx.graphics.getDeltaTime(), 0.1f));
        float w = Gdx.graphics.getWidth(), h = Gdx.graphics.getHeight();
        Gdx.gl.glClearColor(tint[0] * 0.1f, tint[1] * 0.1f, tint[2] * 0.15f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (background != null) {
            batch.begin();
            batch.draw(background, 0, 0, w, h);
            batch.end();
        }
        Gdx.gl.glEnable(GL20.GL_BLEND);
        // Additive blending (source alpha, one) makes overlapping glow strokes and dots brighten
        // each other instead of covering.
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        for (int n = 0; n < WAVES; n++) {
            for (int glow = 3; glow > 0; glow--) {
                // Glow passes run from width 9 at alpha 0.12, to 6 at 0.24, to 3 at 0.36, so the
                // thinnest and brightest stroke lands on top.
                shapes.setColor(tint[0], tint[1], tint[2], 0.12f * (4 - glow));
                for (int s = 0; s < 64; s++) {
                    float x0 = s / 64f, x1 = (s + 1) / 64f;
                    // Each wave is drawn as 64 straight segments between waveY samples, converted
                    // from fractions to pixels.
                    shapes.rectLine(x0 * w, waveY(n, x0, time) * h, x1 * w, waveY(n, x1, time) * h, glow * 3f);
                }
            }
        }
        for (int i = 0; i < PARTICLES; i++) {
            shapes.setColor(tint[0], tint[1], tint[2], 0.8f);
            shapes.circle(px[i] * w, py[i] * h, 3f);
        }
        shapes.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
    }

    @Override
    public void resize(int width, int height) {
        // Both projections are reset to pixel coordinates with the origin at the bottom left; the
        // null checks skip objects that create() has not made yet.
        if (batch != null) batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
        if (shapes != null) shapes.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        if (background != null) background.dispose();
        if (batch != null) batch.dispose();
        if (shapes != null) shapes.dispose();
    }
}
