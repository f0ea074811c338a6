/*
 * Opens ListTypeActivity for the tapped row, passing that item's id as typeid; the position
 * indexes activity.items directly, so that list must match the adapter's order.
 */
package com.pelralix.inotfear.composition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class LaborItemClickListener implements AdapterView.OnItemClickListener {
	
	final LaborActivity activity;
	
	LaborItemClickListener ( LaborActivity activity ) {
		this.activity = activity;
	}
	
	//设置ListView的点击事件处理方法
	@Override
	public void onItemClick ( AdapterView<?> parent, View view, int position, long id ) {
		Intent intent = new Intent ();
		intent.putExtra("typeid", activity.items.get(position).getId());
		intent.setClass(activity, ListTypeActivity.class);
		activity.startActivity(intent);
	}//onItemClick
	
}//LaborItemClickListener
