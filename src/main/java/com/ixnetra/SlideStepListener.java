/*
 * Fifth step of the help chain. It commits the full bigHeight move to the layout, then holds the
 * view for one second with a zero-distance translation before TranslateChainListener.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

final class SlideStepListener implements Animation.AnimationListener
{
	final SlideDownListener outer;
	final float offset;

	SlideStepListener (final SlideDownListener outer, float offset)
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
		AbsoluteLayout.LayoutParams p = this.outer.outer.outer.outer.params;
		// The next animation starts from zero, so the slide is kept by adding it to y; with a
		// bigHeight of 1200, y gains 1200.
		p.y += this.offset;
		this.outer.outer.outer.outer.view.setLayoutParams (p);
		float fromY = 0;
		float toY = 0;
		Animation newAnim = new TranslateAnimation (0, 0, fromY, toY);
		newAnim.setDuration (1000);
		newAnim.setFillEnabled (true);
		newAnim.setFillAfter (true);
		newAnim.setFillBefore (true);
		this.outer.outer.outer.outer.view.startAnimation (newAnim);
		newAnim.setAnimationListener (new TranslateChainListener (this));
	}

	@Override
	public void onAnimationRepeat (final Animation p1)
	{}
}
