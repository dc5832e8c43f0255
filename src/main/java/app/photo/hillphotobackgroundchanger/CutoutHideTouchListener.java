package app.photo.hillphotobackgroundchanger;

import android.view.MotionEvent;
import android.view.View;

class CutoutHideTouchListener implements View.OnTouchListener {
    final FreeCuttingScreen screen;

    CutoutHideTouchListener(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    /**
     * Returning false leaves the touch unconsumed, so the view still receives it.
     */
    public boolean onTouch(View v, MotionEvent event) {
        this.screen.dialogLayout.setVisibility(View.GONE);
        return false;
    }
}
