package corner;

import android.content.Context;

/** The rounded-corner screen's choice: top-left, top-right, bottom-right, bottom-left. */
public class CornerSelection {
    public final Context context;
    /**
     * Boolean objects; all four corners start selected, in the order of the class comment.
     */
    public final Boolean[] selectedCorners = {true, true, true, true};

    public CornerSelection(Context context) {
        this.context = context;
    }
}
