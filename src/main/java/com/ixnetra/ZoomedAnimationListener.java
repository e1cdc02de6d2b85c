/*
 * At animation end, sets the button's zoomed-at-end flag and sizes the layout for a doubled
 * button. Width and height double, and x moves left by half the old width unless the button is at
 * the left edge, e.g. x 100 and width 60 become x 70 and width 120.
 */
package com.ixnetra;

import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

final class ZoomedAnimationListener implements Animation.AnimationListener {
   final PersonImageButton personButton;

   ZoomedAnimationListener(PersonImageButton button) {
      this.personButton = button;
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      this.personButton.setZoommedAnimationAtEnd(true);
      AbsoluteLayout.LayoutParams newMargins = (AbsoluteLayout.LayoutParams)this.personButton.getLayoutParams();
      if(!this.personButton.isAtLeftEdge()) {
         newMargins.x -= newMargins.width / 2;
      }

      newMargins.height *= 2;
      newMargins.width *= 2;
      this.personButton.clearAnimation();
      this.personButton.setLayoutParams(newMargins);
   }

   public final void onAnimationStart(Animation animation) {
   }
}
