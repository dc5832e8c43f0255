/*
 * Handles a confirmation dialog on the blur screen. The negative button cancels the dialog. The
 * positive button clears drawn strokes and restores the shared bitmap as the drawing view's
 * source. It also rebuilds the blurred brush texture at display size and the current radius, then
 * highlights the blur button.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;

class BlurDialogListener implements DialogInterface.OnClickListener {
    final ImageBlurScreen imageBlurScreen;

    BlurDialogListener(ImageBlurScreen imageBlurScreen) {
        this.imageBlurScreen = imageBlurScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (i != DialogInterface.BUTTON_NEGATIVE) {
            if (i != DialogInterface.BUTTON_POSITIVE) {
                // Any button other than positive or negative returns with nothing changed.
                return;
            }
            // Strokes are cleared before the source is replaced so none drawn against the previous
            // state remain.
            this.imageBlurScreen.drawingView.clear();
            ImageBlurScreen.unblurred = false;
            DrawingView drawingView = this.imageBlurScreen.drawingView;
            Bitmap bitmap = ImageBlurScreen.sharedBitmap;
            // The source keeps the shared bitmap's own pixel size, while the brush texture below
            // is scaled to imageWidth by imageHeight.
            drawingView.setSourceBitmap(bitmap, bitmap.getWidth(), ImageBlurScreen.sharedBitmap.getHeight());
            imageBlurScreen.displayBitmap = Bitmap.createScaledBitmap(ImageBlurScreen.sharedBitmap, imageBlurScreen.imageWidth, this.imageBlurScreen.imageHeight, true);
            // Blur runs on the scaled copy, and its result replaces displayBitmap before it
            // becomes the brush texture.
            this.imageBlurScreen.displayBitmap = this.imageBlurScreen.blurBitmap(this.imageBlurScreen.displayBitmap, this.imageBlurScreen.blurRadius);
            this.imageBlurScreen.drawingView.setBrushTexture(this.imageBlurScreen.displayBitmap, this.imageBlurScreen.brushSize);
            this.imageBlurScreen.blurButton.setImageResource(R.drawable.blurin_presed);
            this.imageBlurScreen.blurButton.setBackgroundColor(this.imageBlurScreen.getResources().getColor(R.color.whole_presscolor));
            this.imageBlurScreen.unblurButton.setImageResource(R.drawable.unblur_unpresed);
            this.imageBlurScreen.unblurButton.setBackgroundColor(Color.TRANSPARENT);
        } else {
            dialog.cancel();
        }
    }
}
