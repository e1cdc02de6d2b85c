/*
 * Click listener that sends every click to the game activity's back-press handling.
 */
package com.ixnetra;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		GameActivity.instance.onBackPressed();
	}
}
