package androidx.activity;

/** Launcher background task handed to TaskExecutor (a_2 kind 14); the body of kind 28 is not in the files. */
public final class g_2 implements Runnable {
    public final Object target;
    public final int kind;

    public g_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
