/*
 * Implements a libGDX ApplicationListener. Each frame reloads the textures when flagged, turns the
 * current touch into a disturbance, advances the wave field one step and draws it. The field lives
 * in the current and previous arrays, which are swapped every step. create builds a fixed index
 * buffer once for a grid of cols by rows vertices, and render refills the positions and shifted
 * texture coordinates each frame.
 */
package waveengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.welrovan.theme.store.KKStoreTabHostActivity;

import java.io.File;

/**
 * The ripple wave wallpaper: a damped height field that touches disturb, drawn as a grid mesh whose
 * texture coordinates follow the field's slope over the background, with the mask drawn on top.
 * Quality 2 uses a finer grid. Background and mask paths are read again after {@link #reload} is set.
 */
public class LiveWallpaperEngine implements ApplicationListener {
    public static final String PREFS = "live_wallpaper_shared_preferences";
    public static final String KEY_BACKGROUND = "ripple_background", KEY_MASK = "ripple_mask";
    public final Context context;
    /**
     * Vertices per side: quality 1 gives 25 by 41, and quality 2 gives 49 by 81, which is 3969
     * vertices and within the short index range used in create.
     */
    public final int quality, cols, rows;
    public BroadcastReceiver receiver;
    /** Set by the receiver; the next frame re-reads background and mask on the render thread. */
    public volatile boolean reload = true;
    public float[] current, previous;
    /**
     * Every step scales the new heights by this factor, so without new touches the ripples shrink
     * toward zero.
     */
    public float damping = 0.96f;
    Texture background, mask;
    Mesh mesh;
    ShaderProgram shader;
    SpriteBatch batch;
    float[] vertices;

    public LiveWallpaperEngine(Context service, int quality) {
        context = service;
        this.quality = quality;
        cols = 24 * quality + 1;
        rows = 40 * quality + 1;
        current = new float[cols * rows];
        previous = new float[cols * rows];
    }

    /** Disturbs the field at (fx, fy), both 0..1 of the screen. */
    public void touch(float fx, float fy) {
        // Clamped to the interior points 1..cols-2 because step never updates the border; fx 0
        // maps to column 1, not 0.
        int x = Math.max(1, Math.min(cols - 2, Math.round(fx * (cols - 1))));
        int y = Math.max(1, Math.min(rows - 2, Math.round(fy * (rows - 1))));
        current[y * cols + x] = 1f;
    }

    /** One step of the wave equation; the border stays still. */
    public void step() {
        // Reuses the previous frame's array as output: each cell reads its own old value from it
        // before overwriting it, so no third buffer is needed.
        float[] next = previous;
        for (int y = 1; y < rows - 1; y++) {
            for (int x = 1; x < cols - 1; x++) {
                int i = y * cols + x;
                // Half the sum of the four neighbours, minus the height two steps back, damped;
                // neighbours 1, 0, 0, 0 with an old value of 0 give 0.5 * 0.96 = 0.48.
                next[i] = ((current[i - 1] + current[i + 1] + current[i - cols] + current[i + cols]) / 2f - next[i]) * damping;
            }
        }
        // The swap makes the new field current and turns the old current into the history for the
        // next step.
        previous = current;
        current = next;
    }

    /** Slope of the field at a grid point, used to shift the texture there. */
    public float slopeX(int x, int y) {
        return x <= 0 || x >= cols - 1 ? 0f : current[y * cols + x + 1] - current[y * cols + x - 1];
    }

    public float slopeY(int x, int y) {
        return y <= 0 || y >= rows - 1 ? 0f : current[(y + 1) * cols + x] - current[(y - 1) * cols + x];
    }

    /** Background and mask files: saved relative to the store folder (or absolute); null when unset. */
    public String[] readPaths() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
        String[] paths = {prefs.getString(KEY_BACKGROUND, null), prefs.getString(KEY_MASK, null)};
        String root = KKStoreTabHostActivity.storePath;
        // Falls back to the external files folder when the store path is unset; if that is missing
        // too, the parent is null and relative paths stay relative.
        if (root == null && context.getExternalFilesDir(null) != null) root = context.getExternalFilesDir(null).getPath();
        for (int i = 0; i < 2; i++) {
            if (paths[i] != null && !paths[i].isEmpty() && !paths[i].startsWith("/")) paths[i] = new File(root, paths[i]).getPath();
        }
        return paths;
    }

    static Texture load(String path) {
        if (path == null || path.isEmpty()) return null;
        FileHandle file = Gdx.files.absolute(path);
        try {
            return file.exists() ? new Texture(file) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    void reloadTextures() {
        // Cleared first, so a change flagged while loading triggers another reload on the next
        // frame.
        reload = false;
        if (background != null) background.dispose();
        if (mask != null) mask.dispose();
        String[] paths = readPaths();
        background = load(paths[0]);
        mask = load(paths[1]);
    }

    @Override
    public void create() {
        shader = SpriteBatch.createDefaultShader();
        batch = new SpriteBatch();
        vertices = new float[cols * rows * 5];
        short[] indices = new short[(cols - 1) * (rows - 1) * 6];
        int k = 0;
        for (int y = 0; y < rows - 1; y++) {
            for (int x = 0; x < cols - 1; x++) {
                short i = (short) (y * cols + x);
                // Splits each cell into two counter-clockwise triangles; on a 25-column grid, cell
                // 0 uses 0, 1, 25 and 1, 26, 25.
                indices[k++] = i; indices[k++] = (short) (i + 1); indices[k++] = (short) (i + cols);
                indices[k++] = (short) (i + 1); indices[k++] = (short) (i + cols + 1); indices[k++] = (short) (i + cols);
            }
        }
        // A non-static mesh, since its vertices are replaced every frame; it uses five floats per
        // vertex: position, packed colour and texture coordinates.
        mesh = new Mesh(false, cols * rows, indices.length,
                new VertexAttribute(VertexAttributes.Usage.Position, 2, ShaderProgram.POSITION_ATTRIBUTE),
                VertexAttribute.ColorPacked(),
                new VertexAttribute(VertexAttributes.Usage.TextureCoordinates, 2, ShaderProgram.TEXCOORD_ATTRIBUTE + "0"));
        mesh.setIndices(indices);
    }

    @Override
    public void render() {
        // Textures are loaded here rather than in the receiver, on the thread that owns the GL
        // context.
        if (reload) reloadTextures();
        if (Gdx.input.isTouched()) {
            touch(Gdx.input.getX() / (float) Gdx.graphics.getWidth(), 1f - Gdx.input.getY() / (float) Gdx.graphics.getHeight());
        }
        step();
        Gdx.gl.glClearColor(0.05f, 0.2f, 0.35f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (background != null) {
            float white = com.badlogic.gdx.graphics.Color.WHITE.toFloatBits();
            int v = 0;
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < cols; x++) {
                    // u and t run from 0 to 1 across the grid; positions map them to -1..1, and v
                    // is flipped because texture rows count from the top.
                    float u = x / (float) (cols - 1), t = y / (float) (rows - 1);
                    vertices[v++] = u * 2f - 1f;
                    vertices[v++] = t * 2f - 1f;
                    vertices[v++] = white;
                    // Texture coordinates shift by 5% of the local slope, which bends the
                    // background where ripples are.
                    vertices[v++] = u + slopeX(x, y) * 0.05f;
                    vertices[v++] = 1f - t + slopeY(x, y) * 0.05f;
                }
            }
            mesh.setVertices(vertices);
            background.bind();
            shader.bind();
            shader.setUniformMatrix("u_projTrans", new com.badlogic.gdx.math.Matrix4());
            shader.setUniformi("u_texture", 0);
            mesh.render(shader, GL20.GL_TRIANGLES);
        }
        if (mask != null) {
            batch.begin();
            batch.draw(mask, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
            batch.end();
        }
    }

    @Override
    public void resize(int width, int height) {
        if (batch != null) batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // Forces a texture reload on return, which picks up settings changed while paused.
        reload = true;
    }

    @Override
    public void dispose() {
        if (background != null) background.dispose();
        if (mask != null) mask.dispose();
        if (mesh != null) mesh.dispose();
        if (shader != null) shader.dispose();
        if (batch != null) batch.dispose();
    }
}
