/*
 * Reloads the banner with a fresh buildAdRequest result after a load fails with error code 0, 1 or
 * 3; any other code leaves it unloaded.
 */
package com.ixnetra;

import com.google.android.gms.ads.AdListener;

final class AdLoadListener extends AdListener
{
	final MainActivity activity;
	
	AdLoadListener (final MainActivity activity)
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
				activity.bannerAd.loadAd (activity.buildAdRequest());
		}
	}
}
