/*
 * On each timer tick posts one color update per button, 21 in all, to the UI thread and steps the
 * shared blink alpha by its direction, reversing at exactly 128 and 255.
 */
package com.ixnetra;

import java.util.TimerTask;

final class ColorCycleTask extends TimerTask {
	final GameActivity activity;

	ColorCycleTask(final GameActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		for (int i = 0; i < 21; ++i) {
			this.activity.runOnUiThread(new ButtonColorTask(this, i));
			this.activity.blinkAlpha += this.activity.blinkDirection;
			if (this.activity.blinkAlpha == 128) {
				this.activity.blinkDirection = 1;
			} else if (this.activity.blinkAlpha == 255) {
				this.activity.blinkDirection = -1;
			}
		}

	}
}
