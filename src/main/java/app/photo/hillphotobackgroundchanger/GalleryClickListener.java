/*
 * Opens the system image picker from the echo popup. It closes the popup first, and the picked
 * image comes back under request code 5.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Gallery button of the echo popup: the picked image comes back to onActivityResult as request 5.
 */
class GalleryClickListener implements View.OnClickListener {
    final EditingScreen screen;
    final Dialog dialog;

    GalleryClickListener(EditingScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Asks the picker for an image from shared media storage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Restricts the choice to any image MIME type.
        intent.setType("image/*");
        screen.startActivityForResult(intent, 5);
    }
}
