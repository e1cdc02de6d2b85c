package com.ixnetra;

import android.content.DialogInterface;

final class YesAnswerDialogListener implements DialogInterface.OnClickListener
{
	final GameActivity activity;
	final String text;
	
	YesAnswerDialogListener (final GameActivity activity, final String text)
	{
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick (final DialogInterface p1, final int p2)
	{
		// Same steps as NoAnswerDialogListener, but the turn ends with code 3 and then help is
		// shown.
		activity.clearQuestions ();

		GameActivity.attempt.setLastQuestion ("");
		GameActivity.finishTurn (activity, 3);
		this.activity.showHelp();
	}
}
