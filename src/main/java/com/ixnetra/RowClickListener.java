/*
 * Click listener bound to one AttemptingRow; every click asks that row to request a picture.
 */
package com.ixnetra;

import android.view.View;

final class RowClickListener implements View.OnClickListener {
	final AttemptingRow row;

	RowClickListener(AttemptingRow row) {
		this.row = row;
	}

	@Override
	public final void onClick(View view) {
		row.requestPicture();
	}
}
