/*
 * On click, reads the trimmed text of views[0]. Empty text only swaps the hint. Otherwise the
 * field is cleared, its hint reset, and ExpandableActivity started with the text under the
 * contenttitle extra.
 */
package com.pelralix.support;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.pelralix.inotfear.composition.ExpandableActivity;
import com.pelralix.inotfear.composition.R;

class SearchClickListener implements View.OnClickListener {
	private final View[] views;
	private final Context context;

	SearchClickListener(View[] views, Context context) {
		this.views = views;
		this.context = context;
	}

	public void onClick(View v) {
		// views[0] must be an EditText, as it is in the array from findHeaderViews.
		EditText inText = (EditText) views[0];
		String inTextStr = inText.getText().toString().trim();
		// Text made only of spaces trims to empty, so it counts as no input.
		if ("".equals(inTextStr)) {
			inText.setHint(R.string.nullSearch);
		} else {
			inText.setText("");
			inText.setHint(R.string.searchDefault);
			Intent intent = new Intent();
			intent.putExtra("contenttitle", inTextStr);
			intent.setClass(context, ExpandableActivity.class);
			context.startActivity(intent);
		}
	}
}
