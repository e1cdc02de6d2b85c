/*
 * Finishes a text pulse. When the first animation ends, it starts a one-second shrink of the text
 * view back to normal size.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class PulseAnimationListener implements Animation.AnimationListener
{
	final AutoSizeTextView textView;
	final ScaleAnimation scaleAnimation;
	final GameActivity activity;
	final boolean repeat;
	
	PulseAnimationListener (final GameActivity activity, final AutoSizeTextView textView, final ScaleAnimation scaleAnimation, final boolean repeat)
	{
		this.activity = activity;
		this.textView = textView;
		this.scaleAnimation = scaleAnimation;
		this.repeat = repeat;
	}

	@Override
	public void onAnimationStart (final Animation p1)
	{}

	@Override
	public void onAnimationEnd (final Animation p1)
	{
		// Scales around the view's centre from double size to normal size, so a label 100 pixels
		// wide is drawn at 200 pixels and returns to 100.
		Animation newAnim = new ScaleAnimation (2.0f, 1, 2.0f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		newAnim.setDuration (1000);
		textView.startAnimation (newAnim);
		// When the shrink ends, AnimationDispatchListener kind 0 takes the next step.
		newAnim.setAnimationListener (new AnimationDispatchListener (this, 0));
	}

	@Override
	public void onAnimationRepeat (final Animation p1)
	{}
}
