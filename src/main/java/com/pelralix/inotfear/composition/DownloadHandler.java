/*
 * Main-thread handler that turns DownloadThread's message codes into progress bar, text, dialog
 * and install updates on the download activity.
 */
package com.pelralix.inotfear.composition;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class DownloadHandler extends Handler {

	final DownloadActivity activity;
	
	DownloadHandler ( DownloadActivity activity ) {
		this.activity = activity;
	}
	
	@SuppressLint("HandlerLeak")
	@Override
	public void handleMessage(Message msg) {
		switch ( msg.what ) {
		// Code 0 has no break, so it falls into code 1 and also shows the first progress value.
		case 0:
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setMax(activity.fileSize);
		case 1:
			activity.progressBar.setProgress(activity.retryCount);
			// Percentage of bytes so far, e.g. 512000 of 1024000 bytes gives 50.
			int hintNum = (activity.retryCount*100/activity.fileSize);
			activity.hintTv.setText("应用已经下载：" + hintNum + "%");
			activity.progressDialog.dismiss();
			break;
		case 2:
			activity.hintTv.setText("应用下载完成!");
			activity.installApk();
			break;
		case -1:
			activity.progressDialog.dismiss();
			Toast.makeText(activity, R.string.failText, Toast.LENGTH_LONG).show();
			break;
		case 3:
			activity.checkLocalUpdate();
			break;
		}
	}//handleMessage
	
}//DownloadHandler
