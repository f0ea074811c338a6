/*
 * Timer callback that clears activity.exitPressed and sets activity.exitTimerArmed to true when it
 * fires.
 */
package com.pelralix.inotfear.composition;

import java.util.TimerTask;

class LoginExitResetTask extends TimerTask {

	final LoginActivity activity;

	LoginExitResetTask(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void run() {
		activity.exitPressed = false;
		activity.exitTimerArmed = true;
	}
}
