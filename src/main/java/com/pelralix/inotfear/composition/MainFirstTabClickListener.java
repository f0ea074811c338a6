/*
 * Selects the first tab. It resets the previously selected tab to the plain menu background,
 * highlights tab 0, records it in selectedMenu and moves the pager to page 0, keeping highlight
 * and page in step.
 */
package com.pelralix.inotfear.composition;

import android.view.View;

class MainFirstTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainFirstTabClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.menuLayouts[activity.selectedMenu].setBackgroundResource(R.drawable.menu);
		activity.menuLayouts[0].setBackgroundResource(R.drawable.nav_menu_bg);
		activity.selectedMenu = 0;
		activity.viewPager.setCurrentItem(0);
	}
}
