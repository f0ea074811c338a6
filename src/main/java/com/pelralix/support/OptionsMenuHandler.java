/*
 * Adds two options-menu items with ids 2 and 3, and handleMenuItem dispatches on those ids: 2
 * starts SeedbackActivity, and 3 shows a confirmation dialog whose positive button exits through
 * ExitDialogListener.
 */
package com.pelralix.support;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.pelralix.inotfear.composition.R;
import com.pelralix.inotfear.composition.SeedbackActivity;

public class OptionsMenuHandler {

	Context context;
	
	/**
	 * The context must be able to start activities and host an AlertDialog.
	 */
	public OptionsMenuHandler(Context context) {
		this.context = context;
	}


	public boolean createMenu(Menu menu) {
		menu.add(Menu.NONE, 2, 1, "意见反馈").setIcon(R.drawable.message);
		menu.add(Menu.NONE, 3, 2, "退出阅读").setIcon(R.drawable.download_app);
		return true;
	}

	public boolean handleMenuItem(MenuItem item) {
		Intent intent = new Intent();
		switch (item.getItemId()) {
		case 2:
			intent.setClass(context, SeedbackActivity.class);
			context.startActivity(intent);
			break;
		case 3:
			new AlertDialog.Builder(context).setMessage("你要退出阅读么？")
					.setPositiveButton("嗯", new ExitDialogListener())
					.setNegativeButton("点错了", null).show();
			break;
		}
		// Always returns false, even for the two ids it handles.
		return false;
	}
}
