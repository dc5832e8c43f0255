/*
 * Starts the system camera from the echo popup. It closes the popup, asks the camera to write its
 * photo into the editing screen's tempFile, and returns under request code 4.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

/**
 * Camera button of the echo popup: the photo is written to tempFile, which onActivityResult reads
 * back for request 4.
 */
class CameraClickListener implements View.OnClickListener {
    final EditingScreen screen;
    final Dialog dialog;

    CameraClickListener(EditingScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The popup is closed before the camera starts, so it isn't left open over the editing
        // screen when the result comes back.
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo into this file rather than returning it in the
        // result intent, so onActivityResult reads the file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(screen.tempFile));
        screen.startActivityForResult(intent, 4);
    }
}
