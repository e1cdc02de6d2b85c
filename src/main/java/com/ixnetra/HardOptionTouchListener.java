/*
 * When the finger lifts, sets difficulty 2 and marks only the hard button as pressed.
 */
package com.ixnetra;

import android.view.MotionEvent;
import android.view.View;

final class HardOptionTouchListener implements View.OnTouchListener
{
	@Override
	public boolean onTouch (final View view, final MotionEvent event)
	{
		switch (event.getAction ())
		{
			case MotionEvent.ACTION_UP:
			{
				MainActivity.difficultyHelper.setDifficulty (2);
				MainActivity.easyButton.setPressed (false);
				MainActivity.mediumButton.setPressed (false);
				MainActivity.hardButton.setPressed (true);
			}
		}
		// Consuming every event keeps the view's own touch handling from resetting the pressed
		// state set above.
		return true;
	}
}
