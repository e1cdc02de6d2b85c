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
      // Kind 0 needs a PulseAnimationListener owner; any other kind needs a LayoutSlideEndListener
      // owner.
      switch(this.kind) {
      case 0:
         PulseAnimationListener pulse = (PulseAnimationListener)this.owner;
         GameActivity actRef = pulse.activity;
         actRef.frameCount++;
         // Replays the pulse until frameCount reaches 3, then shows the winner dialog.
         if (((PulseAnimationListener)this.owner).activity.frameCount < 3) {
            PulseAnimationListener pulse2 = (PulseAnimationListener)this.owner;
            pulse2.textView.startAnimation(pulse2.scaleAnimation);
         } else {
            PulseAnimationListener pulse3 = (PulseAnimationListener)this.owner;
            pulse3.activity.showWinnerDialog(pulse3.textView, pulse3.repeat);
         }
         break;
      default:
         ((LayoutSlideEndListener)this.owner).outer.outer.outer.outer.outer.outer.button.setClickable(true);
         ShowNextAnimationListener winnerAnim = ((LayoutSlideEndListener)this.owner).outer.outer.outer.outer.outer.outer;
         winnerAnim.activity.gameLayout.removeView(winnerAnim.textView);
         ShowNextAnimationListener restoreAnim = ((LayoutSlideEndListener)this.owner).outer.outer.outer.outer.outer.outer;
         restoreAnim.activity.gameLayout.removeView(restoreAnim.view);
         GameActivity.removeDim(((LayoutSlideEndListener)this.owner).outer.outer.outer.outer.outer.outer.activity);
         MainActivity.storageHelper.save();
      }
   }
}
