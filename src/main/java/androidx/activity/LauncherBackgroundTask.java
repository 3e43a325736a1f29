package androidx.activity;

/** Launcher background task handed to TaskExecutor (PostedTaskRunnable kind 14); kind 28 has no work to do. */
public final class LauncherBackgroundTask implements Runnable {
    public final Object target;
    public final int kind;

    public LauncherBackgroundTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The body is empty for every kind, so target and kind are never read here.
     */
    @Override
    public final void run() {
    }
}
