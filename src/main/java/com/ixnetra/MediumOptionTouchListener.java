/*
 * When the finger lifts, sets difficulty 1 and marks only the medium button as pressed.
 */
package com.ixnetra;

import android.view.MotionEvent;
import android.view.View;

final class MediumOptionTouchListener implements View.OnTouchListener
{
	@Override
	public boolean onTouch (final View view, final MotionEvent event)
	{
		switch (event.getAction ())
		{
			case MotionEvent.ACTION_UP:
			{
				MainActivity.difficultyHelper.setDifficulty (1);
				MainActivity.easyButton.setPressed (false);
				MainActivity.mediumButton.setPressed (true);
				MainActivity.hardButton.setPressed (false);
			}
		}
		// Consuming every event keeps the view's own touch handling from resetting the pressed
		// state set above.
		return true;
	}
}
