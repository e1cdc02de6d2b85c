/*
 * Kind 0 starts a MainActivity attempt with index 3. Any other kind shares a plain-text store
 * address built from the package name.
 */
package com.ixnetra;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener
{
	final MainActivity activity;
	public final int kind;
	
	ShareClickListener (final MainActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public void onClick (final View p1)
	{
		switch (this.kind)
		{
			case 0:
				MainActivity.startAttempt (false, this.activity, 3);
				break;
				
			default:
			{
				// Share the store link of this app
				Intent intent = new Intent ();
				intent.setAction (Intent.ACTION_SEND);
				intent.putExtra (Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName ());
				intent.setType ("text/plain");
				// Wrapping the intent in a chooser lets the user pick the sharing app each time.
				this.activity.startActivity (Intent.createChooser (intent, ""));
			}
		}
	}
}
