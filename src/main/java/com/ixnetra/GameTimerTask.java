/*
 * Runs on the Timer's background thread at each tick and posts StarBurstRunnable kind 0 to the UI
 * thread, since the burst touches views.
 */
package com.ixnetra;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask
{
	final GameActivity activity;
	
	GameTimerTask (final GameActivity activity)
	{
		super ();
		this.activity = activity;
	}

	@Override
	public void run ()
	{
		this.activity.runOnUiThread (new StarBurstRunnable (this, 0));
	}
}
