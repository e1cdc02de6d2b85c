/*
 * Run off the UI thread, it waits one second, then posts ImageLoadTask kind 1, given this task and
 * so its value, to the UI thread.
 */
package com.ixnetra;

final class RemainingCountTask implements Runnable
{
	final Integer value;
	
	RemainingCountTask (final Integer value)
	{
		this.value = value;
	}

	@Override
	public void run ()
	{
		try
		{
			// An interrupt only shortens the wait.
			Thread.sleep (1000);
		}
		catch (InterruptedException e)
		{}
		GameActivity.instance.runOnUiThread (new ImageLoadTask (this, 1));
	}
}
