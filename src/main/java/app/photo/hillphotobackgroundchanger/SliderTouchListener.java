/*
 * Sends every touch on the slider's view to ColorSlider.handleTouch.
 */
package app.photo.hillphotobackgroundchanger;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class SliderTouchListener implements View.OnTouchListener {

    final ColorSlider slider;

    SliderTouchListener(ColorSlider colorSlider) {
        slider = colorSlider;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionevent) {
        // The boolean returned by handleTouch decides whether the event is consumed.
        return slider.handleTouch(motionevent);
    }
}
