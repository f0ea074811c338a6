/*
 * Whichever dialog button is pressed, the list reloads from page 1, because the which argument is
 * ignored.
 */
package com.pelralix.inotfear.composition;

import android.content.DialogInterface;

class ListTypeDialogClickListener implements DialogInterface.OnClickListener {
	final ListTypeActivity activity;

	ListTypeDialogClickListener(ListTypeActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loadPage(1);
    }
}
