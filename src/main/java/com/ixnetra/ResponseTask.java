/*
 * Paces the opponent's reply on a background thread. It waits half a second, posts
 * ResponseUpdater, waits three seconds, then posts AskQuestionRunnable.
 */
package com.ixnetra;

final class ResponseTask implements Runnable
{
	final QuestionManager outer;
	final String text;
	
	ResponseTask (final QuestionManager outer, final String text)
	{
		this.outer = outer;
		this.text = text;
	}

	@Override
	public void run ()
	{
		try {
            Thread.sleep (500);
        } catch (InterruptedException e) {
        }
        GameActivity.instance.runOnUiThread (new ResponseUpdater (this));
        try {
            Thread.sleep (3000);
        } catch (InterruptedException e) {
        }
        // Repeats two-second waits while a touch set startTime less than two seconds ago. For
        // example, with a touch at 4.0 s the check at 5.5 s fails, and the loop exits at 7.5 s.
        do {
            try {
                Thread.sleep (2000);
            } catch (InterruptedException e) {
            }
        } while (System.currentTimeMillis () - GameActivity.startTime < 2000);
        GameActivity.instance.runOnUiThread (new AskQuestionRunnable (this));
	}
}
