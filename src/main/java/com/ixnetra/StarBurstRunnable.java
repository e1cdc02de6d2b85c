/*
 * Runs on the UI thread in two modes. Kind 0 plays one star burst per timer tick over the game
 * buttons. Any other kind asks the owning DelayedUiRunnable's manager a question.
 */
package com.ixnetra;

import android.view.animation.AccelerateInterpolator;

final class StarBurstRunnable implements Runnable
{
	final Object owner;
    public final int kind;

    public StarBurstRunnable(Object owner, int kind)
	{
        this.kind = kind;
        this.owner = owner;
    }

    @Override
	public void run()
	{
		switch (kind)
        {
            case 0:
            {
                // victoryFrame goes from 0 to 6, giving seven bursts on buttons 0 through 6; at 7
                // the timer is cancelled. The buttons list must hold at least seven entries.
                if (((GameTimerTask)owner).activity.victoryFrame >= 7)
                {
                    ((GameTimerTask)owner).activity.victoryTimer.cancel();
                }
                else
                {
                    PersonImageButton b = GameActivity.buttons.get (((GameTimerTask)owner).activity.victoryFrame);
                    // Each tick builds one e_2 per star drawable, blue then red, and passes button
                    // b to each through d.
                    com.plattysoft.leonids.e_2 emitter1 = new com.plattysoft.leonids.e_2 (GameActivity.instance, R.drawable.star_blue);
                    emitter1.g ();
                    emitter1.h ();
                    emitter1.f ();
                    emitter1.e (new AccelerateInterpolator ());
                    emitter1.d (b);
                    com.plattysoft.leonids.e_2 emitter2 = new com.plattysoft.leonids.e_2 (GameActivity.instance, R.drawable.star_red);
                    emitter2.g ();
                    emitter2.h ();
                    emitter2.f ();
                    emitter2.e (new AccelerateInterpolator ());
                    emitter2.d (b);
                    ((GameTimerTask)owner).activity.victoryFrame++;
                }
                return;
            }

            default:
            {
                ((DelayedUiRunnable)owner).manager.askQuestion ();
                GameActivity.attempt.setType (1);
            }
        }
    }
}
