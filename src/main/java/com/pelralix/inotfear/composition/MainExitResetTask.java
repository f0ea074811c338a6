/*
 * Timer callback that clears activity.exitPressed and sets activity.exitTimerStopped to true when
 * it fires.
 */
package com.pelralix.inotfear.composition;

import java.util.TimerTask;

class MainExitResetTask extends TimerTask {

	final MainActivity activity;

	MainExitResetTask(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void run() {
		activity.exitPressed = false;
        activity.exitTimerStopped = true;
	}

}
