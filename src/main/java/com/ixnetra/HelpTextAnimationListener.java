/*
 * Third step of the help animation chain. When the pause ends, it toggles the button's status
 * back, shows the two-click help text and starts a half-second slide up.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

final class HelpTextAnimationListener implements Animation.AnimationListener
{
	final ShowHelpAnimationListener outer;
	
	HelpTextAnimationListener (final ShowHelpAnimationListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void onAnimationStart (final Animation p1)
	{}

	@Override
	public void onAnimationEnd (final Animation p1)
	{
		this.outer.outer.button.toggleStatus ();
		this.outer.outer.textView.setText (GameActivity.instance.getString(R.string.twoClickHelp));
        // This undoes the earlier downward step: with a bigHeight of 1200 it is -100, which is
        // passed on so SlideDownListener can commit it to the layout.
        float stepSize = -this.outer.outer.activity.bigHeight / 12;
		Animation newAnim = new TranslateAnimation (0, 0, 0, stepSize);
		newAnim.setDuration (500);
		newAnim.setFillEnabled (true);
		newAnim.setFillAfter (true);
		newAnim.setFillBefore (true);
		this.outer.outer.view.startAnimation (newAnim);
		newAnim.setAnimationListener (new SlideDownListener (this, stepSize));
	}

	@Override
	public void onAnimationRepeat (final Animation p1)
	{}
}
