/*
 * Shows stored items as a two-level expandable list whose source onCreate picks from the intent
 * extras: a title search, one of two special lists chosen by a button id, or only the empty-state
 * text. populateList groups neighbouring items that share a title, writes them into a tagged
 * JSON-style array and parses it back with AppStorage.parseTagEntries. It then splits the parsed
 * entries into per-group child lists. Group names and child content titles go to GroupAdapter, and
 * the matching content ids are kept in childIds. The header buttons and the child click listener
 * are wired at the end of onCreate whichever source was chosen.
 */
package com.pelralix.inotfear.composition;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;
import com.pelralix.adapter.GroupAdapter;
import com.pelralix.cache.ContentDao;
import com.pelralix.model.LinkItem;
import com.pelralix.support.ActivityStackApplication;
import com.pelralix.support.AppStorage;
import com.pelralix.support.AppUtils;
import com.pelralix.support.OptionsMenuHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可列表活动 类说明：显示二级列表，暂时无分页
 */
public class ExpandableActivity extends Activity implements CheckUpdateListener,
		PostChoiceListener {
	/**
	 * Created at field initialisation with this activity as its context; onCreate uses it for
	 * every query here.
	 */
	ContentDao articleStore = new ContentDao(this);
	/**
	 * Holds the last list onCreate loaded, raw and unconverted; it stays null in the textread
	 * branch.
	 */
	List results = null;
	List<List<String>> childIds = null;

	private ExpandableListView listView;
	TextView emptyText;

	private OptionsMenuHandler menuHelper;

	/**
	 * Only buttons[1] to buttons[3] get listeners, so the array must hold at least four views and
	 * buttons[0] is left as it is. The search listener receives the whole array and the context
	 * along with the activity.
	 */
	private void setupButtons(Context cx, View... buttons) {
		buttons[1].setOnClickListener(new SearchClickListener(this, buttons,cx));
		buttons[2].setOnClickListener(new EmptyClickListener(this));
		buttons[3].setOnClickListener(new MenuClickListener(this));
	}

	/**
	 * Callers pass a non-empty list, since the trailing-comma removal below expects at least one
	 * written object. Group changes are detected by comparing each title with the most recent
	 * group, so titles A, A, B, A give three groups [A, B, A] with tags 0, 0, 1, 1.
	 */
	final void populateList(List results) {
		emptyText.setVisibility(View.GONE);
		String title = "";
		LinkItem current;
		List group = new ArrayList();
		// Index in group of the group currently being filled; it moves up by one each time a new
		// title opens a group.
		int k = 0;
		StringBuffer data = new StringBuffer();
		data.append("[");
		for (int i = 0; i < results.size(); i++) {
			current = (LinkItem) results.get(i);
			title = current.getTitle();
			data.append("{");
			// The first item always opens group 0 and is tagged 0, which the parse loop below
			// relies on to avoid pushing an empty child list first.
			if (i == 0) {
				group.add(title);
				data.append("tag:").append(0).append(",");
				// String values go through JSONObject.quote, so titles containing quotes or
				// backslashes still give parseable text.
				data.append("tn:").append(JSONObject.quote(current.getTypeName()))
				.append(",");
				data.append("ti:").append(JSONObject.quote(current.getContentTitle())).append(",");
				data.append("id:").append(current.getContentId());
			} else {
				if (group.get(k).equals(title)) {
					data.append("tag:").append(0).append(",");
					data.append("tn:").append(JSONObject.quote(current.getTypeName()))
							.append(",");
					data.append("ti:").append(JSONObject.quote(current.getContentTitle())).append(",");
					data.append("id:").append(current.getContentId());
				} else {
					k++;
					group.add(title);
					// Tag 1 marks the first child of a new group; this is the only signal the
					// second loop has of a group boundary.
					data.append("tag:").append(1).append(",");
					data.append("tn:").append(JSONObject.quote(current.getTypeName()))
							.append(",");
					data.append("ti:").append(JSONObject.quote(current.getContentTitle())).append(",");
					data.append("id:").append(current.getContentId());
				}
			}
			data.append("},");
		}
		// Removes the comma left after the final "}", so the array ends "...}]".
		data.deleteCharAt(data.length() - 1);
		data.append(']');
		try {
			List raw = AppStorage.parseTagEntries(data.toString());
			List temp = new ArrayList();
			List itemTitle = new ArrayList();
			// childIds runs parallel to the adapter's children. childIds.get(g).get(c) is the
			// content id, as a string, of child c in group g.
			childIds = new ArrayList();
			List msgTitle = new ArrayList();
			List msgContentTitle = new ArrayList();
			List msgId = new ArrayList();
			if (raw.size() > 0) {
				int size = raw.size();
				LinkItem item;
				for (int i = 0; i < size; i++) {
					item = (LinkItem) raw.get(i);
					// An entry with tag 1 closes the lists gathered so far and starts new ones. The
					// first entry is always written with tag 0, so no empty list is pushed ahead
					// of it. Tags 0, 0, 1 give children [[a1, a2], [b1]].
					if (item.getTag() == 1) {
						temp.add(msgTitle);
						itemTitle.add(msgContentTitle);
						childIds.add(msgId);
						msgTitle = new ArrayList();
						msgContentTitle = new ArrayList();
						msgId = new ArrayList();
						msgTitle.add(item.getTitle());
						msgContentTitle.add(item.getContentTitle());
						msgId.add(String.valueOf(item.getContentId()));
					} else {
						msgTitle.add(item.getTitle());
						msgContentTitle.add(item.getContentTitle());
						msgId.add(String.valueOf(item.getContentId()));
					}
					if (i == size - 1) {
						temp.add(msgTitle);
						itemTitle.add(msgContentTitle);
						childIds.add(msgId);
					}
				}
			}
			// Group count comes from the first loop and child lists from the tags in the parsed
			// data; both split at the same title changes, so group g lines up with child list g.
			List groupList=new ArrayList();
			for (int i=0;i<group.size();i++){
				// Each group name is shown with three leading spaces.
				groupList.add("   "+group.get(i));
			}
			GroupAdapter adapter = new GroupAdapter(this,groupList,itemTitle);
			listView.setAdapter(adapter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_expandable);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		ActivityStackApplication.getInstance().addActivity(this);
		
		Intent intent = this.getIntent();
		// getExtras is read without a null check, so this activity must be started with extras.
		// The keys are tested in order: contenttitle, then btnid, then textread.
		Bundle bundle = intent.getExtras();

		listView = (ExpandableListView) this
				.findViewById(R.id.expandableListView);
		emptyText = (TextView) this.findViewById(R.id.default_tv);
		if (bundle.containsKey("contenttitle")) {
			results = articleStore
					.searchByTitle(bundle.getString("contenttitle"));
			if (results.size() != 0) {
				populateList(results);
			} else {
				AppUtils.showFailToast(this, R.string.noSearchText);
			}
		} else if (bundle.containsKey("btnid")) {
			if (bundle.getInt("btnid") == R.id.mycollect_btn) {
				results = articleStore
						.loadSpecialList(R.id.mycollect_btn);
				if (results.size() != 0) {
					populateList(results);
				} else {
					Toast.makeText(this, R.string.noCollecText,
								Toast.LENGTH_SHORT).show();
				}
			} else if(bundle.getInt("btnid") == R.id.readrecord_btn) {
				results = articleStore
						.loadSpecialList(R.id.readrecord_btn);
				if (results.size() != 0) {
					populateList(results);
				} else {
					Toast.makeText(this, R.string.noReadText,
								Toast.LENGTH_SHORT).show();
				}
			} 
		} else if (bundle.containsKey("textread")){
			emptyText.setVisibility(View.VISIBLE);
		}
		// Runs for every branch, including the ones where nothing was loaded.
		setupButtons(this, AppUtils.findHeaderViews(this));
		listView.setOnChildClickListener(new ExpandableChildClickListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// menuHelper is assigned here, so onOptionsItemSelected depends on the menu having been
		// created first.
		menuHelper = new OptionsMenuHandler(this);
		return menuHelper.createMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return menuHelper.handleMenuItem(item);
	}
	
	@Override
	public void PostUpdateChoiceResponse(JSONObject response) {}

	@Override
	public void checkUpdateResponse(KirinCheckState response, HashMap true_info) {}
	
	@Override 
	public void onPause() { 
	    super.onPause(); 
	    // StatService.onPause and onResume are paired with the lifecycle so the statistics service
	    // sees each time the page is shown or hidden.
	    StatService.onPause(this); 
	} 
	@Override 
	public void onResume() { 
	    super.onResume(); 
	    StatService.onResume(this); 
	}

}
