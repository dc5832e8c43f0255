package app.photo.hillphotobackgroundchanger;

class SplashAdListener extends com.google.android.gms.ads.AdListener {

    final SpalshScreen screen;

    SplashAdListener(SpalshScreen spalshScreen) {
        screen = spalshScreen;
    }

    @Override
    public void onAdClosed() {
        // Builds a fresh request and hands it to screen.interstitial whenever the ad is closed.
        screen.interstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
}
