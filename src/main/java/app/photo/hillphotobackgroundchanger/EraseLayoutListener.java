/*
 * Creates the erase canvas on the first global layout pass, once pageLayout has been measured, and
 * adds it to that layout.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.ViewTreeObserver;

// Builds the erase view once the layout has been measured
class EraseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ImageEraseScreen screen;

    EraseLayoutListener(ImageEraseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // The listener does not unregister itself, so every later layout pass calls it again;
        // locked makes each call after the first return at once.
        if (screen.locked) {
            return;
        }
        screen.locked = true;

        screen.eraseView = screen.new EraseCanvasView(screen, screen, screen.originalBitmap);
        screen.pageLayout.addView(screen.eraseView);

        screen.eraseView.pauseDrawing();
        if (screen.eraseView.isDrawEnabled()) {
            if (screen.editedBitmap != null) {
                screen.eraseView.imageMatrix.invert(screen.eraseView.inverseMatrix);
            }
        }
    }
}
