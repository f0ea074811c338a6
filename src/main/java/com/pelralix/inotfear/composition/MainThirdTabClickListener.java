/*
 * Selects the third tab. It resets the previously selected tab to the plain menu background,
 * highlights tab 2, records it in selectedMenu and moves the pager to page 2, keeping highlight
 * and page in step.
 */
package com.pelralix.inotfear.composition;

import android.view.View;

class MainThirdTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainThirdTabClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onClick(View view) {
		activity.menuLayouts[activity.selectedMenu].setBackgroundResource(R.drawable.menu);
		activity.menuLayouts[2].setBackgroundResource(R.drawable.nav_menu_bg);
		activity.selectedMenu = 2;
		activity.viewPager.setCurrentItem(2);
	}
}
