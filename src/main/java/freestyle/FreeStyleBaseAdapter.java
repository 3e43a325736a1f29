package freestyle;

import androidx.recyclerview.widget.RecyclerView;

/** Adapter of a free-style widget's settings list; the style is the widget's layout style. */
public abstract class FreeStyleBaseAdapter extends RecyclerView.Adapter {
    public int style;

    /**
     * Returns the style field as last set; it starts at 0.
     */
    public int getStyle() {
        return style;
    }
}
