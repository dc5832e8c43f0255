/*
 * Handles the color picker dialog for ColorSplashScreen. Cancelling puts the screen back into
 * original mode: it hides the opacity controls, highlights the original button, restores the
 * source bitmap on the shared splash view and clears any tint. Confirming stores the picked color
 * and applies it, with the screen's current opacity as its alpha, as the view's tint.
 */
package app.photo.hillphotobackgroundchanger;

import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

class ColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final ColorSplashScreen screen;

    ColorPickListener(ColorSplashScreen colorSplashScreen) {
        screen = colorSplashScreen;
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
        screen.opacityLayout.setVisibility(View.GONE);
        screen.colorMode = false;
        // Both the screen's currentView and the static splashView point to the same view, so
        // setting drawMode 0 here resets the static view's mode too.
        screen.currentView = ColorSplashScreen.splashView;
        screen.currentView.drawMode = 0;
        screen.originalButton.setImageResource(R.drawable.original_presed);
        screen.originalButton.setBackgroundColor(screen.getResources().getColor(R.color.whole_presscolor));
        screen.eraseButton.setImageResource(R.drawable.erase_unpresed);
        screen.eraseButton.setBackgroundColor(Color.TRANSPARENT);
        screen.colorButton.setImageResource(R.drawable.color_unpresed);
        screen.colorButton.setBackgroundColor(Color.TRANSPARENT);
        // The untouched source bitmap is put back before the matrix values are reloaded and the
        // shader is rebuilt.
        ColorSplashScreen.splashView.sourceCopy = ColorSplashScreen.sourceBitmap;
        ColorSplashScreen.splashView.loadMatrixValues();
        ColorSplashScreen.splashView.updateShader();
        ColorSplashScreen.splashView.originalMode = true;
        // No tint remains.
        ColorSplashScreen.splashView.setOtherColor(Color.TRANSPARENT);
        screen.statusText.setText("Brush");
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int color) {
        screen.colorMode = true;
        screen.selectedColor = color;
        // The picked color keeps its RGB and takes screen.opacity as its alpha. For example,
        // 0xFF00FF00 with an opacity of 128 becomes 0x8000FF00. setAlphaComponent throws if the
        // opacity is outside 0 to 255.
        int j = ColorUtils.setAlphaComponent(screen.selectedColor, screen.opacity);
        ColorSplashScreen.splashView.setOtherColor(j);
    }
}
