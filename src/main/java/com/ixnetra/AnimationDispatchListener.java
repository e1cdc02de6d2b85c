/*
 * Routes the end of an animation by the kind given at construction. Kind 0 treats the owner as a
 * pulse listener: it raises the activity's shared frame counter and replays the scale animation
 * while the counter is below 3, then shows the winner dialog. Any other kind treats the owner as a
 * slide-end listener and follows its outer chain to the help object. It then re-enables the help
 * button, removes the help text and view, removes the dim and saves storage.
 */
package com.ixnetra;

import android.view.animation.Animation;

final class AnimationDispatchListener implements Animation.AnimationListener {
   public final int kind;
   final Object owner;

   public AnimationDispatchListener(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationStart(Animation animation) {
   }

   public final void onAnimationEnd(Animation animation) {
      switch(this.kind) {
      case 0:
         PulseAnimationListener pulse = (PulseAnimationListener)this.owner;
         pulse.activity.frameCount++;
         if (pulse.activity.frameCount < 3) {
            pulse.textView.startAnimation(pulse.scaleAnimation);
         } else {
            pulse.activity.showWinnerDialog(pulse.textView, pulse.repeat);
         }
         break;
      default:
         ShowNextAnimationListener help = ((LayoutSlideEndListener)this.owner).outer.outer.outer.outer.outer.outer;
         help.button.setClickable(true);
         help.activity.gameLayout.removeView(help.textView);
         help.activity.gameLayout.removeView(help.view);
         GameActivity.removeDim(help.activity);
         MainActivity.storageHelper.save();
      }
   }
}
