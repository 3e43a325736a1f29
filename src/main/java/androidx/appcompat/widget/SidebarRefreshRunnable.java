package androidx.appcompat.widget;

import com.welrovan.sidebar.SidebarContainerView;
import com.welrovan.sidebar.SidebarHolder;

/** Posted work of the app's receivers (app code under a library package name); kind 14 reloads the sidebar. */
public final class SidebarRefreshRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public SidebarRefreshRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 14 needs a SidebarHolder whose target is a SidebarContainerView. Any other kind
        // does nothing.
        if (kind == 14) ((SidebarContainerView) ((SidebarHolder) target).target).refresh();
    }
}
