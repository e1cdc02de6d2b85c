// Stand-in for Google's mobile ads library (not served here): a full-screen ad. It loads nothing;
// shown, it closes at once through its listener.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public AdListener adListener;
    public AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    public void show() {
        adListener.onAdClosed();
    }
}
