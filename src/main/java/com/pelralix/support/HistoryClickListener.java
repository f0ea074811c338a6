/*
 * Each click builds a new PullDownMenu from the clicked view and shows it.
 */
package com.pelralix.support;

import android.view.View;

import com.pelralix.inotfear.composition.PullDownMenu;

class HistoryClickListener implements View.OnClickListener {
	public void onClick(View v) {
		(new PullDownMenu(v)).show();
	}
}
