/*
 * Keeps the menu highlight in step with the pager: when a page is selected, the previously
 * selected menu reverts to the plain background and the one at the new position is highlighted.
 */
package com.pelralix.inotfear.composition;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

	final MainActivity activity;
	
	MainPageChangeListener ( MainActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrollStateChanged ( int state ){}

	
	
	@Override
	public void onPageScrolled ( int position, float positionOffset, int positionOffsetPixels ) {}
	
	
	@Override
	public void onPageSelected ( int position ) {
		activity.menuLayouts[activity.selectedMenu].setBackgroundResource(R.drawable.menu);
		activity.menuLayouts[position].setBackgroundResource(R.drawable.nav_menu_bg);
		activity.selectedMenu = position;
		
	}

}
