package androidx.constraintlayout.core.state;

/** Progress callback marker of a download body (no members used). */
public class ProgressCallback {
}
