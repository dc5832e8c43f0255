/*
 * Deletes the single image shown on DisplayImageScreen when the dialog's positive button is
 * tapped. The path comes from the "imgPath" intent extra. A successful delete shows a toast and
 * triggers a media scan of screen.imagePath, while a failed delete is only logged. Whatever
 * happens, the screen is then left through onBackPressed.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

class DeleteImageListener implements DialogInterface.OnClickListener {

    final DisplayImageScreen screen;

    DeleteImageListener(DisplayImageScreen displayImageScreen) {
        this.screen = displayImageScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;

            case DialogInterface.BUTTON_POSITIVE:
                // getExtras() must be non-null and hold "imgPath", or this line throws.
                String filepath = this.screen.getIntent().getExtras().getString("imgPath");
                Environment.getExternalStorageDirectory().toString();
                File file = new File(filepath);
                if (file.exists()) {
                    if (file.delete()) {
                        Toast.makeText(this.screen, "Delete", Toast.LENGTH_SHORT).show();
                        DisplayImageScreen.broadcastMediaScan(screen.imagePath, this.screen);
                    } else {
                        Log.e("-->", (new StringBuilder()).append("file not Deleted :").append(filepath).toString());
                    }
                }
                // This runs even when the file was missing or could not be deleted.
                screen.onBackPressed();
                break;
        }
    }
}
