/*
 * Fourth step of the help chain. It commits the upward step, toggles the button's zoom and starts
 * sliding the view a full bigHeight down over one second.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

final class SlideDownListener implements Animation.AnimationListener
{
	final HelpTextAnimationListener outer;
	final float offset;

	SlideDownListener (final HelpTextAnimationListener outer, float offset)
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
		AbsoluteLayout.LayoutParams p = this.outer.outer.outer.params;
		// With a bigHeight of 1200 this adds -100, cancelling the +100 that
		// ShowHelpAnimationListener added, so the help steps leave y unchanged.
		p.y += this.offset;
		this.outer.outer.outer.view.setLayoutParams (p);
		GameActivity.toggleZoom (this.outer.outer.outer.button);
		float stepSize = this.outer.outer.outer.activity.bigHeight;
		Animation newAnim = new TranslateAnimation (0, 0, 0, stepSize);
		newAnim.setDuration (1000);
		newAnim.setFillEnabled (true);
		newAnim.setFillAfter (true);
		newAnim.setFillBefore (true);
		this.outer.outer.outer.view.startAnimation (newAnim);
		newAnim.setAnimationListener (new SlideStepListener (this, stepSize));
	}

	@Override
	public void onAnimationRepeat (final Animation p1)
	{}
}
