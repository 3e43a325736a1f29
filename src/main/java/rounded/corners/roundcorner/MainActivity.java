/*
 * Builds a screen with a full-size CornerView and a centred button on top. The button opens a
 * multi-choice dialog that starts from the view's current corners. Ticks are collected into a
 * CornerSelection, and the positive button's handler receives that selection.
 */
package rounded.corners.roundcorner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.plauncher.R;

import corner.CornerSelection;

/** Screen-corner settings: the corner overlay preview and the corner chooser. */
public class MainActivity extends Activity {
    public CornerView cornerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // Kept in a field so chooseCorners can read its current corner flags.
        cornerView = new CornerView(this);
        root.addView(cornerView);
        Button choose = new Button(this);
        choose.setText(R.string.corner_choose);
        choose.setOnClickListener(v -> chooseCorners());
        // Centred over the overlay so the corner preview stays visible around it.
        root.addView(choose, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
    }

    /** Multi-choice of the four corners; OK saves them (DialogClickHandler type 1). */
    public AlertDialog chooseCorners() {
        CornerSelection selection = new CornerSelection(this);
        // Cloned so ticking items in the dialog doesn't change the view's array before OK.
        boolean[] checked = cornerView.corners.clone();
        // The selection starts as a copy of the current state, so corners left untouched keep
        // their value on OK.
        for (int i = 0; i < 4; i++) selection.selectedCorners[i] = checked[i];
        // Item i of the corner_names array maps to corners[i] and selectedCorners[i]. The array
        // must have no more entries than checked (four).
        return new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(R.string.corner_choose)
                .setMultiChoiceItems(R.array.corner_names, checked, (d, which, on) -> selection.selectedCorners[which] = on)
                .setPositiveButton(android.R.string.ok, new app.themes.ui.DialogClickHandler(1, this, selection))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
