/*
 * Answers the exit-confirmation dialog: the negative button cancels the dialog, and the positive
 * button closes both screens.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;

class EditingExitConfirmListener implements DialogInterface.OnClickListener {
    final EditingScreen screen;

    EditingExitConfirmListener(EditingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive closes the cutting screen's static activity, then this screen.
        switch (which) {
            // Cancelling also fires any cancel listener on the dialog.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;
            case DialogInterface.BUTTON_POSITIVE:
                FreeCuttingScreen.activity.finish();
                this.screen.finish();
                return;
            // Any other button, such as neutral, does nothing.
            default:
                return;
        }
    }
}
