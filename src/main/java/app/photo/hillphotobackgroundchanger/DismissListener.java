/*
 * Closes the given dialog when its view is clicked.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {

    final EchoMirrorScreen screen;
    final Dialog dialog;

    DismissListener(EchoMirrorScreen echomirrorscreen, Dialog dialog) {
        screen = echomirrorscreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
