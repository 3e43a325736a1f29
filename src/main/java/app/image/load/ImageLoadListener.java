package app.image.load;

import app.image.target.ImageTarget;

/** Told when an image load finishes, either way. */
public interface ImageLoadListener {
    void onLoadFailed(ImageTarget target);

    /**
     * resource is untyped; the listener casts it to the type it loaded.
     */
    void onResourceReady(Object resource, ImageTarget target);
}
