/*
 * Second step of the help chain. After the downward step it toggles the button's status and
 * commits the step to the layout. It then starts a two-second zero-distance translation that only
 * holds the view in place.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

final class ShowHelpAnimationListener implements Animation.AnimationListener
{
	final ShowNextAnimationListener outer;
	final float offset;

	ShowHelpAnimationListener (final ShowNextAnimationListener outer, float offset)
	{
		this.outer = outer;
		this.offset = offset;
	}

	@Override
	public void onAnimationStart (final Animation p1)
	{}

	@Override
	public void onAnimationEnd (final Animation p1)
	{
		this.outer.button.toggleStatus ();
		AbsoluteLayout.LayoutParams p = this.outer.params;
		// The next animation starts from zero, so the step is added to y here; with a bigHeight of
		// 1200, y gains 100.
		p.y += this.offset;
		this.outer.view.setLayoutParams (p);
		float fromY = 0;
		float toY = 0;
		Animation newAnim = new TranslateAnimation (0, 0, fromY, toY);
		newAnim.setDuration (2000);
		newAnim.setFillEnabled (true);
		newAnim.setFillAfter (true);
		newAnim.setFillBefore (true);
		this.outer.view.startAnimation (newAnim);
		newAnim.setAnimationListener (new HelpTextAnimationListener (this));
	}

	@Override
	public void onAnimationRepeat (final Animation p1)
	{}
}
