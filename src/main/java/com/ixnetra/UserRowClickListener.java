/*
 * Dispatches clicks by kind. Kind 0 acts only on a clickable view treated as a user row. The owner
 * row records that row's label and id, takes type 1 and opens GameActivity with its own user id,
 * then makes its first 21 rows unclickable. Kind 1 works on the game's send-result button. With no
 * result pending it prepares sending, disables the question button, relabels the result button as
 * cancel and starts blinking. With a result pending it ends the turn and refreshes the status.
 * Other kinds go back.
 */
package com.ixnetra;

import android.content.Intent;
import android.view.View;

final class UserRowClickListener implements View.OnClickListener {
   public final int kind;
   final Object owner;

   public UserRowClickListener(Object owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         if(view.isClickable()) {
            AttemptingRow row = (AttemptingRow)view;
            ((AttemptingRow)this.owner).selectedUserName = row.getOpponentLabel();
            ((AttemptingRow)this.owner).setSelectedUserId(row.userId);
            ((AttemptingRow)this.owner).setType(1);
            Intent intent = new Intent(MainActivity.instance, GameActivity.class);
            intent.putExtra("IdOpponent", ((AttemptingRow)this.owner).userId);
            MainActivity.instance.startActivity(intent);

            // When rows is set, it must hold at least 21 entries, or get(i) throws.
            for(int i = 0; i < 21; ++i) {
               if(((AttemptingRow)this.owner).rows != null) {
                  ((AttemptingRow)this.owner).rows.get(i).setClickable(false);
               }
            }
         }

         return;
      case 1:
         if(!((GameActivity)this.owner).pendingResult) {
            GameActivity.prepareSend((GameActivity)this.owner);
            ((GameActivity)this.owner).sendQuestionButton.setBackgroundResource(R.drawable.button_disabled);
            ((GameActivity)this.owner).sendQuestionButton.setEnabled(false);
            ((GameActivity)this.owner).sendResultButton.setText(((GameActivity)this.owner).getString(R.string.sendResultButtonCancel));
            GameActivity.startBlink((GameActivity)this.owner);
         } else {
            ((GameActivity)this.owner).endTurn();
            ((GameActivity)this.owner).setGameStatus(GameActivity.attempt.getStatus());
         }

         return;
      default:
         MainActivity.instance.onBackPressed();
      }
   }
}
