/*
 * Shows one stored article with the user's saved text colour, size and theme, plus a bottom menu
 * for font style, collecting, searching and returning to the article list. onCreate reads the
 * article by the contentid extra; when its text is missing, it shows a blocking progress dialog
 * and starts ContentFetchTask, which posts result codes through postMessage to TextReadHandler on
 * the main thread. The collect button toggles the collected flag in the database, clearing it
 * through CollectCancelListener after a confirm dialog, and updateCollectIcon keeps the icon in
 * step. onStop saves the article id as the last one read.
 */
package com.pelralix.inotfear.composition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;
import com.pelralix.cache.ContentDao;
import com.pelralix.model.ContentItem;
import com.pelralix.support.ActivityStackApplication;
import com.pelralix.support.AppStorage;
import com.pelralix.support.AppUtils;
import com.pelralix.support.OptionsMenuHandler;

import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class TextReadActivity extends Activity implements View.OnClickListener, CheckUpdateListener, PostChoiceListener{

	/**
	 * Shared with ContentFetchTask and CollectCancelListener, which write through it.
	 */
	ContentDao database = new ContentDao(this);
	ContentItem content = null;
	int contentId = 0;
	@SuppressLint("HandlerLeak")
	private Handler handler = new TextReadHandler(this);
	/**
	 * From AppStorage: index 0 is text colour, 1 text size, 2 theme (1 warm, 2 black).
	 */
	private int[] settings;
	private TextView titleView;
	private TextView contentView;
	private ProgressBar progressBar;
	private OptionsMenuHandler optionsMenu;
	ProgressDialog loadingDialog = null;
	/**
	 * Filled by applyTheme; index 3 is the collect icon changed by updateCollectIcon.
	 */
	private View[] menuViews;
	
	//显示收藏取消的确认对话框
	private void showCollectDialog ( ) {
		final AlertDialog dialog = new AlertDialog.Builder(this)
										.setMessage("你要取消本文收藏么？")
										.setPositiveButton("嗯", new CollectCancelListener(this))
										.setNegativeButton("点错了", null)
										.create();
		dialog.show();
	}//showCollectDialog
	
	//实时更新收藏图标
	final void updateCollectIcon ( int state ) {
		// state 0 shows the plain icon and 1 the collected one, each in the theme's variant; other
		// states or themes leave the icon unchanged.
		switch ( state ) {
		case 0:
			if ( settings[2] == 1 ) {
				menuViews[3].setBackgroundResource(R.drawable.collec_one_bg);
			} else if ( settings[2] == 2 ) 
				menuViews[3].setBackgroundResource(R.drawable.collec_two_bg);
			break;
		case 1:
			if ( settings[2] == 1 ) {
				menuViews[3].setBackgroundResource(R.drawable.collec_one_ok_bg);
			} else if ( settings[2] == 2 )
				menuViews[3].setBackgroundResource(R.drawable.collec_two_ok_bg);
			break;
		}
	}//updateCollectIcon
	
	//加载着文内容
	final boolean loadContent ( int contentid ) {
		// Returns true when the stored text is null, meaning the caller must fetch it; otherwise
		// it shows the title, taken from getUrl, and the text, and returns false.
		boolean mark = true;
		content = database.getContent(contentid);
		// Needs menuViews, so applyTheme must have run first.
		updateCollectIcon ( content.getCollectState() );
		String contStr = content.getText();
		if ( contStr != null ) {
			titleView.getPaint().setFakeBoldText(true);//设置加粗
			titleView.setText(content.getUrl());
			contentView.setText(contStr);
			mark = false;
		}
		return mark;
	}
	
	final void postMessage(int type) {
		// Can be called from any thread; the handler delivers the code on the main thread.
		Message reply = new Message();
		reply.what = type;
		handler.sendMessage(reply);
	}
	
	//获取底部菜单的操作ImageView
	private View[] findMenuViews(){
		// Other methods rely on this order by index: 0 page background, 1 menu bar, 2 to 5 the
		// four menu icons.
		View[] views = {
				findViewById(R.id.readbg_img),
				findViewById(R.id.bottom_menu),
				findViewById(R.id.menu_one_img),
				findViewById(R.id.menu_two_img),
				findViewById(R.id.menu_three_img),
				findViewById(R.id.menu_four_img)
				
		};
		return views;
	}//findMenuViews
	
	//底部菜单文字
	private TextView[] findMenuTexts() {
		TextView[] textViews = {
				(TextView)findViewById(R.id.menu_one_tv),
				(TextView)findViewById(R.id.menu_two_tv),
				(TextView)findViewById(R.id.menu_three_tv),
				(TextView)findViewById(R.id.menu_four_tv)
		};
		return textViews;
	}
	
	//选择阅读主题
	@SuppressLint("ResourceAsColor")
	private void applyTheme ( int flag ) {
		// Looked up before the switch, so menuViews is set even for an unknown flag.
		menuViews = findMenuViews();
		switch ( flag ) {
		case 1://暖色
			menuViews[0].setBackgroundResource(R.drawable.body_default_bg);
			menuViews[1].setBackgroundResource(R.drawable.below_menu_bg);
			menuViews[2].setBackgroundResource(R.drawable.setfont_one_bg);
			menuViews[4].setBackgroundResource(R.drawable.read_search_one_bg);
			menuViews[5].setBackgroundResource(R.drawable.uppage_one_bg);
			findMenuTexts()[0].setTextColor(Color.GRAY);
			findMenuTexts()[1].setTextColor(Color.GRAY);
			findMenuTexts()[2].setTextColor(Color.GRAY);
			findMenuTexts()[3].setTextColor(Color.GRAY);
			break;
		case 2://黑色
			menuViews[0].setBackgroundResource(R.drawable.read_text_pg);
			menuViews[1].setBackgroundResource(R.drawable.read_text_menu);
			menuViews[2].setBackgroundResource(R.drawable.setfont_two_bg);
			menuViews[4].setBackgroundResource(R.drawable.read_search_two_bg);
			menuViews[5].setBackgroundResource(R.drawable.uppage_two_bg);
			findMenuTexts()[0].setTextColor(Color.WHITE);
			findMenuTexts()[1].setTextColor(Color.WHITE);
			findMenuTexts()[2].setTextColor(Color.WHITE);
			findMenuTexts()[3].setTextColor(Color.WHITE);
			break;
		}
	}//applyTheme
	
	@Override
	public void PostUpdateChoiceResponse(JSONObject response) {
		//Nothing to do here...	
	}
	
	@Override
	public void checkUpdateResponse(KirinCheckState response, HashMap info) {
		//Nothing to do here...	
	}
	
	@Override
	public void onClick(View v) {
			Intent intent = new Intent();
		// The font, search and list actions each finish this activity after starting the next one.
		switch (v.getId()) {
		case R.id.setfont_layout:
			intent.putExtra("contentid", content.getId());
			intent.setClass(this, PageStyleActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.collec_layout:
			// Collecting happens at once, but uncollecting goes through a confirm dialog.
			if ( content.getCollectState() == 1 ) {
				showCollectDialog (  );
			} else {
				// The model and icon change only if the database reports an updated row.
				int mark = database.updateOperateOne ( content.getId(), 1 );
				if ( mark > 0 ) {
					content.setCollectState(1);
					updateCollectIcon ( 1 );
				} 
			}
			break;
		case R.id.search_layout:
			intent.putExtra("textread", "");
			intent.setClass(this, ExpandableActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.uppage_layout:
			intent.putExtra("typeid", content.getTypeId());
			intent.putExtra("pageindex", content.getPageIndex());
			intent.putExtra("pcgg", 0);
			intent.setClass(this, ListTypeActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_text_read);
		ActivityStackApplication.getInstance().addActivity ( this );
		settings = AppStorage.getTextStyle(this);//获取阅读字体样式
		applyTheme ( settings[2] );//设置主题
		// Requires extras on the intent; a missing contentid key yields 0.
		contentId = this.getIntent().getExtras().getInt("contentid");
		titleView = (TextView)findViewById(R.id.title_tv);
		titleView.setTextColor(settings[0]);
		titleView.setTextSize(settings[1]);
		contentView = ( TextView )findViewById(R.id.textread_tv);
		contentView.setTextColor(settings[0]);
		contentView.setTextSize(settings[1]);
		progressBar = (ProgressBar)findViewById(R.id.laborBar);
		progressBar.setVisibility(View.GONE);
		if ( loadContent ( contentId ) ) {
			// Indeterminate and not cancelable, so it blocks until the handler dismisses it.
			loadingDialog = ProgressDialog.show( this, "", "数据加载，请稍等...", true, false);
			if ( AppUtils.isNetworkAvailable(this) ) {
				new Thread(new ContentFetchTask ( this, content )).start();
			} else {
				// Without a network, the error path runs straight away through the handler, which
				// dismisses the dialog.
				postMessage(0);
			}//if else
		}//if
		LinearLayout setfont_layout = ( LinearLayout )findViewById(R.id.setfont_layout);
		LinearLayout collec_layout  = ( LinearLayout )findViewById(R.id.collec_layout);
		LinearLayout search_layout  = ( LinearLayout )findViewById(R.id.search_layout);
		LinearLayout uppage_layout  = ( LinearLayout )findViewById(R.id.uppage_layout);
		setfont_layout.setOnClickListener(this);
		collec_layout.setOnClickListener(this);
		search_layout.setOnClickListener(this);
		uppage_layout.setOnClickListener(this);
	}//onCreate 
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu creation and item handling are delegated to OptionsMenuHandler;
		// onOptionsItemSelected relies on this having run.
		optionsMenu = new OptionsMenuHandler(this);
		return optionsMenu.createMenu(menu);
	}//onCreateOptionsMenu 
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return optionsMenu.handleMenuItem(item);
	}//onOptionsItemSelected
	
	@Override
	public void onPause() {
		super.onPause();
		// Reports pause and resume to the statistics service.
		StatService.onPause(this);
	}//onPause
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}//onResume
	
	@Override
	protected void onStop() {		 
		// Records the article as last read for the pull-down menu's last-article button.
		AppStorage.saveLastRead(this, content.getId());
		super.onStop();
	}//onStop
	
}//TextReadActivity
