// Stand-in for Google's mobile ads library (not served here): a request for an ad.
package com.google.android.gms.ads;

public final class AdRequest {
}
