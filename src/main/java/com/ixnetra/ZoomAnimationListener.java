/*
 * At the end of a zoom step, a button that is not zoomed returns to its original layout. A zoomed
 * button doubles in width and height, and unless it sits at the left edge x shifts left by half
 * the old width, keeping it centered: x 100 and width 60 become x 70 and width 120.
 * GameActivity.animateZoom then runs again in both cases.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

final class ZoomAnimationListener implements Animation.AnimationListener {
   final PersonImageButton personButton;

   ZoomAnimationListener(PersonImageButton button) {
      this.personButton = button;
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      if(!this.personButton.isZoomed()) {
         this.personButton.clearAnimation();
         this.personButton.setLayoutParams(this.personButton.getOriginalLayoutParams());
      } else {
         AbsoluteLayout.LayoutParams newMargins = (AbsoluteLayout.LayoutParams)this.personButton.getLayoutParams();
         if(!this.personButton.isAtLeftEdge()) {
            newMargins.x -= newMargins.width / 2;
         }

         newMargins.height *= 2;
         newMargins.width *= 2;
         this.personButton.clearAnimation();
         this.personButton.setLayoutParams(newMargins);
      }

      GameActivity.animateZoom(this.personButton);
   }

   public final void onAnimationStart(Animation animation) {
   }
}
