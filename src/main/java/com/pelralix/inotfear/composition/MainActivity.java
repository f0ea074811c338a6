/*
 * Builds a four-page swipeable home screen in which each page is inflated from its own layout and
 * holds a GridView. ContentDao fills each grid with items for index 0 to 3, and each grid gets its
 * own click-listener class. Four tab layouts get click listeners, and the first tab starts
 * highlighted to match page 0. The pager adapter and page-change listener both receive this
 * activity. Leaving the app takes two Back presses: the first shows a toast and schedules
 * exitTask, and the second, while exitPressed is still true, calls exitApp on
 * ActivityStackApplication. Baidu StatService is told of every pause and resume.
 */
package com.pelralix.inotfear.composition;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;

import com.pelralix.adapter.ItemAdapter;
import com.pelralix.cache.ContentDao;
import com.pelralix.model.PhotoItem;
import com.pelralix.support.ActivityStackApplication;
import com.pelralix.support.AppUtils;
import com.pelralix.support.OptionsMenuHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MainActivity extends Activity implements
		CheckUpdateListener, PostChoiceListener {

	/**
	 * Built as a field initializer with this activity, so it exists before onCreate runs and is
	 * ready when loadItems is called there.
	 */
	ContentDao itemLoader = new ContentDao(this);
	ViewPager viewPager;
	ArrayList<View> pageViews;
	LinearLayout[] menuLayouts;
	List<PhotoItem> listOne, listTwo, listThree, listFour;
	int selectedMenu = 0;
	/**
	 * Static, so the flag is shared by every MainActivity instance and outlives any single one;
	 * onKeyDown reads it to tell a first Back press from a second.
	 */
	static Boolean exitPressed = false;
	static Boolean exitTimerStopped = false;
	private GridView gridOne, gridTwo, gridThree, gridFour;
	private ViewGroup rootView;
	Timer exitTimer = new Timer();
	/**
	 * A single MainExitResetTask is made per activity instance, and onKeyDown hands this same
	 * object to exitTimer.
	 */
	TimerTask exitTask = new MainExitResetTask(this);
	private OptionsMenuHandler optionsHelper;


	/**
	 * The order of the returned list sets page indices 0 to 3, which onCreate relies on when it
	 * looks up each grid with pageViews.get(i). Views are inflated with no parent.
	 */
	private ArrayList createPageViews(LayoutInflater inflater) {
		ArrayList views = new ArrayList();
		View view1 = inflater.inflate(R.layout.activitymain_one_view, null);
		View view2 = inflater.inflate(R.layout.activitymain_two_view, null);
		View view3 = inflater.inflate(R.layout.activitymain_three_view, null);
		View view4 = inflater.inflate(R.layout.activitymain_four_view, null);

		views.add(view1);
		views.add(view2);
		views.add(view3);
		views.add(view4);
		return views;
	}

	/**
	 * Each index gets a different listener class, each given this activity; an index outside 0 to
	 * 3 binds nothing.
	 */
	private void bindGridItemClick(int index) {
		switch (index) {
			case 0 : gridOne.setOnItemClickListener(new MainDataItemClickListener(this));break;
			case 1 : gridTwo.setOnItemClickListener(new MainTypeItemClickListener(this));break;
			case 2 : gridThree.setOnItemClickListener(new MainExtraTypeItemClickListener(this));break;
			case 3 : gridFour.setOnItemClickListener(new MainItemClickListener(this));break;
		}
	}

	/**
	 * Indices 0 to 3 line up with the four tabs wired in bindMenuClicks; slot 4 is never filled
	 * and stays null.
	 */
	private LinearLayout[] findMenuLayouts() {
		LinearLayout layouts[] = new LinearLayout[5];
		layouts[0] = (LinearLayout) findViewById(R.id.menu_one);
		layouts[1] = (LinearLayout) findViewById(R.id.menu_two);
		layouts[2] = (LinearLayout) findViewById(R.id.menu_three);
		layouts[3] = (LinearLayout) findViewById(R.id.menu_four);
		return layouts;
	}

	/**
	 * For 0 to 3 the index is passed straight to loadPages; any other index returns the empty
	 * ArrayList made on the first line.
	 */
	private List loadItems(int index) {
		List items = new ArrayList();
		switch (index) {
			case 0 : items = itemLoader.loadPages(this, 0);break;
			case 1 : items = itemLoader.loadPages(this, 1);break;
			case 2 : items = itemLoader.loadPages(this, 2);break;
			case 3 : items = itemLoader.loadPages(this, 3);break;
		}
		return items;
	}

	private void bindMenuClicks() {
		menuLayouts[0].setOnClickListener(new MainFirstTabClickListener(this));
		menuLayouts[1].setOnClickListener(new MainSecondTabClickListener(this));
		menuLayouts[2].setOnClickListener(new MainThirdTabClickListener(this));
		menuLayouts[3].setOnClickListener(new MainFourthTabClickListener(this));
	}

	/**
	 * The update-check callbacks have empty bodies, so any response passed to them is ignored.
	 */
	public void PostUpdateChoiceResponse(JSONObject response) {
	}

	public void checkUpdateResponse(KirinCheckState response,
			HashMap info) {
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android requires window features to be requested before setContentView, or the request
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        LayoutInflater inflater = getLayoutInflater();
		pageViews = createPageViews(inflater);
		// The root layout is inflated by hand so the ViewPager can be found in it before it
		// becomes the content view.
		rootView = (ViewGroup)inflater.inflate(R.layout.activity_main,null);
		
		viewPager = (ViewPager)rootView.findViewById(R.id.guidePages);	
        setContentView(rootView);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ActivityStackApplication.getInstance().addActivity(this);
        
        menuLayouts = findMenuLayouts();
        // Tab 0 is highlighted at start because the pager opens on page 0.
        menuLayouts[0].setBackgroundResource(R.drawable.nav_menu_bg);
        bindMenuClicks();
        AppUtils.bindClickListeners(this,AppUtils.findHeaderViews(this));
        
        // Each grid is looked up inside its inflated page view rather than through the activity,
        // because the pages are not part of the content view at this point.
        gridOne = (GridView)pageViews.get(0).findViewById(R.id.one_gridView);
        gridTwo = (GridView)pageViews.get(1).findViewById(R.id.two_gridView);
        gridThree = (GridView)pageViews.get(2).findViewById(R.id.three_gridView);
        gridFour = (GridView)pageViews.get(3).findViewById(R.id.four_gridView);
        bindGridItemClick(0);
        bindGridItemClick(1);
        bindGridItemClick(2);
        bindGridItemClick(3);
        listOne = loadItems(0);
        gridOne.setAdapter(new ItemAdapter(this, listOne, R.layout.gridviewitem));
        listTwo = loadItems(1);
        gridTwo.setAdapter(new ItemAdapter(this, listTwo,R.layout.gridviewitem));
        listThree = loadItems(2);
        gridThree.setAdapter(new ItemAdapter(this, listThree,R.layout.gridviewitem));
        listFour = loadItems(3);
        gridFour.setAdapter(new ItemAdapter(this, listFour,R.layout.gridviewitem));

        viewPager.setCurrentItem(0);
        // The adapter and page-change listener each receive this activity.
        viewPager.setAdapter(new MainPagerAdapter(this));
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
    }
	
	/**
	 * The handler is created here, and onOptionsItemSelected uses it, so selection depends on the
	 * menu having been built first.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsHelper = new OptionsMenuHandler(this);
		return optionsHelper.createMenu(menu);
	}

	/**
	 * Trace: a first Back press sets exitPressed, shows a toast, schedules exitTask 3000 ms later
	 * unless exitTimerStopped is set, and consumes the key; a second press while exitPressed is
	 * still true calls exitApp. Every other key returns false, which leaves it unhandled here.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPressed) {
				exitPressed = true;
				Toast.makeText(this, "在点击一次退出！", Toast.LENGTH_LONG).show();
				if (!exitTimerStopped) {
					exitTimer.schedule(exitTask, 3000);
				}
				return true;
			} else {
				ActivityStackApplication.getInstance().exitApp();
			}
			return false;
		}
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return optionsHelper.handleMenuItem(item);
	}
	
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
