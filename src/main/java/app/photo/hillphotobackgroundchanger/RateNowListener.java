/*
 * Handles rating from the creations screen. It dismisses the dialog, saves the rate-us-finished
 * flag as true and opens the app's store page by package name.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "Rate now" of the creations screen's rating dialog: opens the app's store page and stops the
 * asking for good.
 */
class RateNowListener implements View.OnClickListener {
    final MyCreationScreen screen;

    RateNowListener(MyCreationScreen myCreationScreen) {
        screen = myCreationScreen;
    }

    @Override
    public void onClick(View view) {
        screen.ratingDialog.dismiss();
        // The flag is saved before the store opens, so it is recorded even if this screen does not
        // come back.
        AppPreferences.saveRateUsFinish(true);
        screen.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + screen.getPackageName())));
    }
}
