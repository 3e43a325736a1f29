/*
 * Handles a click in a dialog by one of three branches chosen by type: storing the chosen theme
 * sort order and refreshing the latest-themes list, saving which corners are selected and
 * redrawing the corner view, or passing the color picked in a color picker layout to a listener.
 * owner and payload are untyped and each branch casts them, so a caller must pair the type with
 * matching objects or onClick throws ClassCastException.
 */
package app.themes.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

import colorpicker.OnColorSelectedListener;

import com.extra.preferencelib.preferences.colorpicker.ColorPickerLayout;

import corner.CornerSelection;

import rounded.corners.roundcorner.MainActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener{
    public final int type;
    public final Object owner;
    public final Object payload;

    /**
     * Sets type 2, which onClick routes to its default branch; the layout goes into owner and the
     * listener into payload, matching that branch's casts.
     */
    public DialogClickHandler(OnColorSelectedListener owner, ColorPickerLayout payload) {
        type=2;
        this.owner = payload;
        this.payload = owner;
    }

    public DialogClickHandler(int type, Object owner, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object t2=payload;
        Object t=owner;
        switch (type) {
            case 0:
                // which is the tapped row's index, mapped through the int array supplied as
                // payload to the sort value that gets stored.
                int sortOrder = ((int[]) t2)[which];
                ThemeStoreFragment fragment= (ThemeStoreFragment) t;
                Context context = fragment.getContext();
                context.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE)
                        .edit().putInt("theme_latest_sort", sortOrder).commit();
                // refresh to ui
                if (fragment.latestView != null) {
                    fragment.latestView.refreshSort();
                }
                dialog.dismiss();
                break;
            // Covers type 2 and any type other than 0 or 1; placing it before case 1 does not
            // change which case matches.
            default:
                ColorPickerLayout layout= (ColorPickerLayout) t;
                int color = layout.colorPickerView.getColor();
                OnColorSelectedListener listener= (OnColorSelectedListener) t2;
                listener.onColorSelected(color);
                break;
            case 1:
                // Joins each flag with a trailing comma, e.g. {true, false, true, true} gives
                // "true,false,true,true,"; a null entry appends "null".
                StringBuffer sb = new StringBuffer();
                CornerSelection selection= (CornerSelection) t2;
                Boolean[] corners = selection.selectedCorners;
                for (Boolean selected : corners){
                    sb.append(selected);
                    sb.append(",");
                }
                String res = sb.toString();
                PreferenceManager.getDefaultSharedPreferences(selection.context).edit().putString("pref_corner_selected",res).commit();
                MainActivity activity= (MainActivity) t;
                activity.cornerView.update(true, false, false);
                break;
        }
    }
}
