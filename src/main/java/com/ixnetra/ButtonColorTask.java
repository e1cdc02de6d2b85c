package com.ixnetra;

import java.util.ArrayList;

final class ButtonColorTask implements Runnable {
	final ColorCycleTask task;
	final int index;

	ButtonColorTask(final ColorCycleTask colorCycleTask, final int index) {
		this.task = colorCycleTask;
		this.index = index;
	}

	public final void run() {
		ArrayList buttons = GameActivity.buttons;
		int buttonIndex = this.index;
		((PersonImageButton)buttons.get(buttonIndex)).setAnimationColor(this.task.activity.blinkAlpha);
	}
}
