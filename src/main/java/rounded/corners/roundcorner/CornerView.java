/*
 * Paints black fills into chosen corners of the view, so the screen behind looks rounded. The
 * choice is a comma-separated list of four booleans in the default preferences. update reloads it
 * into corners and requests a redraw. onDraw then fills each enabled corner with a 24 dp curved
 * wedge.
 */
package rounded.corners.roundcorner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;
import android.view.View;

/** Draws black rounded corners over the screen's corners chosen in {@code pref_corner_selected}. */
public class CornerView extends View {
    /**
     * Indexed top-left, top-right, bottom-right, bottom-left, matching the at table in onDraw.
     */
    public final boolean[] corners = new boolean[4];
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CornerView(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        // Loads the saved corners at construction, so the first draw already reflects them.
        update(true, false, false);
    }

    /** Re-reads the chosen corners and redraws. */
    public void update(boolean corners, boolean size, boolean color) {
        // The default "true,true,true,true," ends in a comma; split drops trailing empty strings
        // and yields four entries.
        String[] saved = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("pref_corner_selected", "true,true,true,true,").split(",");
        // Missing entries count as false, and parseBoolean is true only for "true" in any case, so
        // a short or malformed value turns corners off.
        for (int i = 0; i < 4; i++) this.corners[i] = i < saved.length && Boolean.parseBoolean(saved[i]);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas c) {
        // The corner size is 24 dp in pixels; at density 2 it is 48 px.
        float r = 24 * getResources().getDisplayMetrics().density, w = getWidth(), h = getHeight();
        // Each row holds a corner point and the signs that point inward along x and y from it.
        float[][] at = {{0, 0, 1, 1}, {w, 0, -1, 1}, {w, h, -1, -1}, {0, h, 1, -1}};
        for (int i = 0; i < 4; i++) {
            if (!corners[i]) continue;
            float x = at[i][0], y = at[i][1], dx = at[i][2] * r, dy = at[i][3] * r;
            Path p = new Path();
            p.moveTo(x, y);
            p.lineTo(x + dx, y);
            // The curve has its control point at the corner, so it bows toward the corner. Closing
            // the path fills only the sliver between the corner and the curve.
            p.quadTo(x, y, x, y + dy);
            p.close();
            c.drawPath(p, paint);
        }
    }
}
