/*
 * Each run first re-posts screen.pendingLoad on screen.handler after delayMillis. It then sets
 * ready while isKeyboardVisible reports true, and on a later false with currentTextArt present,
 * clears ready and calls finishTextEditing once.
 */
package app.photo.hillphotobackgroundchanger;

class KeyboardCheckTask implements Runnable{
    final ImageEditingScreen screen;

    KeyboardCheckTask(ImageEditingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.handler.postDelayed(screen.pendingLoad,screen.delayMillis);
        if(screen.isKeyboardVisible(screen.rootLayout.getRootView())){
            screen.ready = true;
        }else if(ImageEditingScreen.currentTextArt != null){
            if(screen.ready){
                screen.ready = false;
                screen.finishTextEditing();
            }
        }
    }
}
