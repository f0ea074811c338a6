/*
 * Any click on the dialog finishes every registered activity and exits the process through
 * ActivityStackApplication.
 */
package com.pelralix.support;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActivityStackApplication.getInstance().exitApp();
	}

}
