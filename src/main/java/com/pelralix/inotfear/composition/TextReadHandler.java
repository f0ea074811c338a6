/*
 * Main-thread handler for ContentFetchTask results: 0 shows a network error, 1 reloads the article
 * from the database, 2, sent when no paragraphs were found, shows a download-failure toast; each
 * closes the loading dialog.
 */
package com.pelralix.inotfear.composition;

import android.os.Handler;
import android.os.Message;

import com.pelralix.support.AppUtils;

class TextReadHandler extends Handler {
	
	final TextReadActivity activity;
	
	TextReadHandler ( TextReadActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch ( msg.what ) {
		case 0:
			AppUtils.showFailToast ( activity, R.string.errorText );
			// The dialog is set in onCreate before any of these codes can be posted.
			activity.loadingDialog.dismiss();
			break;
		case 1:
			activity.loadContent(activity.contentId);
			activity.loadingDialog.dismiss();
			break;
		case 2:	
			AppUtils.showFailToast ( activity, R.string.downloadFail );
			activity.loadingDialog.dismiss();
			break;
		}
	}//handleMessage
}//TextReadHandler
