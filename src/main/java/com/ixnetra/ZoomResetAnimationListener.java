/*
 * At animation end, sets the button's zoomed-at-end flag, clears the animation and puts back the
 * original layout parameters, undoing any doubled size.
 */
package com.ixnetra;

import android.view.animation.Animation;

final class ZoomResetAnimationListener implements Animation.AnimationListener {
   final PersonImageButton personButton;

   ZoomResetAnimationListener(PersonImageButton button) {
      this.personButton = button;
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      this.personButton.setZoommedAnimationAtEnd(true);
      this.personButton.clearAnimation();
      this.personButton.setLayoutParams(this.personButton.getOriginalLayoutParams());
   }

   public final void onAnimationStart(Animation animation) {
   }
}
