package holder;

/** Holds the listener whose animator drives the FAB menu icon. */
public class AnimatorHolder {
    /**
     * Starts null until a listener is stored.
     */
    public Object listener;
}
