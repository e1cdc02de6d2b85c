/*
 * Closes the dialog, then sets the current attempt's last received user-result message to an empty
 * string.
 */
package com.ixnetra;

import android.content.DialogInterface;

final class ClearMessageDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick (final DialogInterface dialog, final int which)
	{
		dialog.cancel ();
		GameActivity.attempt.setLastMessageUserResultReceived ("");
	}
}
