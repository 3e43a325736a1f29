package com.welrovan.sidebar;

/** Holds the cleaner screen whose install list a posted refresh updates. */
public class CleanerHolder {
    public final Object host;

    public CleanerHolder(Object host) {
        this.host = host;
    }
}
