/*
 * Applies a color slider change to the text art selected in ImageEditingScreen, storing both color
 * and slider position; with none selected the change is dropped.
 */
package app.photo.hillphotobackgroundchanger;

class ColorSliderListener implements ColorSlider.OnColorChangeListener {
    final ImageEditingScreen editingScreen;

    ColorSliderListener(ImageEditingScreen v) {
        editingScreen = v;
    }

    @Override
    public void onColorChanged(int position, int color) {
        if (ImageEditingScreen.currentTextArt != null) {
            ImageEditingScreen.currentTextArt.setColorText(color);
            ImageEditingScreen.currentTextArt.setColorposition(position);
        }
    }
}
