/*
 * Dismisses the rating dialog and adds one to the stored "later" count.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

class RateLaterListener implements View.OnClickListener {

    final MyCreationScreen screen;

    RateLaterListener(MyCreationScreen myCreationScreen1) {
        screen = myCreationScreen1;
    }

    @Override
    public void onClick(View view) {
        screen.ratingDialog.dismiss();
        int i = AppPreferences.getLaterCount() + 1;
        AppPreferences.saveLaterCount(i);
        // stop asking after the third postponement
        if (i == 3) {
            AppPreferences.saveRateUsFinish(true);
        }
    }
}
