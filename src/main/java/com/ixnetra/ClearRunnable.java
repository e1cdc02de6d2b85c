package com.ixnetra;

final class ClearRunnable implements Runnable
{
	final ResponseTask outer;
	
	ClearRunnable (final ResponseTask outer)
	{
		this.outer = outer;
	}

	@Override
	public void run ()
	{
		// Runs on the UI thread after ResponseTask has shown the response and waited.
		this.outer.outer.askQuestion();
	}
}
