/*
 * Dialog button listener that runs the game activity's back-press handling, whichever button was
 * pressed.
 */
package com.ixnetra;

import android.content.DialogInterface;

final class GameBackClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GameActivity.instance.onBackPressed();
	}
}
