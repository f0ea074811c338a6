package com.pelralix.inotfear.composition;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelralix.model.ContentItem;

/**
 * Opens the reader for the tapped entry and closes this list, so Back does not return to it.
 */
class ListTypeItemClickListener implements AdapterView.OnItemClickListener {
	final ListTypeActivity activity;

	ListTypeItemClickListener(ListTypeActivity activity) {
		this.activity = activity;
	}

    // type item click listener

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The tapped row's own item, since pageItems may hold an empty page or search not shown.
        int contentId = ((ContentItem) parent.getItemAtPosition(position)).getId();

        Intent intent = new Intent();
        intent.putExtra("contentid", contentId);
        intent.setClass(activity, TextReadActivity.class);

        // Marks the entry with state 1 and today's date before the reader starts.
        activity.articleStore.updateContentState(contentId, 1, ListTypeActivity.getCurrentDate());

        activity.startActivity(intent);

        activity.finish();
    }
}
