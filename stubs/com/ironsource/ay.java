// Stand-in for a merged runnable the build filed under the ironSource SDK's package.
package com.ironsource;

import android.content.Context;

import com.p.launcher.graphics.PreviewSurfaceRenderer;
import com.p.launcher.model.BgDataModel;

public final class ay implements Runnable {
    private final Object a;
    private final int kind;
    private final Object b;
    private final Object c;

    public ay(Object a, int kind, Object b, Object c) {
        this.a = a;
        this.kind = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        if (kind == 6) {
            ((PreviewSurfaceRenderer) a).renderView((Context) b, (BgDataModel) c);
        }
    }
}
