package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.graphics.Color;

/**
 * Confirms an editor reset. Yes restores the default brush size and original mode.
 */
class ResetBrushDialogListener implements DialogInterface.OnClickListener {

    final ColorSplashScreen screen;

    ResetBrushDialogListener(ColorSplashScreen colorSplashScreen) {
        screen = colorSplashScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                return;

            case DialogInterface.BUTTON_POSITIVE:
                screen.resetEditor();
                // The default brush size is 70, which the bar's offset of 50 shows as progress 20.
                screen.brushSizeBar.setProgress(20);
                // The float casts matter, because integer division would give 0 for any progress
                // below max. With a max of 150, the ratio is 20/150.
                ColorSplashScreen.brushView.setShapeRadiusRatio((float) screen.brushSizeBar.getProgress() / (float) screen.brushSizeBar.getMax());
                // The original button is highlighted and the other two are cleared, so the toolbar
                // matches the reset state.
                screen.originalButton.setImageResource(R.drawable.original_presed);
                screen.originalButton.setBackgroundColor(screen.getResources().getColor(R.color.whole_presscolor));
                screen.eraseButton.setImageResource(R.drawable.erase_unpresed);
                screen.eraseButton.setBackgroundColor(Color.TRANSPARENT);
                screen.colorButton.setImageResource(R.drawable.color_unpresed);
                screen.colorButton.setBackgroundColor(Color.TRANSPARENT);
                screen.statusText.setText("Brush");
                break;
        }
    }
}
