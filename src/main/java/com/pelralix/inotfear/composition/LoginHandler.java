/*
 * Handles messages for the login activity. Only what == 0 has an effect, showing the start button;
 * every other code is ignored.
 */
package com.pelralix.inotfear.composition;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showStartButton();
			break;
		default:

		}
	}
}
