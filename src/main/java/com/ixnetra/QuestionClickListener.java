/*
 * Handles a tap on a question view: it sets the attempt type to 0, passes the view's tag to the
 * result handler, then hides the question overlay.
 */
package com.ixnetra;

import android.view.View;

final class QuestionClickListener implements View.OnClickListener {
	final GameActivity activity;

	QuestionClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		GameActivity.attempt.setType(0);
		// The tag must be an Integer, otherwise the cast throws.
		activity.resultHandler.respondToQuestion((Integer) v.getTag());
		activity.hideQuestionOverlay();
	}
}
