/*
 * Closes the clicked dialog, whichever button was pressed, and does nothing else.
 */
package com.ixnetra;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick (final DialogInterface dialog, final int which)

	{
		dialog.cancel ();
	}
}
