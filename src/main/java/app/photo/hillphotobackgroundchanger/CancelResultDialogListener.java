package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.content.Intent;

// Cancel-result dialog handler
class CancelResultDialogListener implements android.content.DialogInterface.OnClickListener {
    final ImageEraseScreen screen;

    CancelResultDialogListener(ImageEraseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -1 ends the screen with result code 0 and an empty intent. -2 only cancels the dialog.
        if (which != -2) {
            if (which == -1) {
                Intent data = new Intent();
                screen.setResult(0, data);
                screen.finish();
            }
        } else {
            dialog.cancel();
        }
    }
}
