/*
 * Sleeps six seconds on whatever thread runs it, then posts a StarBurstRunnable to the UI thread.
 * An interruption only cuts the wait short.
 */
package com.ixnetra;

final class DelayedUiRunnable implements Runnable {
	final QuestionManager manager;

	DelayedUiRunnable(QuestionManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(6000);
		} catch (InterruptedException e) {}
		GameActivity.instance.runOnUiThread(new StarBurstRunnable(this, 1));
	}
}
