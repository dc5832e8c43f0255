/*
 * Confirms leaving ColorSplashScreen. Yes finishes the screen with RESULT_CANCELED, so the caller
 * sees it as cancelled and gets no result data. No just cancels the dialog.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ExitConfirmListener implements DialogInterface.OnClickListener {

    final ColorSplashScreen screen;

    ExitConfirmListener(ColorSplashScreen colorSplashScreen) {
        screen = colorSplashScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;

            case DialogInterface.BUTTON_POSITIVE:
                Intent intent = new Intent();
                screen.setResult(Activity.RESULT_CANCELED, intent);
                screen.finish();
                break;
        }
    }
}
