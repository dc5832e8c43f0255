/*
 * Switches MyCreationScreen into selection mode. The flag is set before notifyDataSetChanged, so
 * any rebinding that reads it sees true, and the select button is swapped for delete and
 * select-all.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

// Refresh and enter selection mode
class RefreshCreationRunnable implements Runnable {
    final MyCreationScreen screen;

    RefreshCreationRunnable(MyCreationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.selectionMode = true;
        screen.adapter.notifyDataSetChanged();
        screen.selectButton.setVisibility(View.GONE);
        screen.deleteButton.setVisibility(View.VISIBLE);
        screen.selectAllButton.setVisibility(View.VISIBLE);
    }
}
