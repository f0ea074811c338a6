/*
 * Opens ListTypeActivity for a tapped row; the typeid passed is not the row's own id but the id of
 * the type itemLoader.getType returns for it with 0.
 */
package com.pelralix.inotfear.composition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements AdapterView.OnItemClickListener{
	
	final MainActivity activity;
	
	MainItemClickListener ( MainActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {
		Intent intent = new Intent (  );
		intent.putExtra("typeid",activity.itemLoader.getType(0, activity.listFour.get(position).getId()).getId());
		intent.setClass(activity, ListTypeActivity.class);
		activity.startActivity(intent);
	}
}
