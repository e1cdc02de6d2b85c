// Stand-in for Google's mobile ads library (not served here): the listener that ad views and
// interstitials report to. No ad service is reached.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
