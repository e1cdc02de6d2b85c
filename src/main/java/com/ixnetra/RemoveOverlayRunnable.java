/*
 * Shows the user picker for the task's row, then clears the overlay flag and removes the overlay
 * layout from the root layout.
 */
package com.ixnetra;

final class RemoveOverlayRunnable implements Runnable {

    final OpenOpponentTask task;

    RemoveOverlayRunnable(OpenOpponentTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        AttemptingRow.showUserPicker(task.row);
        MainActivity.overlayShowing = false;
        MainActivity.rootLayout.removeView(MainActivity.overlayLayout);
    }

}
