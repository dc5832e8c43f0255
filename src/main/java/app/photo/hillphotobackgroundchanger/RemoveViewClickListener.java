/*
 * Removes a text-art panel from its container when it is clicked, unless the panel is in free
 * mode.
 */
package app.photo.hillphotobackgroundchanger;

import android.view.View;
import android.widget.RelativeLayout;

// Remove-view click
class RemoveViewClickListener implements View.OnClickListener {
    final ImageEditingScreen.TextArtView panel;
    final ImageEditingScreen screen;

    RemoveViewClickListener(ImageEditingScreen.TextArtView panel, ImageEditingScreen screen) {
        this.panel = panel;
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        if (!panel.freeMode) {
            // closeListener is optional; when set, it is told before the removal.
            if (panel.closeListener != null) {
                panel.closeListener.close();
            }
            // The parent must be a RelativeLayout or the cast throws; a click is performed on it
            // before rootView is removed from it.
            panel.innerLayout = (RelativeLayout) panel.getParent();
            panel.innerLayout.performClick();
            panel.innerLayout.removeView(panel.rootView);
        }
    }
}
