/*
 * Handles a tap on a grid item in MyCreationScreen. In normal mode, it opens DisplayImageScreen
 * for that item's path and finishes the list screen. In selection mode, it toggles the item's
 * checked flag and refreshes the adapter.
 */
package app.photo.hillphotobackgroundchanger;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

class ImageItemClickListener implements View.OnClickListener {

    final MyCreationScreen.CreationAdapter adapter;
    final int position;

    ImageItemClickListener(MyCreationScreen.CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (!adapter.screen.selectionMode) {
            // ignore repeated taps within a second
            if (SystemClock.elapsedRealtime() - adapter.screen.timestamp < 1000L && adapter.screen.ready) {
                return;
            }
            // The timestamp is updated only for taps that pass the check.
            adapter.screen.timestamp = SystemClock.elapsedRealtime();
            Intent intent = new Intent(adapter.screen, DisplayImageScreen.class);
            intent.putExtra("from", "adpt");
            // The path comes from scannedPaths at this position, and DisplayImageScreen reads it
            // back as "imgPath".
            intent.putExtra("imgPath", adapter.screen.scannedPaths.get(position));
            adapter.screen.startActivity(intent);
            adapter.screen.finish();
        } else {
            if (adapter.screen.checked.get(position)) {
                adapter.screen.checked.set(position, false);
            } else {
                adapter.screen.checked.set(position, true);
            }
            // The refresh redraws each row's checkbox from the updated checked list.
            adapter.screen.adapter.notifyDataSetChanged();
        }
    }
}
