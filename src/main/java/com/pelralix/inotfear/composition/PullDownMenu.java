/*
 * Drop-down menu of shortcuts: collected articles, read history and the last article read. Its
 * content is inflated in initContent during construction, with this object as click handler for
 * the buttons. Each click opens the matching screen, or shows a toast when there is nothing to
 * show, and then closes the menu.
 */
package com.pelralix.inotfear.composition;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.pelralix.cache.ContentDao;
import com.pelralix.support.AppStorage;

public class PullDownMenu extends BasePopup implements View.OnClickListener {

	public PullDownMenu ( View anchor ) {
		super(anchor);
	}
	
	//初始化
	@Override
	public void initContent() {
		ViewGroup content = null;
		Button btn = null;
		LayoutInflater layoutInflater = (LayoutInflater) this.anchor.getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		content = (ViewGroup)layoutInflater.inflate(R.layout.pull_down_menu, null);
		int count = content.getChildCount();
		// Only direct children are scanned, so a Button nested inside another group gets no
		// listener.
		for( int i = 0; i < count; i ++ ) {
			View child = content.getChildAt(i);
			if( child instanceof Button ) {
				btn = (Button)child;
				btn.setOnClickListener(this);
			}
		}
		this.setContentView(content);
	}//initContent
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Context con = anchor.getContext();
		// A new ContentDao is opened on each click to check whether the chosen list has entries.
		ContentDao database = new ContentDao(con);
		switch (v.getId()) {
		case R.id.mycollect_btn://收藏的美文
			if( database.loadSpecialList(R.id.mycollect_btn).size() > 0 ) {
				intent.putExtra("btnid", R.id.mycollect_btn);
				intent.setClass(con, ExpandableActivity.class);
				con.startActivity ( intent );
			}else
				Toast.makeText(con, R.string.noCollecText,Toast.LENGTH_SHORT).show();
			break;
		case R.id.readrecord_btn://读过的美文
			if( database.loadSpecialList(R.id.readrecord_btn).size() > 0 ) {
				intent.putExtra("btnid", R.id.readrecord_btn);
				intent.setClass(con, ExpandableActivity.class);
				con.startActivity ( intent );
			}else
				Toast.makeText(con, R.string.noReadText, Toast.LENGTH_SHORT).show();
			break;
		case R.id.lasttime_btn:
			int lastId = AppStorage.getLastRead(con);
			// A stored id of 0 means no article was recorded as last read.
			if( lastId != 0 ) {
				intent.putExtra("contentid", lastId);
				intent.setClass(con, TextReadActivity.class);
				con.startActivity(intent);
			}else
				Toast.makeText(con, R.string.noLastText, Toast.LENGTH_SHORT).show();
			break;
		}
		// Runs for every button, including ids no case handles.
		this.dismiss();
	}
	
}//PullDownMenu
