/*
 * Handles a dialog button: it clears the activity's dialogs, and when a dim overlay exists it
 * removes it and restores the board and turn state before cancelling the dialog.
 */
package com.ixnetra;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final GameActivity activity;

	DialogCancelListener(final GameActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog, final int which) {
		GameActivity.clearDialogs(this.activity);
		if (this.activity.dimOverlay != null) {
			this.activity.gameLayout.removeView(activity.dimOverlay);
			GameActivity.restoreBoard(this.activity);
			GameActivity.resetTurnState(this.activity);
		}

		dialog.cancel();
	}
}
