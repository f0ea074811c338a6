/*
 * Main-thread handler for list loading results: 0 shows an error and closes any loading dialog, 1
 * loads the current page and closes the dialog, 2 refreshes articles from the cache.
 */
package com.pelralix.inotfear.composition;

import android.os.Handler;
import android.os.Message;

import com.pelralix.support.AppUtils;

class ListTypeHandler extends Handler {
	
	final ListTypeActivity activity;
	
	ListTypeHandler ( ListTypeActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch ( msg.what ){
		case 0:
			AppUtils.showFailToast ( activity.getApplicationContext(), R.string.errorText);
			if ( activity.loadingDialog != null )
				activity.loadingDialog.dismiss();
			break;
		case 1:
			activity.loadPage(activity.pageIndex);
			// Unlike code 0, this assumes the dialog exists.
			activity.loadingDialog.dismiss();
			break;
		case 2:
			activity.updateArticles(activity.cachedItems);
			break;
		}
	}//handleMessage
	
}//ListTypeHandler
