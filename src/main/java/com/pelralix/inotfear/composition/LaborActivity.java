/*
 * Shows a grid of categories loaded from the local store for the "dataid" extra. loadItems fetches
 * CardItem records into the items field and converts each into a PhotoItem that ItemAdapter
 * renders with the gvlaboritem layout. The grid click listener and the header-button listeners are
 * wired after the adapter is set. The back key finishes the activity directly.
 */
package com.pelralix.inotfear.composition;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;
import com.pelralix.adapter.ItemAdapter;
import com.pelralix.cache.ContentDao;
import com.pelralix.model.CardItem;
import com.pelralix.model.PhotoItem;
import com.pelralix.support.ActivityStackApplication;
import com.pelralix.support.AppUtils;
import com.pelralix.support.OptionsMenuHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 劳动活动 类说明：显示所有劳动类别
 */
public class LaborActivity extends Activity implements CheckUpdateListener,
		PostChoiceListener {

	private GridView gridView;

	List<CardItem> items;

	private OptionsMenuHandler menuHelper;

	/**
	 * 加载项目
	 * 
	 * @param dataId
	 *            加载方式
	 * @return 劳动项目对象列表
	 */
	private List loadItems(int dataId) {
		// Copies each stored CardItem into a PhotoItem for the grid. Id becomes position, typeName
		// becomes name, and image becomes bitmap. The items field keeps the store's list in the
		// same order, so grid index i matches items.get(i).
		List types = new ArrayList();
		ContentDao articleStore = new ContentDao(this);
		// items is replaced on each call; the grid click listener receives this activity, and
		// items keeps the grid order.
		items = articleStore.loadTypes(this, dataId);
		PhotoItem type;
		CardItem item;
		for (int i = 0; i < items.size(); i++) {
			type = new PhotoItem();
			item = items.get(i);
			type.setPosition(item.getId());
			type.setName(item.getTypeName());
			type.setBitmap(item.getImage());
			types.add(type);
		}
		return types;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_labor);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		ActivityStackApplication.getInstance().addActivity(this);

		Bundle bundle = this.getIntent().getExtras();
		// getInt returns 0 when the extra is missing, but getExtras itself must not be null.
		int dataId = bundle.getInt("dataid");

		gridView = (GridView) findViewById(R.id.labor_gv);
		gridView.setAdapter(new ItemAdapter(this,
				loadItems(dataId), R.layout.gvlaboritem));
		// Header buttons are bound through AppUtils here, unlike ExpandableActivity, which wires
		// its own listeners.
		AppUtils.bindClickListeners(this, AppUtils.findHeaderViews(this));
		gridView.setOnItemClickListener(new LaborItemClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menuHelper = new OptionsMenuHandler(this);
		return menuHelper.createMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return menuHelper.handleMenuItem(item);
	}

	/**
	 * Every key returns false and super is never called, so the Activity's own key handling does
	 * not run here; back is acted on only through finish.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	@Override
	public void PostUpdateChoiceResponse(JSONObject response) {
	}

	@Override
	public void checkUpdateResponse(KirinCheckState response, HashMap true_info) {
	}
	
	@Override 
	public void onPause() { 
	    super.onPause(); 
	    // Paired with StatService.onResume so the statistics service records each visit to this
	    // screen.
	    StatService.onPause(this); 
	} 
	@Override 
	public void onResume() { 
	    super.onResume(); 
	    StatService.onResume(this); 
	} 

}
