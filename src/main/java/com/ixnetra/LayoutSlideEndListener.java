/*
 * Ends the upward half-second step of the help chain, which it reaches from
 * ShowNextAnimationListener through six outer links.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

final class LayoutSlideEndListener implements Animation.AnimationListener
{
	final TranslateChainListener outer;
	final float offset;

	LayoutSlideEndListener (final TranslateChainListener outer, float offset)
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
		AbsoluteLayout.LayoutParams p = this.outer.outer.outer.outer.outer.outer.params;
		// The translation only moved the drawing, and the next animation starts from zero, so the
		// step is added to y here (for example -83 when bigHeight is 1000, since y is an int).
		p.y += this.offset;
		this.outer.outer.outer.outer.outer.outer.view.setLayoutParams (p);
		// This is the chain's second zoom toggle on the button.
		GameActivity.toggleZoom (this.outer.outer.outer.outer.outer.outer.button);
		// Slides the view a full bigHeight down over one second; AnimationDispatchListener kind 1
		// takes the following step.
		Animation newAnim = new TranslateAnimation (0, 0, 0, this.outer.outer.outer.outer.outer.outer.activity.bigHeight);
		newAnim.setDuration (1000);
		newAnim.setFillEnabled (true);
		newAnim.setFillAfter (true);
		newAnim.setFillBefore (true);
		this.outer.outer.outer.outer.outer.outer.view.startAnimation (newAnim);
		newAnim.setAnimationListener (new AnimationDispatchListener (this, 1));
	}

	@Override
	public void onAnimationRepeat (final Animation p1)
	{}
}
