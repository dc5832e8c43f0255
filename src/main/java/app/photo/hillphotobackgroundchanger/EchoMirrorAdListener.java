package app.photo.hillphotobackgroundchanger;

class EchoMirrorAdListener extends com.google.android.gms.ads.b_2 {

    final EchoMirrorScreen screen;

    EchoMirrorAdListener(EchoMirrorScreen echomirrorscreen) {
        screen = echomirrorscreen;
    }

    @Override
    public void a() {
        // Builds a fresh request and hands it to screen.interstitialAd whenever a() is called.
        screen.interstitialAd.a((new com.google.android.gms.ads.d_2.a_2()).a());
    }

}
