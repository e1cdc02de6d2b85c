package com.ixnetra;

/**
 * Shows the question first, then sets the row type and game status to 1.
 */
final class RowTypeOneRunnable implements Runnable {

	final String text;

	RowTypeOneRunnable(String arg) {
		text = arg;
	}

	@Override
	public final void run() {
		GameActivity.instance.showArrivedQuestion(text);
		GameActivity.attempt.setType(1);
		GameActivity.instance.setGameStatus(1);
	}
}
