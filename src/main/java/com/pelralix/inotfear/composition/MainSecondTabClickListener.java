/*
 * Selects the second tab. It resets the previously selected tab to the plain menu background,
 * highlights tab 1, records it in selectedMenu and moves the pager to page 1, keeping highlight
 * and page in step.
 */
package com.pelralix.inotfear.composition;

import android.view.View;

class MainSecondTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainSecondTabClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.menuLayouts[activity.selectedMenu].setBackgroundResource(R.drawable.menu);
		activity.menuLayouts[1].setBackgroundResource(R.drawable.nav_menu_bg);
		activity.selectedMenu = 1;
		activity.viewPager.setCurrentItem(1);
	}
}
