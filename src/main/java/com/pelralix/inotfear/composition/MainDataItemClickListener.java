/*
 * Opens LaborActivity for a tapped row and passes as dataid the id of the entry at the same
 * position in activity.listOne, so that list must match the adapter's rows.
 */
package com.pelralix.inotfear.composition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MainDataItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MainDataItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("dataid", activity.listOne.get(position).getId());
        intent.setClass(activity, LaborActivity.class);
        activity.startActivity(intent);
    }
}
