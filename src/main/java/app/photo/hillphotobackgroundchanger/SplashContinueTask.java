/*
 * Runs when the splash delay ends: it opens the starting screen, closes the splash, then shows the
 * interstitial only if it has loaded.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Intent;
import android.util.Log;

class SplashContinueTask implements Runnable {
    final SpalshScreen screen;

    SplashContinueTask(SpalshScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Intent startIntent = new Intent(this.screen, StartingScreen.class);
        this.screen.startActivity(startIntent);
        this.screen.finish();
        // An ad that has not loaded is skipped and only logged.
        if (this.screen.interstitial.isLoaded()) {
            this.screen.interstitial.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
    }
}
