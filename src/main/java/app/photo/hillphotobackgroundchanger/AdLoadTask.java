package app.photo.hillphotobackgroundchanger;

class AdLoadTask extends com.google.android.gms.ads.b {
    /**
     * Held so that a() can reach the screen's interstitialAd field.
     */
    final ImageEditingScreen screen;

    AdLoadTask(ImageEditingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a() {
        screen.interstitialAd.a(new com.google.android.gms.ads.d.a().a());
    }
}
