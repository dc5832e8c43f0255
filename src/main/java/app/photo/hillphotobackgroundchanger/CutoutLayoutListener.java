/*
 * Waits for the image layout's first global layout, then schedules ResizeCutoutTask so the bitmap
 * is sized to the measured layout.
 */
package app.photo.hillphotobackgroundchanger;

import android.os.Handler;
import android.view.ViewTreeObserver;

class CutoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FreeCuttingScreen screen;

    CutoutLayoutListener(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself, so each registration triggers the resize at most once, even
        // though layouts repeat.
        this.screen.imageLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The Handler is bound to the current thread's looper, so the task runs there 100 ms
        // later.
        new Handler().postDelayed(new ResizeCutoutTask(this), 100);
    }
}
