package picker;

/** Load state of a bitmap source; the source sets it when decoding ends, then runs its on-load runnable. */
public class LoadState {
    public static final int NOT_LOADED = 1;
    public static final int LOADED = 2;
    public static final int ERROR_LOADING = 3;
    /**
     * Starts at NOT_LOADED; the values begin at 1, so 0 is not a state.
     */
    public int state = NOT_LOADED;
}
