// Stand-in for Play Billing's background runnables: purchases and plans are never found.
package com.android.billingclient.api;

import android.content.Context;

import app.support.LauncherHelper;
import billing.PurchaseListener;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class e0_2 implements Runnable {
    public final Object target;
    public final int kind;

    public e0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            ((PurchaseListener) target).onResult(new j_2(0, ""), new ArrayList());
        } else if (kind == 10) {
            // The plans' prices query: there are no plans here.
            ((Consumer<ArrayList<String>>) target).accept(new ArrayList<>());
        } else if (kind == 9) {
            try {
                LauncherHelper.cachedInstallerInfo = LauncherHelper.getAdvertisingInfo((Context) target).a;
            } catch (Throwable ignored) {
            }
        }
    }
}
