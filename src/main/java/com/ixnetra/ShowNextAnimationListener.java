/*
 * Starts the chain of listeners that shows the help on a view. It holds the view, its layout
 * params, the button, the text view and the offsets dx and dy, and each later step reaches these
 * through its outer links. When the first animation ends, it commits dx and dy to the layout and
 * starts a half-second slide down by one twelfth of bigHeight.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

final class ShowNextAnimationListener implements Animation.AnimationListener
{
	final GameActivity activity;
	final AbsoluteLayout.LayoutParams params;
	final float dx;
	final float dy;
	final ImageView view;
	final PersonImageButton button;
	final AutoSizeTextView textView;

	ShowNextAnimationListener (final GameActivity activity, final AbsoluteLayout.LayoutParams params, float dx, float dy, final ImageView view, final PersonImageButton button, final AutoSizeTextView textView)
	{
		this.activity = activity;
		this.params = params;
		this.dx = dx;
		this.dy = dy;
		this.view = view;
		this.button = button;
		this.textView = textView;
	}

	@Override
	public void onAnimationStart (final Animation p1)
	{}

	@Override
	public void onAnimationEnd (final Animation p1)
	{
		AbsoluteLayout.LayoutParams p = this.params;
		p.x += this.dx;
		p.y += this.dy;
		this.view.setLayoutParams (p);
		// With a bigHeight of 1200 the step is 100; it is passed on so ShowHelpAnimationListener
		// adds it to the layout.
		float stepSize = this.activity.bigHeight  / 12;
		Animation newAnim = new TranslateAnimation (0, 0, 0, stepSize);
		newAnim.setDuration (500);
		newAnim.setFillEnabled (true);
		newAnim.setFillAfter (true);
		newAnim.setFillBefore (true);
		this.view.startAnimation (newAnim);
		newAnim.setAnimationListener (new ShowHelpAnimationListener (this, stepSize));
	}

	@Override
	public void onAnimationRepeat (final Animation p1)
	{}
}
