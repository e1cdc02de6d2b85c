/*
 * Sets the button at the stored index to the activity's blink alpha as read when this runs, not
 * when it was posted.
 */
package com.ixnetra;

final class ButtonColorTask implements Runnable {
	final ColorCycleTask task;
	final int index;

	ButtonColorTask(final ColorCycleTask colorCycleTask, final int index) {
		this.task = colorCycleTask;
		this.index = index;
	}

	public final void run() {
		GameActivity.buttons.get(this.index).setAnimationColor(this.task.activity.blinkAlpha);
	}
}
