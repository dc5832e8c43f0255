package app.photo.hillphotobackgroundchanger;

class AdLoadTask extends com.google.android.gms.ads.AdListener {
    /**
     * Held so that onAdClosed() can reach the screen's interstitialAd field.
     */
    final ImageEditingScreen screen;

    AdLoadTask(ImageEditingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAdClosed() {
        screen.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
}
