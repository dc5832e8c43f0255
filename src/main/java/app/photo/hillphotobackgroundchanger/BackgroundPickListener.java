package app.photo.hillphotobackgroundchanger;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

// Click: returns the chosen background path
class BackgroundPickListener implements View.OnClickListener {
    final ImageFullBackgroundScreen.BackgroundAdapter adapter;
    final int position;

    BackgroundPickListener(ImageFullBackgroundScreen.BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is fixed at construction, but the path is read from paths at click time. RESULT_OK
        // returns it as bg_path.
        String path = adapter.paths.get(position).toString();
        Intent result = new Intent();
        result.putExtra("bg_path", path);
        adapter.screen.setResult(Activity.RESULT_OK, result);
        adapter.screen.finish();
    }
}
