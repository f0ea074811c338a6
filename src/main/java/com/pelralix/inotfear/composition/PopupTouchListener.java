/*
 * Touch interceptor for BasePopup that closes the popup on a touch outside it and consumes that
 * event; other touches pass through.
 */
package com.pelralix.inotfear.composition;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	final BasePopup popup;
	
	PopupTouchListener ( BasePopup popup ) {
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch ( View v, MotionEvent evt ) {
		boolean mark = false;
		if(evt.getAction() == MotionEvent.ACTION_OUTSIDE){
			popup.popupWindow.dismiss();
			mark = true;
		}
		return mark;
	}
}
