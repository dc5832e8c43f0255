// Stand-in for the ads SDK, which no package registry serves: a request that no server answers.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
