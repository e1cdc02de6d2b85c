/*
 * On the UI thread, records the task's text as the attempt's last response and then shows it as
 * arrived info.
 */
package com.ixnetra;

final class ResponseUpdater implements Runnable
{
	final ResponseTask outer;
	
	ResponseUpdater (final ResponseTask outer)
	{
		this.outer = outer;
	}

	@Override
	public void run ()
	{
        GameActivity.attempt.setLastResponse (this.outer.text);
        GameActivity.instance.showArrivedInfo (this.outer.text);
	}
}
