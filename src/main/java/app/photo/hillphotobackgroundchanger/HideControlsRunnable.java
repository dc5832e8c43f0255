/*
 * Hides the free-cutting screen's hand layout and hand animation view, then switches the screen to
 * its done state through showDoneState.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

class HideControlsRunnable implements Runnable {
    final FreeCuttingScreen screen;

    HideControlsRunnable(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.handLayout.setVisibility(View.GONE);
        screen.handAnimationView.setVisibility(View.GONE);
        screen.showDoneState();
    }
}
