/*
 * Opens the reader for a tapped child row, looking up its content id in childIds by group and then
 * child position, and closes the list activity.
 */
package com.pelralix.inotfear.composition;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

class ExpandableChildClickListener implements ExpandableListView.OnChildClickListener {

	final ExpandableActivity activity;
	
	ExpandableChildClickListener ( ExpandableActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent intent = new Intent ( );
		int realId = Integer.valueOf(activity.childIds.get(groupPosition).get(childPosition));
		intent.putExtra("contentid", realId);
		intent.setClass(activity, TextReadActivity.class);
		activity.startActivity(intent);
		activity.finish();
		// Returning true marks the click as handled by this listener.
		return true;
	}//onChildClick
	
}//ExpandableChildClickListener
