/*
 * Opens ListTypeActivity for a tapped row. It takes the id of the entry at that position in
 * activity.listTwo, looks it up through itemLoader.getType with 0 as the first argument, and sends
 * the result's id as typeid.
 */
package com.pelralix.inotfear.composition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MainTypeItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MainTypeItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("typeid", activity.itemLoader.getType(0, activity.listTwo.get(position).getId()).getId());
        intent.setClass(activity, ListTypeActivity.class);
        activity.startActivity(intent);
    }

}
