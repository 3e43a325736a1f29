package com.p.launcher;

/** The launcher's second R class: aliases of the app's generated resources. */
public final class R {
    public static final class styleable {
        public static final int[] ClearAdCircle = com.welrovan.plauncher.R.styleable.ClearAdCircle;
    }
}
