/*
 * A click listener that does nothing; AppUtils assigns it to header view 2.
 */
package com.pelralix.support;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

	public void onClick(View v) {
	}
}
