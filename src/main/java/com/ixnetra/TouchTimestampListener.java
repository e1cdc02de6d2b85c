/*
 * During the opponent's attempt, records each touch time, which ResponseTask waits on. It then
 * returns the gesture detector's verdict on the event.
 */
package com.ixnetra;

import android.view.MotionEvent;
import android.view.View;

final class TouchTimestampListener implements View.OnTouchListener
{
	@Override
	public boolean onTouch (final View view, final MotionEvent event)
	{
		if (GameActivity.attempt.isOpponent())
		{
			GameActivity.startTime = System.currentTimeMillis ();
		}
		return ((PersonImageButton) view).gestureDetector.onTouchEvent (event);
	}
}
