/*
 * Opens the app's store page from the home screen's rating dialog. It dismisses the dialog first
 * and stores no preference.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Rate now" of the home screen's rating dialog: closes the dialog and opens the app's store page.
 */
class RateNowClickListener implements View.OnClickListener {
    final StartingScreen screen;

    RateNowClickListener(StartingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.ratingDialog.dismiss();
        // The page is addressed by this app's package name, so it follows whatever package the app
        // is installed under.
        screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + screen.getPackageName())));
    }
}
