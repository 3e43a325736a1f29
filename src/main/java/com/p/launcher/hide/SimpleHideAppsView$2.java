package com.p.launcher.hide;

/** Allows the next press animation again. */
final class SimpleHideAppsView$2 implements Runnable {
    private final SimpleHideAppsView view;

    SimpleHideAppsView$2(SimpleHideAppsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        SimpleHideAppsView.resetEnableDown(view);
    }
}
