/*
 * Handles the start button through a launch counter kept in AppStorage. While the stored count is
 * 15 or less, the press increments it, swaps the intro views for the split animation and hands off
 * to LoginAnimationListener, which opens MainActivity. Past 15, a press either asks to uninstall
 * this package, when isMasterInstalled reports true, or opens DownloadActivity with action 0.
 */
package com.pelralix.inotfear.composition;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.pelralix.support.AppStorage;

class LoginStartClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginStartClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.startBtn:
			int num = AppStorage.getStartNum(activity);

			// The stored count is read again here. For example, a stored 15 passes and is saved as
			// 16, so the next press takes the else branch.
			if (AppStorage.getStartNum(activity) <= 15) {
				num++;
				AppStorage.saveStartNum(activity, num);
				
				// 8 is View.GONE and 0 is View.VISIBLE.
				activity.scrollLayout.setVisibility(8);
				activity.dotLayout.setVisibility(8);
				activity.animLayout.setVisibility(0);
				activity.mainLayout.setBackgroundResource(R.drawable.login01);
				
				Animation leftAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate_left);
				Animation rightAnim = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.translate_right);
				
				activity.leftLayout.setAnimation(leftAnim);
				activity.rightLayout.setAnimation(rightAnim);

				// Only the left animation carries the listener, so its end alone triggers
				// navigation.
				leftAnim.setAnimationListener(new LoginAnimationListener(this));

			} else {

				if (activity.isMasterInstalled()) {
					Uri packageUri =  Uri.parse("package:com.pelralix.inotfear.composition");
					Intent deleteIntent = new Intent(Intent.ACTION_DELETE, packageUri);

					Toast.makeText(activity, "应用已安装新版本，请卸载老版本!", Toast.LENGTH_LONG).show();

					activity.startActivity(deleteIntent);
				} else {
					Intent intent = new Intent();
					intent.putExtra("action", 0);
					intent.setClass(activity, DownloadActivity.class);
					activity.startActivity(intent);
				}
			}

			break;
		default:
		}
	}
}
