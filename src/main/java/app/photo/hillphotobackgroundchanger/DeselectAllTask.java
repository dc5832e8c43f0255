/*
 * Switches MyCreationScreen into selection mode with every item unchecked. The checked list is
 * rebuilt with one false entry per image path, so it matches imagePaths in length, and the toolbar
 * shows delete and select-all in place of select. An empty image list changes nothing.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

import java.util.ArrayList;

class DeselectAllTask implements Runnable {

    final MyCreationScreen screen;

    DeselectAllTask(MyCreationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.imagePaths.size() > 0) {
            // This clears the old list object, and the next line puts a fresh list in its place.
            screen.checked.clear();
            ArrayList<Boolean> arraylist = new ArrayList<>();
            screen.checked = arraylist;
            for (int i = 0; i < screen.imagePaths.size(); i++) {
                screen.checked.add(false);
            }

            screen.selectionMode = true;
            screen.allSelected = false;
            screen.adapter.notifyDataSetChanged();
            screen.selectButton.setVisibility(View.GONE);
            screen.deleteButton.setVisibility(View.VISIBLE);
            screen.selectAllButton.setVisibility(View.VISIBLE);
        }
    }
}
