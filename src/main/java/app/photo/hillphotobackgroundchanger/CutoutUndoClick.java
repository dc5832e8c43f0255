/*
 * Clears the shared cut state and redisplays the current bitmap after passing it through the
 * screen's flipBitmap and scaling it to the measured target size. Removing the overlay first drops
 * any outline that was drawn.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

import app.photo.hillphotobackgroundchanger.Library.CutState;

class CutoutUndoClick implements View.OnClickListener {
    final FreeCuttingScreen screen;

    CutoutUndoClick(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        // Exceptions from clearing are swallowed, so the bitmap is still redisplayed.
        try {
            if (CutState.pathList.size() > 0) {
                CutState.pathList.clear();
            }
            CutState.right = 0;
            CutState.left = 0;
            CutState.bottom = 0;
            CutState.top = 0;
        } catch (Exception e) {
        }
        this.screen.imageContainer.removeView(this.screen.cutOverlay);
        CutState.currentBitmap = this.screen.flipBitmap(CutState.currentBitmap);
        // The target size comes from ResizeCutoutTask.
        CutState.currentBitmap = this.screen.scaleBitmap(CutState.currentBitmap, this.screen.targetWidth, this.screen.targetHeight);
        this.screen.displayBitmap(CutState.currentBitmap);
    }
}
