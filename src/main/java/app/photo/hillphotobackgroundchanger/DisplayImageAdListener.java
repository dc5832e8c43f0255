package app.photo.hillphotobackgroundchanger;

class DisplayImageAdListener extends com.google.android.gms.ads.b_2 {

    final DisplayImageScreen screen;

    DisplayImageAdListener(DisplayImageScreen displayImageScreen) {
        this.screen = displayImageScreen;
    }

    /**
     * Builds a fresh request and hands it to screen.interstitialAd whenever a() is called.
     */
    @Override
    public void a() {
        this.screen.interstitialAd.a(new com.google.android.gms.ads.d_2.a_2().a());
    }
}
