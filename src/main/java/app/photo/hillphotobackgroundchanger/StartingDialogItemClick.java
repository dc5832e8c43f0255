/*
 * Passes the list position captured at construction to checkAndRequestPermissions; the clicked
 * button index is ignored.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;

class StartingDialogItemClick implements DialogInterface.OnClickListener {
    final StartingScreen screen;
    final int position;

    StartingDialogItemClick(StartingScreen screen, int position) {
        this.screen = screen;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.screen.checkAndRequestPermissions(this.position);
    }
}
