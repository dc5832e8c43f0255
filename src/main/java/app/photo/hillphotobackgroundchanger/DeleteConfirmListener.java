/*
 * Deletes the confirmed files when Yes is tapped, asks the media scanner to rescan each deleted
 * path, and then restarts MyCreationScreen so its list is rebuilt. No does nothing but cancel the
 * dialog.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

/**
 * Handles the delete confirmation dialog.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {

    /**
     * Holds the path Strings collected by ConfirmDeleteTask, and each is cast back to String when
     * used.
     */
    final ArrayList selected;
    final ConfirmDeleteTask owner;

    DeleteConfirmListener(ConfirmDeleteTask owner, ArrayList list) {
        this.owner = owner;
        this.selected = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;

            case DialogInterface.BUTTON_POSITIVE:
                for (int index = 0; index < selected.size(); index++) {
                    File file = new File((String) selected.get(index));
                    // Paths that no longer exist are skipped, so they get neither a delete nor a
                    // rescan.
                    if (file.exists()) {
                        file.delete();
                        // The rescan lets the media store drop its entry for the removed file, and
                        // MediaScanListener receives the scan result.
                        MediaScannerConnection.scanFile(owner.screen, new String[]{file.getAbsolutePath()}, null, new MediaScanListener(this));
                    }
                }
                Toast.makeText(owner.screen, "Deleted", Toast.LENGTH_SHORT).show();
                // restart the screen so the list is reloaded
                owner.screen.finish();
                // Passing zero animations both after finish() and after startActivity() makes the
                // restart show no transition.
                owner.screen.overridePendingTransition(0, 0);
                owner.screen.startActivity(owner.screen.getIntent());
                owner.screen.overridePendingTransition(0, 0);
                break;
        }
    }
}
