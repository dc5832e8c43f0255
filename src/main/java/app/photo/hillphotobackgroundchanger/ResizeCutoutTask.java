/*
 * Reads the image layout's measured size into the screen's target size, rescales the shared source
 * bitmap to it, and displays the result.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Bitmap;

class ResizeCutoutTask implements Runnable {
    final CutoutLayoutListener listener;

    ResizeCutoutTask(CutoutLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.screen.targetWidth = this.listener.screen.imageLayout.getMeasuredWidth();
        this.listener.screen.targetHeight = this.listener.screen.imageLayout.getMeasuredHeight();
        // A null source bitmap skips display entirely.
        if (FreeCuttingScreen.sourceBitmap != null) {
            // If either dimension is still 0, scaling is skipped and the bitmap is shown at its
            // current size rather than scaled to zero.
            if (!(this.listener.screen.targetWidth == 0 || this.listener.screen.targetHeight == 0)) {
                FreeCuttingScreen.sourceBitmap = this.listener.screen.scaleBitmap(FreeCuttingScreen.sourceBitmap, this.listener.screen.targetWidth, this.listener.screen.targetHeight);
            }
            this.listener.screen.displayBitmap(FreeCuttingScreen.sourceBitmap);
        }
    }
}
