/*
 * Sends a click on the attached view to the cutting screen's onBackPressed, the same path the
 * system back key takes.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

class CutoutBackClick implements View.OnClickListener {
    final FreeCuttingScreen screen;

    CutoutBackClick(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.onBackPressed();
    }
}
