/*
 * Closes the dialog given at construction when the attached view is clicked; the screen reference
 * is only stored.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Dialog;
import android.view.View;

class EditingDismissClick implements View.OnClickListener {
    final EditingScreen screen;
    final Dialog dialog;

    EditingDismissClick(EditingScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
