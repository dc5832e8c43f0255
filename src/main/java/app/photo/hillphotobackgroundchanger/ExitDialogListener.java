/*
 * Handles the exit confirmation dialog: the negative button only cancels the dialog, while the
 * positive button finishes the freehand cutting screen through its static activity field and then
 * the editing screen; any other button does nothing.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ImageEditingScreen editingScreen;
    ExitDialogListener(ImageEditingScreen v) {
        this.editingScreen = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                FreeCuttingScreen.activity.finish();
                this.editingScreen.finish();
                return;
            default:
                return;
        }
    }

}
