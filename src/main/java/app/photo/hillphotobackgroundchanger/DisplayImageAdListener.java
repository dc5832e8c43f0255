package app.photo.hillphotobackgroundchanger;

class DisplayImageAdListener extends com.google.android.gms.ads.AdListener {

    final DisplayImageScreen screen;

    DisplayImageAdListener(DisplayImageScreen displayImageScreen) {
        this.screen = displayImageScreen;
    }

    /**
     * Builds a fresh request and hands it to screen.interstitialAd whenever the ad is closed.
     */
    @Override
    public void onAdClosed() {
        this.screen.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
}
