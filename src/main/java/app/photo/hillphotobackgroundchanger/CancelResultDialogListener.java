package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

// Cancel-result dialog handler
class CancelResultDialogListener implements DialogInterface.OnClickListener {
    final ImageEraseScreen screen;

    CancelResultDialogListener(ImageEraseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive ends the screen with RESULT_CANCELED and an empty intent. Negative only cancels the dialog.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                Intent data = new Intent();
                screen.setResult(Activity.RESULT_CANCELED, data);
                screen.finish();
            }
        } else {
            dialog.cancel();
        }
    }
}
