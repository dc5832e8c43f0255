/*
 * Opens this app's page in the system settings. The page is addressed by a package URI built from
 * the app's own package name, so the user can grant there a permission that was denied.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * "Open Settings" of the permission dialog: opens this app's page in the system settings, where
 * the denied permission can be granted.
 */
class OpenSettingsClickListener implements DialogInterface.OnClickListener {
    final StartingScreen screen;

    OpenSettingsClickListener(StartingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A URI with the package scheme and this app's package name is what the details settings
        // action uses to pick which app to show.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", screen.getPackageName(), null));
        screen.startActivity(intent);
    }
}
