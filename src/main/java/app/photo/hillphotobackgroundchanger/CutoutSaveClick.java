/*
 * Turns the traced cut paths into a transparent-background cutout of the image layout. It crops
 * the cutout to the clamped cut bounds, publishes it as FreeCuttingScreen.originalBitmap, and then
 * returns a result or opens the next screen. The static flags ImageEditingScreen.awaitingResult
 * and StartingScreen.cuttingFromMain choose the destination. CutState must already hold the paths
 * and the bounds that the cut overlay recorded.
 */
package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Pair;
import android.view.View;

import app.photo.hillphotobackgroundchanger.Library.CutoutView;
import app.photo.hillphotobackgroundchanger.Library.CutState;

class CutoutSaveClick implements View.OnClickListener {
    final FreeCuttingScreen screen;

    CutoutSaveClick(FreeCuttingScreen screen) {
        this.screen = screen;
    }

    public void onClick(View view) {
        // A transparent outline stays out of the snapshot taken next.
        CutoutView.linePaint.setColor(Color.TRANSPARENT);
        this.screen.cutOverlay.invalidate();
        Bitmap bitmapFinal = FreeCuttingScreen.viewToBitmap(this.screen.imageLayout);
        // Starts as a blank bitmap with the snapshot's size and config, so areas outside the paths
        // carry no pixels.
        Bitmap output = Bitmap.createBitmap(bitmapFinal.getWidth(), bitmapFinal.getHeight(), bitmapFinal.getConfig());
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Each path is filled with the local anti-aliased paint, not the paint stored in its pair,
        // which builds an opaque mask.
        for (Pair<Path, Paint> pathPaint : CutState.pathList) {
            canvas.drawPath(pathPaint.first, paint);
        }
        // With SRC_IN, the snapshot is kept only where the mask has alpha, so everything outside
        // the traced paths stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmapFinal, 0.0f, 0.0f, paint);
        // Scaling by 1.0 leaves the matrix as identity, so the crop is not resized.
        Matrix mx = new Matrix();
        mx.postScale(1.0f, 1.0f);
        // The bounds are clamped to the bitmap so createBitmap stays in range. For example, left
        // -12 and right 800 on a 720-wide output become 0 and 720, a crop 720 wide.
        if (CutState.left < 0) {
            CutState.left = 0;
        }
        if (CutState.top < 0) {
            CutState.top = 0;
        }
        if (CutState.bottom > output.getHeight()) {
            CutState.bottom = output.getHeight();
        }
        if (CutState.right > output.getWidth()) {
            CutState.right = output.getWidth();
        }
        // A cut 5 pixels wide or narrower, or with no height, counts as no cut, and the else path
        // below hands on the uncropped current bitmap.
        if (CutState.right - CutState.left > 5 && CutState.bottom - CutState.top > 0) {
            // The filter flag has no effect under the identity matrix.
            CutState.croppedBitmap = Bitmap.createBitmap(output, CutState.left, CutState.top, CutState.right - CutState.left, CutState.bottom - CutState.top, mx, true);
            CutState.resultBitmap = CutState.croppedBitmap;
            // The cropped bitmap becomes both the result and the shared original before
            // navigation.
            this.screen.imageContainer.removeView(this.screen.cutOverlay);
            FreeCuttingScreen.originalBitmap = CutState.resultBitmap;
            // A waiting caller gets RESULT_OK and this screen closes; otherwise main-screen
            // cuts go to the erase screen (605) and others to the mirror screen (601).
            if (ImageEditingScreen.awaitingResult) {
                Intent resultIntent = new Intent();
                this.screen.setResult(Activity.RESULT_OK, resultIntent);
                this.screen.finish();
            } else if (StartingScreen.cuttingFromMain) {
                Intent eraseIntent = new Intent(this.screen, ImageEraseScreen.class);
                this.screen.startActivityForResult(eraseIntent, 605);
            } else if (!StartingScreen.cuttingFromMain) {
                EditingScreen.cuttingRequested = false;
                Intent mirrorIntent = new Intent(this.screen, EchoMirrorScreen.class);
                this.screen.startActivityForResult(mirrorIntent, 601);
            } else {
                Intent eraseIntent = new Intent(this.screen, ImageEraseScreen.class);
                this.screen.startActivityForResult(eraseIntent, 605);
            }
            // The image view is disabled after the screen leaves this flow.
            this.screen.findViewById(R.id.bitimgview).setEnabled(false);
            return;
        }
        // Without a usable cut, the current bitmap is published unchanged, and the same
        // destination rules apply.
        FreeCuttingScreen.originalBitmap = CutState.currentBitmap;
        if (ImageEditingScreen.awaitingResult) {
            Intent resultIntent = new Intent();
            this.screen.setResult(Activity.RESULT_OK, resultIntent);
            this.screen.finish();
        } else if (StartingScreen.cuttingFromMain) {
            Intent eraseIntent = new Intent(this.screen, ImageEraseScreen.class);
            this.screen.startActivityForResult(eraseIntent, 605);
        } else if (!StartingScreen.cuttingFromMain) {
            EditingScreen.cuttingRequested = false;
            Intent mirrorIntent = new Intent(this.screen, EchoMirrorScreen.class);
            this.screen.startActivityForResult(mirrorIntent, 601);
        } else {
            Intent eraseIntent = new Intent(this.screen, ImageEraseScreen.class);
            this.screen.startActivityForResult(eraseIntent, 605);
        }
    }
}
