package app.photo.hillphotobackgroundchanger;

import android.view.View;

/**
 * Hides the hand hint and its animation, then puts the cutting screen into its done state.
 */
class HideControlsRunnable implements Runnable {
    final FreeCuttingScreen cutting1Screen;

    HideControlsRunnable(FreeCuttingScreen cutting1Screen) {
        this.cutting1Screen = cutting1Screen;
    }

    @Override
    public void run() {
        cutting1Screen.handLayout.setVisibility(View.GONE);
        cutting1Screen.handAnimationView.setVisibility(View.GONE);
        cutting1Screen.showDoneState();
    }
}
