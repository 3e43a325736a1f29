package com.p.launcher.hide;

/** Rebuilds the hidden-apps pages and shows the first one. */
final class SimpleHideAppsView$1 implements Runnable {
    private final SimpleHideAppsView view;

    SimpleHideAppsView$1(SimpleHideAppsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.syncPages();
        for (int i = 0; i < view.getChildCount(); i++) {
            view.syncPageItems(i, true);
        }
        view.setCurrentPage(0);
    }
}
