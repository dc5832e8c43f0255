/*
 * Puts MyCreationScreen into selection mode with every item checked. The checked list is rebuilt
 * with one true entry per image path, allSelected is set, and the toolbar shows delete and
 * select-all in place of select. An empty image list changes nothing.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;

import java.util.ArrayList;

class SelectAllTask implements Runnable {

    final MyCreationScreen screen;

    SelectAllTask(MyCreationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.imagePaths.size() > 0) {
            screen.checked.clear();
            screen.checked = new ArrayList<>();
            for (int i = 0; i < screen.imagePaths.size(); i++) {
                screen.checked.add(true);
            }
            screen.selectionMode = true;
            screen.allSelected = true;
            screen.adapter.notifyDataSetChanged();
            screen.selectButton.setVisibility(View.GONE);
            screen.deleteButton.setVisibility(View.VISIBLE);
            screen.selectAllButton.setVisibility(View.VISIBLE);
        }
    }
}
