/*
 * Cancels the dialog given at construction on a click, which fires the dialog's cancel listener if
 * one is set.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Dialog;
import android.view.View;

class StartingCancelClick implements View.OnClickListener {
    final StartingScreen screen;
    final Dialog dialog;

    StartingCancelClick(StartingScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.cancel();
    }
}
