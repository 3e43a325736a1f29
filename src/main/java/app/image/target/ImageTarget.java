package app.image.target;

/** Where a loaded image goes. */
public interface ImageTarget {
}
