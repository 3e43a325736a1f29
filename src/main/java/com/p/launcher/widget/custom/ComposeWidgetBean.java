package com.p.launcher.widget.custom;

/** One clock widget style offered in the style chooser. */
public class ComposeWidgetBean {
    /**
     * Holds one of the chooser's STYLES values.
     */
    public final String name;

    public ComposeWidgetBean(String name) {
        this.name = name;
    }
}
