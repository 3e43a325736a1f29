/*
 * A single instance, tagged by an int kind, plays several unrelated roles. It sends
 * java.util.logging messages to the Android log under the "EventBus" tag, creates SHA-256 digest
 * holders for a factory pool, writes a GIF's source bytes to a file, wraps byte arrays as
 * ByteBuffers, and sets a retriever's data source from a ParcelFileDescriptor. The methods share
 * no state; kind affects only toString. The bitmap, reset and release callbacks do nothing.
 */
package app.compat;

import util.MathUtils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.util.pool.FactoryPools;
import digest.DigestHolder;
import eventlog.EventLogger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;

public final class LoggingAdapter implements BitmapReceiver, DataSourceSetter, ResourceEncoder, FactoryPools.Factory, FactoryPools.Resetter, EventLogger, ByteArrayLoader.Converter {
    /**
     * Read only by toString, where 2 selects a fixed string.
     */
    public final int kind;

    public LoggingAdapter(int kind) {
        this.kind = kind;
    }

    // Maps java.util.logging levels to android.util.Log priorities.
    public static int toAndroidPriority(Level level) {
        // Traced: FINEST (300) gives VERBOSE, FINE (500) gives DEBUG, INFO (800) gives INFO,
        // WARNING (900) gives WARN, and SEVERE (1000) or higher gives ERROR.
        int levelValue = level.intValue();
        if (levelValue < 800) {
            return levelValue < 500 ? Log.VERBOSE : Log.DEBUG;
        }
        if (levelValue < 900) {
            return Log.INFO;
        }
        return levelValue < 1000 ? Log.WARN : Log.ERROR;
    }

    @Override
    public Class getDataClass() {
        // Declares the type that convert below produces.
        return ByteBuffer.class;
    }

    @Override
    public void log(Level level, String message) {
        // Level.OFF would otherwise map to ERROR, so it is skipped here.
        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", message);
        }
    }

    @Override
    public Object create() {
        try {
            // Each call builds a new digest, so pooled holders never share MessageDigest state.
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean encode(Object resource, File file, Options options) {
        // The object must be a Resource wrapping a GifDrawable, or this throws
        // ClassCastException.
        GifDrawable drawable = (GifDrawable) ((Resource) resource).get();
        try {
            // Writes the drawable's original encoded buffer, matching the SOURCE strategy returned
            // below.
            ByteBufferUtil.toFile(drawable.getBuffer(), file);
            return true;
        } catch (IOException e) {
            // Only the loggability check is made; nothing is written to the log.
            Log.isLoggable("GifEncoder", Log.WARN);
            return false;
        }
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        // Tells Glide to cache the original data rather than a transformed result.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, BitmapPool cache) {
    }

    @Override
    public void logWithThrowable(Level level, String message, Throwable throwable) {
        if (level != Level.OFF) {
            // The stack trace text is appended after the message part, and both go out in one
            // println at the mapped priority.
            Log.println(toAndroidPriority(level), "EventBus", MathUtils.concat(message, "\n") + Log.getStackTraceString(throwable));
        }
    }

    @Override
    public void reset(Object obj) {
    }

    @Override
    public void release() {
    }

    @Override
    public void setDataSource(MediaMetadataRetriever mediaMetadataRetriever, Object source) {
        // Throws ClassCastException unless the source is a ParcelFileDescriptor; the retriever
        // reads from its underlying descriptor.
        mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
    }

    @Override
    public String toString() {
        // Kind 2 returns a fixed string of null readings; any other kind falls back to
        // Object.toString.
        switch (this.kind) {
            case 2:
                return "|speed:null|pressure:null|distance:null|temperature:null";
            default:
                return super.toString();
        }
    }

    @Override
    public Object convert(byte[] bytes) {
        // The buffer is backed by the given array, so later changes to the bytes show through it.
        return ByteBuffer.wrap(bytes);
    }
}
