package styleable;

import com.welrovan.plauncher.R;

/** Aliases of the generated ripple styleables. */
public final class StyleableRes {
    /**
     * These hold references to the generated arrays, not copies, so never change their contents.
     */
    public static int[] RIPPLE_VIEW_ATTRS = R.styleable.RippleView;
    public static int[] RIPPLE_DRAWABLE_ATTRS = R.styleable.RippleDrawable;
}
