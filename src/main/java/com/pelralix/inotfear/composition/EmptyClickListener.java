/*
 * Click listener whose handler does nothing, so a view it is attached to reacts to no click.
 */
package com.pelralix.inotfear.composition;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	
	final ExpandableActivity activity;
	
	EmptyClickListener ( ExpandableActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}//onClick
	
}//EmptyClickListener
