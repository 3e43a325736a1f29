/*
 * Bundles renderer state with no behaviour of its own: a lock object, three AnimationListener
 * fields, active tiles keyed by a long, and a tile range rect, all used by code elsewhere.
 */
package tiles;

import android.graphics.Rect;
import android.util.LongSparseArray;

import androidx.core.util.Pools;

import app.compat.AnimationListener;

/** Renderer state of a tiled image: decoder thread, tile queues, active tiles. */
public class TileRenderer {
    /**
     * One static pool shared by every renderer, holding at most 64 tiles and synchronized so that
     * several threads can use it.
     */
    public static final Pools.SynchronizedPool<Tile> TILE_POOL = new Pools.SynchronizedPool<>(64);
    public boolean needsLayout;
    public Thread decoderThread = new Thread();
    public final Object queueLock = new Object();
    public final AnimationListener uploadQueue = new AnimationListener();
    public final AnimationListener decodeQueue = new AnimationListener();
    public final AnimationListener recycledQueue = new AnimationListener();
    public final LongSparseArray<Tile> activeTiles = new LongSparseArray<>();
    public final Rect tileRange = new Rect();
}
