/*
 * Keeps the checked list in step with a tapped checkbox in the creation grid.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;
import android.widget.CheckBox;

class SelectionCheckListener implements View.OnClickListener {

    final MyCreationScreen.CreationAdapter adapter;

    SelectionCheckListener(MyCreationScreen.CreationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // the checkbox id holds the item position
        int integer = ((CheckBox) v).getId();
        // The adapter is not refreshed here, since the CheckBox already shows its own toggled
        // state.
        if (adapter.screen.checked.get(integer)) {
            this.adapter.screen.checked.set(integer, false);
        } else {
            this.adapter.screen.checked.set(integer, true);
        }
    }
}
