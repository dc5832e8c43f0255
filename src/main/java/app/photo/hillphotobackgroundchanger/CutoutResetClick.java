/*
 * Clears the shared cut state, toggles the screen's flipMode, and redisplays the current bitmap
 * after passing it through rotateBitmap and scaling it to the screen's target size.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

import app.photo.hillphotobackgroundchanger.Library.CutState;

class CutoutResetClick implements View.OnClickListener {
    final FreeCuttingScreen screen;

    CutoutResetClick(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    public void onClick(View v) {
        // Any exception while clearing is swallowed, so the bitmap steps below still run.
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
        // A flipMode of 0 becomes 1, and any other value becomes 0.
        this.screen.flipMode = this.screen.flipMode == 0 ? 1 : 0;
        // The old overlay is removed before displayBitmap shows the new bitmap.
        this.screen.imageContainer.removeView(this.screen.cutOverlay);
        CutState.currentBitmap = this.screen.rotateBitmap(CutState.currentBitmap);
        CutState.currentBitmap = this.screen.scaleBitmap(CutState.currentBitmap, this.screen.targetWidth, this.screen.targetHeight);
        this.screen.displayBitmap(CutState.currentBitmap);
    }
}
