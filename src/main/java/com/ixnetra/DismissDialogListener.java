package com.ixnetra;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick (final DialogInterface p1, final int p2)

	{
		// cancel(), not dismiss(), so any cancel listener set on the dialog also runs.
		p1.cancel ();
	}
}
