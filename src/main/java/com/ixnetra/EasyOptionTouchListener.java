package com.ixnetra;

import android.view.MotionEvent;
import android.view.View;

final class EasyOptionTouchListener implements View.OnTouchListener {
   public final boolean onTouch(View view, MotionEvent event) {
      // Difficulty 0 is set on release. Returning true consumes every event, so the pressed
      // states are set by hand.
      if(event.getAction() == MotionEvent.ACTION_UP) {
         MainActivity.difficultyHelper.setDifficulty(0);
         MainActivity.easyButton.setPressed(true);
         MainActivity.mediumButton.setPressed(false);
         MainActivity.hardButton.setPressed(false);
      }

      return true;
   }
}
