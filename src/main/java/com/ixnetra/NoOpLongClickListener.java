/*
 * Long-click listener that returns false, so the long click is never consumed here.
 */
package com.ixnetra;

import android.view.View;

final class NoOpLongClickListener implements View.OnLongClickListener {
	@Override
	public final boolean onLongClick(View v) {
		return false;
	}
}
