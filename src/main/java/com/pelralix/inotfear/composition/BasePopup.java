/*
 * Wraps a PopupWindow that drops down below an anchor view. The constructor creates the window,
 * installs a touch interceptor that closes it on outside touches, and then calls the initContent
 * hook so subclasses can build and set their content view. Each showAt call first runs configure,
 * which requires a content view, runs the prepare hook and applies size, touch and focus settings,
 * and only then shows the window beneath the anchor.
 */
package com.pelralix.inotfear.composition;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * OOTSIDE   OOTSIDE
 * OOOOOOOOOOOOOOOOOOOOOO
 * OOOOOOOOOOOOOOOOOOOOOO
 * OO                  OO
 * OO                  OO
 * OO    CONTENT VIEW  OO
 * OO      REGION      OO
 * OOOOOOOOOOOOOOOOOOOOOO
 * OOOOOOOOOOOOOOOOOOOOOO
 * OOTSIDE   OOTSIDE
 *
 */
public class BasePopup {
	protected final View anchor;
	final PopupWindow popupWindow;
	private View contentView;
	private Drawable background = null;
	private final WindowManager windowManager;
	
	//构造函数
	public BasePopup( View anchor ) {
		this.anchor = anchor;
		this.popupWindow = new PopupWindow ( anchor.getContext() );
		popupWindow.setTouchInterceptor(new PopupTouchListener ( this ));
		windowManager = (WindowManager)anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
		// Runs from the constructor, so an override sees its own subclass's fields still unset;
		// PullDownMenu uses this hook to set the content view.
		initContent();
	}//BasePopup
	
	//设置内容
	protected void initContent() {
	}
	
	//设置布局
	public void setContentView ( View contentView ) {
		this.contentView = contentView;
		popupWindow.setContentView(contentView);
	}//setContentView
	
	//显示弹出框
	public void showAt ( int x, int y ) {
		configure();
		popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu);
		// x and y are offsets relative to the anchor; show passes 0 and 0.
		popupWindow.showAsDropDown ( anchor, x, y );
	}//showAt
	
	//显示弹出框
	public void show() {
		showAt(0, 0);
	}//show
	
	//配置弹出框
	private void configure ( ) {
		// Fails with IllegalStateException when no content view was set before showing.
		if( this.contentView == null )
			throw new IllegalStateException("setContentView was not called with a view to display.");
		this.prepare ( );
		if( this.background == null )
			this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		else
			this.popupWindow.setBackgroundDrawable(this.background);
		this.popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.popupWindow.setTouchable(true);
		this.popupWindow.setFocusable(true);
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setContentView ( this.contentView );
	}//configure
	
	//测量布局元素大小
	protected void prepare() {
	}
	
	//隐藏弹出框
	public void dismiss ( ) {
		this.popupWindow.dismiss();
	}
}//BasePopup
