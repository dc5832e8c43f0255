/*
 * Re-applies blur on the blur screen. It marks the image as not unblurred and rescales the shared
 * source bitmap to the screen's image size. It then blurs that bitmap with the current radius and
 * hands it to the drawing view as the brush texture. Finally it switches the button highlight to
 * the blur button and dismisses the progress dialog, so it must run on the UI thread.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

class ApplyBlurRunnable implements Runnable {
    final ImageBlurScreen screen;

    ApplyBlurRunnable(ImageBlurScreen imageBlurScreen) {
        this.screen = imageBlurScreen;
    }

    @Override
    public void run() {
        this.screen.unblurView.setVisibility(View.VISIBLE);
        ImageBlurScreen.unblurred = false;
        // Scaling comes first so the blur works on the display-sized copy, which is then replaced
        // by the blurred result.
        this.screen.displayBitmap = Bitmap.createScaledBitmap(ImageBlurScreen.sharedBitmap, screen.imageWidth, screen.imageHeight, true);
        this.screen.displayBitmap = this.screen.blurBitmap(this.screen.displayBitmap, screen.blurRadius);

        screen.drawingView.setBrushTexture(screen.displayBitmap, screen.brushSize);
        this.screen.unblurButton.setBackgroundColor(this.screen.getResources().getColor(R.color.whole_presscolor));

        this.screen.blurButton.setBackgroundColor(Color.TRANSPARENT);
        this.screen.blurButton.setImageResource(R.drawable.blurin_presed);
        this.screen.blurButton.setBackgroundColor(this.screen.getResources().getColor(R.color.whole_presscolor));
        this.screen.unblurButton.setImageResource(R.drawable.unblur_unpresed);
        this.screen.unblurButton.setBackgroundColor(Color.TRANSPARENT);
        // The dialog is dismissed only after the texture and buttons are updated.
        this.screen.progressDialog.dismiss();
    }
}
