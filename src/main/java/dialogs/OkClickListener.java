package dialogs;

import android.content.DialogInterface;

/** OK button that just closes its dialog. */
public class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed; any button it is bound to dismisses.
        dialog.dismiss();
    }
}
