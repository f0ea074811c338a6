/*
 * Opens ListTypeActivity for a tapped row. It takes the id of the entry at that position in
 * activity.listThree, looks it up through itemLoader.getType with 0 as the first argument, and
 * sends the result's id as typeid.
 */
package com.pelralix.inotfear.composition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MainExtraTypeItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MainExtraTypeItemClickListener(MainActivity mainActivity) {
		activity = mainActivity;
	}

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("typeid", activity.itemLoader.getType(0, activity.listThree.get(position).getId()).getId());
        intent.setClass(activity, ListTypeActivity.class);
        activity.startActivity(intent);
    }
}
