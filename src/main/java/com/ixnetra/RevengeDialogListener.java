/*
 * Hides the popup, starts a MainActivity attempt flagged true with the current attempt's index,
 * marks an ad as pending and leaves the game screen.
 */
package com.ixnetra;

import android.content.DialogInterface;

final class RevengeDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick (final DialogInterface p1, final int p2)

	{
		MainActivity.hidePopup ();
		MainActivity.startAttempt (true, MainActivity.instance, GameActivity.attempt.getIndex());
		MainActivity.adPending = true;
		GameActivity.instance.onBackPressed ();
	}
}
