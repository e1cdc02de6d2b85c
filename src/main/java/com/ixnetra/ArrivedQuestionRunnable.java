/*
 * Runnable that shows the arrived question text on the game screen, then sets both the attempt
 * type and the game status to 1.
 */
package com.ixnetra;

final class ArrivedQuestionRunnable implements Runnable {

	final String text;

	ArrivedQuestionRunnable(String text) {
		this.text = text;
	}

	@Override
	public final void run() {
		GameActivity.instance.showArrivedQuestion(text);
		GameActivity.attempt.setType(1);
		GameActivity.instance.setGameStatus(1);
	}
}
