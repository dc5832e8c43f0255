/*
 * Finishes the starting screen when the attached view is clicked.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

class StartingCloseClick implements View.OnClickListener {
    final StartingScreen screen;

    StartingCloseClick(StartingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.finish();
    }
}
