/*
 * Dispatches clicks by kind: kind 0 triggers back navigation on the main activity's instance, and
 * any other kind casts the owner to GameActivity and shows its question overlay.
 */
package com.ixnetra;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
   public final int kind;
   final Object owner;

   public ButtonClickListener(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         MainActivity.instance.onBackPressed();
         return;
      default:
         GameActivity.showQuestionOverlay((GameActivity)this.owner);
         return;
      }
   }
}
