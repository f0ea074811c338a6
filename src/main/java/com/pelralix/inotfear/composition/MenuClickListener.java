/*
 * Builds a fresh pull-down menu anchored at the clicked view and shows it on every click.
 */
package com.pelralix.inotfear.composition;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	
	final ExpandableActivity activity;
	
	MenuClickListener ( ExpandableActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick ( View v ) {
		new PullDownMenu(v).show();
	}
}//MenuClickListener
