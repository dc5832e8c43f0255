package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;

class EditingExitConfirmListener implements DialogInterface.OnClickListener {
    final EditingScreen screen;

    EditingExitConfirmListener(EditingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; positive closes the
        // cutting screen's static activity, then this screen.
        switch (which) {
            case -2:
                dialog.cancel();
                return;
            case -1:
                FreeCuttingScreen.activity.finish();
                this.screen.finish();
                return;
            default:
                return;
        }
    }
}
