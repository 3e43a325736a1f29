/*
 * Callback that receives the chosen colour as an int.
 */
package colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int color);
}
