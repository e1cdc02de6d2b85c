/*
 * Sixth step of the help chain. It starts a half-second slide up by one twelfth of bigHeight and
 * passes that negative step to LayoutSlideEndListener to commit.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class TranslateChainListener implements Animation.AnimationListener
{
	final SlideStepListener outer;

	TranslateChainListener (final SlideStepListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onAnimationStart (final Animation p1)
	{}

	@Override
	public void onAnimationEnd (final Animation p1)
	{
		// With a bigHeight of 1000 the step is about -83; it reaches ShowNextAnimationListener's
		// fields through five outer links.
		float stepSize = -this.outer.outer.outer.outer.outer.activity.bigHeight / 12;
		Animation newAnim = new TranslateAnimation (0, 0, 0, stepSize);
		newAnim.setDuration (500);
		newAnim.setFillEnabled (true);
		newAnim.setFillAfter (true);
		newAnim.setFillBefore (true);
		this.outer.outer.outer.outer.outer.view.startAnimation (newAnim);
		newAnim.setAnimationListener (new LayoutSlideEndListener (this, stepSize));
	}

	@Override
	public void onAnimationRepeat (final Animation p1)
	{}
}
