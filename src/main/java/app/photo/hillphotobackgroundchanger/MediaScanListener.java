/*
 * Receives the completion of a media scan; onScanCompleted ignores the scanned path and Uri.
 */
package app.photo.hillphotobackgroundchanger;

import android.media.MediaScannerConnection;
import android.net.Uri;

// Media scan callback
class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DeleteConfirmListener owner;

    MediaScanListener(DeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {}
}
