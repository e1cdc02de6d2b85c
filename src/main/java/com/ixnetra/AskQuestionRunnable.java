/*
 * Posted to the UI thread by ResponseTask; it calls askQuestion on that task's QuestionManager.
 */
package com.ixnetra;

final class AskQuestionRunnable implements Runnable
{
	final ResponseTask outer;
	
	AskQuestionRunnable (final ResponseTask outer)
	{
		this.outer = outer;
	}

	@Override
	public void run ()
	{
		this.outer.outer.askQuestion();
	}
}
