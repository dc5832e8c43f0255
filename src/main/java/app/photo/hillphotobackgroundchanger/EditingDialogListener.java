package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Here the negative button (-2) opens ImageFullBackgroundScreen, and the positive button only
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
            case -2:
                Intent intent1  = new Intent(screen , ImageFullBackgroundScreen.class);
                // The result returns to EditingScreen tagged with request code 105.
                screen.startActivityForResult(intent1 , 105);
                return;
            case -1:
                dialogInterface.cancel();
                return;
        }
    }
}
