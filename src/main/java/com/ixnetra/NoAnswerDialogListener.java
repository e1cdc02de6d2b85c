/*
 * Answers the dialog: it clears the questions, empties the attempt's last question, ends the turn
 * with code 4 and then shows the help.
 */
package com.ixnetra;

import android.content.DialogInterface;

final class NoAnswerDialogListener implements DialogInterface.OnClickListener
{
	final GameActivity activity;
	final String text;
	
	NoAnswerDialogListener (final GameActivity activity, final String text)
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick (final DialogInterface p1, final int p2)
	{
		activity.clearQuestions ();

		GameActivity.attempt.setLastQuestion ("");
		GameActivity.finishTurn (activity, 4);
		this.activity.showHelp();
	}
}
