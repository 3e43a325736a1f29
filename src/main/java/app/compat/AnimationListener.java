package app.compat;

/** Plain field holder: an animator, the head of a tile queue, or a list of items. */
public class AnimationListener {
    /**
     * The fields are untyped, so readers cast to whatever was stored.
     */
    public Object animator;
    public Object head;
    public Object items;
}
