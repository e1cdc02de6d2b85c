package com.ixnetra;

import android.content.DialogInterface;

final class ClearMessageDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick (final DialogInterface p1, final int p2)
	{
		p1.cancel ();
		// Clears the stored result message once the dialog is cancelled.
		GameActivity.attempt.setLastMessageUserResultReceived ("");
	}
}
