/*
 * Handles the reset confirmation of the erase screen: the positive button empties both history
 * stacks, puts originalBitmap back as the canvas base and restores the default slider values.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.DialogInterface;
import android.view.View;

// Reset confirmation dialog handler
class EraseResetDialogListener implements DialogInterface.OnClickListener {
    final ImageEraseScreen screen;

    EraseResetDialogListener(ImageEraseScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative cancels the dialog. Positive drops the undo and redo history and restores originalBitmap.
        // Other values do nothing.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                screen.undoStack.clear();
                screen.redoStack.clear();
                screen.eraseView.setBaseBitmap(screen.originalBitmap);

                // The defaults restored here are percent 0, brush size 40, pointer size 100 and
                // smooth 0.
                screen.percentBar.setProgress(0);
                screen.brushSizeBar.setProgress(40);
                screen.pointerSizeBar.setProgress(100);
                screen.smoothBar.setProgress(0);

                // With both stacks empty there is nothing to undo, redo or reset, so all three
                // buttons are hidden.
                screen.undoButton.setVisibility(View.GONE);
                screen.resetButton.setVisibility(View.GONE);
                screen.redoButton.setVisibility(View.GONE);
            }
        } else {
            dialog.cancel();
        }
    }
}
