/*
 * Keeps an interstitial loaded by asking the activity for another one after every close and after
 * a failure with error code 0, 1 or 3.
 */
package com.ixnetra;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener
{
	final MainActivity activity;

	InterstitialAdListener (final MainActivity activity)
	{
		super ();
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad (final int errorCode)
	{
		switch (errorCode)
		{
			case 0:
			case 1:
			case 3:
				activity.loadInterstitial ();
		}
	}

	@Override
	public void onAdClosed ()
	{
		activity.loadInterstitial ();
	}
}
