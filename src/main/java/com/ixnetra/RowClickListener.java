package com.ixnetra;

import android.view.View;

/**
 * Any click on the attached view asks the row for a picture.
 */
final class RowClickListener implements View.OnClickListener {
	final AttemptingRow row;

	RowClickListener(AttemptingRow arg) {
		row = arg;
	}

	@Override
	public final void onClick(View view) {
		row.requestPicture();
	}
}
