/*
 * Handles a two-button dialog on EditingScreen and starts ImageFullBackgroundScreen for a result.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Here the negative button opens ImageFullBackgroundScreen, and the positive button only
 * cancels.
 */
class EditingDialogListener implements DialogInterface.OnClickListener {
    final EditingScreen screen;
    EditingDialogListener(EditingScreen editingScreen)
    {
        screen = editingScreen;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i)
        {
            case DialogInterface.BUTTON_NEGATIVE:
                Intent backgroundIntent  = new Intent(screen , ImageFullBackgroundScreen.class);
                // The result comes back to EditingScreen's onActivityResult with request code 105,
                // so the code there has to match.
                screen.startActivityForResult(backgroundIntent , 105);
                return;
            case DialogInterface.BUTTON_POSITIVE:
                dialogInterface.cancel();
                return;
        }
    }
}
