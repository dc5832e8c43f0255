package app.photo.hillphotobackgroundchanger;

class SplashAdListener extends com.google.android.gms.ads.b_2 {

    final SpalshScreen screen;

    SplashAdListener(SpalshScreen spalshScreen) {
        screen = spalshScreen;
    }

    @Override
    public void a() {
        // Builds a fresh request and hands it to screen.interstitialAd whenever a() is called.
        screen.interstitialAd.a((new com.google.android.gms.ads.d_2.a_2()).a());
    }
}
