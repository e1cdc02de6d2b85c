/*
 * Dialog button listener that, whichever button is pressed, removes the activity's dimming and
 * then removes the given text view from the game layout.
 */
package com.ixnetra;

import android.content.DialogInterface;

final class RemoveViewDialogListener implements DialogInterface.OnClickListener {

	final GameActivity activity;
	final AutoSizeTextView view;

	RemoveViewDialogListener(GameActivity activity, AutoSizeTextView view) {
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		GameActivity.removeDim(activity);
		activity.gameLayout.removeView(view);
	}
}
