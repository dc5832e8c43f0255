/*
 * Marks the erase screen as edited when the positive button is pressed, then cancels the dialog;
 * any other button leaves hasEdits unchanged.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;

// Positive-button handler: sets the flag and closes the dialog
class EraseConfirmDialogListener implements DialogInterface.OnClickListener {
    final ImageEraseScreen screen;

    EraseConfirmDialogListener(ImageEraseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            screen.hasEdits = true;
            dialog.cancel();
        }
    }
}
