package app.photo.hillphotobackgroundchanger;

class EchoMirrorAdListener extends com.google.android.gms.ads.AdListener {

    final EchoMirrorScreen screen;

    EchoMirrorAdListener(EchoMirrorScreen echomirrorscreen) {
        screen = echomirrorscreen;
    }

    @Override
    public void onAdClosed() {
        // Builds a fresh request and hands it to screen.interstitialAd whenever the ad is closed.
        screen.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

}
