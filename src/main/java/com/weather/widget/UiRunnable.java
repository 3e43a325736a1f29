/*
 * Runs a UI update chosen by kind: kind 1 writes progress into a DownloadProgressHandler's
 * progress bar and percent text, and any other kind does nothing.
 */
package com.weather.widget;

import wallpaper.DownloadProgressHandler;

/** A UI update; kind 1 shows a download's progress. */
public class UiRunnable implements Runnable {
    public final int progress;
    public final int kind;
    public final Object target;

    public UiRunnable(int progress, int kind, Object target) {
        this.progress = progress;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            DownloadProgressHandler handler = (DownloadProgressHandler) target;
            if (handler.progressBar != null) handler.progressBar.setProgress(progress);
            // Progress 42 shows "42%"; views are changed directly, so this must run on the main
            // thread.
            if (handler.percentText != null) handler.percentText.setText(progress + "%");
        }
    }
}
