/*
 * Holds one object plus an integer kind and serves it through several unrelated callbacks: an
 * event listener factory, an ad view configuration hook, window insets, a rewindable data source
 * and a stream encoder. Each method casts the held object to the type it needs without checking,
 * so a holder works only for the callbacks that match how it was built. Constructors pair an empty
 * SparseArray with 0, animation listener items with 1 and a marked buffered stream with 6;
 * rewindAndGet and cleanup treat kind 3 as a ByteBuffer and any other kind as a buffered stream.
 */
package app.image.codec;

import android.content.res.Configuration;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.android.billingclient.api.u_2;
import com.facebook.ads.AdView;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.google.android.gms.internal.play_billing.zzai;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import okhttp3.Call;
import okhttp3.EventListener;



import app.compat.AnimationListener;

public final class ResourceHolder implements AdViewParentApi, DataRewinder, EventListener.Factory, OnApplyWindowInsetsListener, Encoder {

    private final Object value;
    private final int kind;

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built holder.
     */
    private static volatile ResourceHolder instance;

    public static ResourceHolder getInstance() {
        if (ResourceHolder.instance == null) {
            synchronized (ResourceHolder.class) {
                if (ResourceHolder.instance == null) {
                    ResourceHolder.instance = new ResourceHolder();
                }
            }
        }
        return ResourceHolder.instance;
    }

    public ResourceHolder(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public ResourceHolder() {
        this(new SparseArray<>(), 0);
    }

    public ResourceHolder(AnimationListener animationListener) {
        this((zzai) animationListener.items, 1);
    }

    /**
     * The mark at the start with a 5 MiB limit (5 * 1024 * 1024 = 5242880 bytes) lets rewindAndGet
     * reset to the beginning while no more than that has been read.
     */
    public ResourceHolder(InputStream inputStream, ArrayPool arrayPool) {
        this(new RecyclableBufferedInputStream(inputStream, arrayPool), 6);
        ((RecyclableBufferedInputStream) this.value).mark((5 * 1024 * 1024));
    }

    @Override
    public EventListener create(Call call) {
        // Returns the same held listener for every call.
        return (EventListener) value;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AdView.access$001(((AdView) value), newConfig);
    }

    public String getFirstItemToken() {
        // Needs a holder built from an AnimationListener whose items are non-empty, since it reads
        // element 0.
        return ((u_2) ((zzai) value).get(0)).a();
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ((ViewGroup.MarginLayoutParams) ((Toolbar) value)
                .getLayoutParams()).topMargin = insets.getStableInsetTop();
        // Only the toolbar margin changes; the insets are returned as received, so later views
        // still get them.
        return insets;
    }

    @Override
    public Object rewindAndGet() throws IOException {
        switch (kind) {
            case 3:
                ByteBuffer buffer = (ByteBuffer) this.value;
                ((Buffer) buffer).position(0);
                return buffer;

            default:
                RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) this.value;
                // Returns to the mark set in the constructor.
                stream.reset();
                return stream;
        }
    }

    @Override
    public void cleanup() {
        switch (kind) {
            case 3:
                // a byte buffer needs no release
                break;
            default:
                ((RecyclableBufferedInputStream) this.value).release();
                break;
        }
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        InputStream input = (InputStream) data;
        // Borrows a 64 KiB array from the pool held in value, and finally puts it back whether the
        // copy worked or not; the input is read to its end but not closed here.
        byte[] buffer = ((ArrayPool) this.value).get(65536, byte[].class);
        OutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(file);
                int length;
                while ((length = input.read(buffer)) != -1) {
                    fos.write(buffer, 0, length);
                }
                fos.close();
                return true;
            } catch (IOException e) {
                Log.isLoggable("StreamEncoder", Log.DEBUG);
                // Any I/O failure while opening, reading or writing gives false instead of
                // throwing.
                return false;
            }
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            ((ArrayPool) this.value).put(buffer);
        }
    }
}
