/*
 * Moves from the login screen to MainActivity. When the animation starts, the main layout turns
 * black. When it ends, both animated halves are hidden, MainActivity is started, this activity
 * finishes and the zoom-out transition is applied.
 */
package com.pelralix.inotfear.composition;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

class LoginAnimationListener implements Animation.AnimationListener {
	final LoginStartClickListener owner;

	LoginAnimationListener(LoginStartClickListener loginStartClickListener) {
		owner = loginStartClickListener;
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		owner.activity.leftLayout.setVisibility(View.GONE);
		owner.activity.rightLayout.setVisibility(View.GONE);

		Intent intent = new Intent();
		intent.setClass(owner.activity, MainActivity.class);

		owner.activity.startActivity(intent);
		owner.activity.finish();
		// Called right after startActivity and finish so these enter and exit animations replace
		// the default ones for this switch.
		owner.activity.overridePendingTransition(R.anim.zoom_out_enter, R.anim.zoom_out_exit);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.activity.mainLayout.setBackgroundColor(owner.activity.getResources().getColor(R.color.black));
	}

}
