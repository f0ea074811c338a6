/*
 * Selects the fourth tab. It resets the previously selected tab to the plain menu background,
 * highlights tab 3, records it in selectedMenu and moves the pager to page 3, keeping highlight
 * and page in step.
 */
package com.pelralix.inotfear.composition;

import android.view.View;

class MainFourthTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainFourthTabClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.menuLayouts[activity.selectedMenu].setBackgroundResource(R.drawable.menu);
		activity.menuLayouts[3].setBackgroundResource(R.drawable.nav_menu_bg);
		activity.selectedMenu = 3;
		activity.viewPager.setCurrentItem(3);
	}

}
