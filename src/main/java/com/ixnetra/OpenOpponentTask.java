/*
 * For a row in status 2, posts a RemoveOverlayRunnable to the UI thread; otherwise it opens
 * GameActivity with the row's user id as "IdOpponent". In both cases the row is then finished.
 */
package com.ixnetra;

import android.content.Intent;

final class OpenOpponentTask implements Runnable {
   final AttemptingRow row;

   OpenOpponentTask(AttemptingRow row) {
      this.row = row;
   }

   public final void run() {
      if(this.row.getStatus() == 2) {
         MainActivity.instance.runOnUiThread(new RemoveOverlayRunnable(this));
      } else {
         Intent newIntent = new Intent(MainActivity.instance, GameActivity.class);
         newIntent.putExtra("IdOpponent", this.row.userId);
         MainActivity.instance.startActivity(newIntent);
      }

      AttemptingRow.finishRow(this.row);
   }
}
