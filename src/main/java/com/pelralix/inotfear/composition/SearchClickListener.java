/*
 * Runs a title search from the text field in views[0]: non-empty input clears the field, stores
 * the results on the activity and shows them or a toast, while empty input only changes the hint.
 */
package com.pelralix.inotfear.composition;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {
	
	final ExpandableActivity activity;
	private final View[] views;
	private final Context context;
	
	SearchClickListener ( ExpandableActivity activity, View[] views, Context context ) {
		this.activity = activity;
		this.views = views;
		this.context = context;
	}
	
	@Override
	public void onClick(View v) {
		EditText editText = (EditText)views[0];
		String editStr = editText.getText().toString().trim();
		if ( !editStr.equals("") ){
			editText.setText("");
			editText.setHint(R.string.searchDefault);
			// results is replaced even when the search finds nothing, so afterwards it holds an
			// empty list rather than null.
			activity.results = activity.articleStore.searchByTitle(editStr);
			if ( activity.results.size() != 0 )
				activity.populateList( activity.results );
			else 
				Toast.makeText( context, R.string.noSearchText, Toast.LENGTH_SHORT).show();
		} else {
			editText.setHint(R.string.nullSearch);
			if ( activity.results == null )
				activity.emptyText.setVisibility(View.VISIBLE);
		}
	}//onClick
	
}//SearchClickListener
