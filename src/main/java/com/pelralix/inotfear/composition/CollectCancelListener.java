/*
 * Positive-button handler for the uncollect confirmation: clears the article's collected flag in
 * the database and, only if a row was updated, in the model and the icon too.
 */
package com.pelralix.inotfear.composition;

import android.content.DialogInterface;

class CollectCancelListener implements DialogInterface.OnClickListener  {
	
	final TextReadActivity activity;
	
	CollectCancelListener ( TextReadActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int mark = activity.database.updateOperateOne ( activity.content.getId(), 0 );
		if ( mark > 0 ){
			activity.content.setCollectState(0);
			activity.updateCollectIcon ( 0 );
		} 
	}
}//CollectCancelListener
