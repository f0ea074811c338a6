/*
 * Lists the articles of one category page by page from the local store, with previous, next and
 * in-category search. When the local page is empty or stale and the network is up, a
 * ListPageLoader thread fetches data. postMessage queues numbered messages on a ListTypeHandler,
 * and postMessage(0) is sent on every path here where the network is down. updateArticles merges
 * articles newer than the local issue date, then trimCache may push older content to later pages
 * and shows the update dialog. pageIndex, category, pageItems and loadingDialog are shared state:
 * onCreate and onClick change them, and the loader and handler receive this activity.
 */
package com.pelralix.inotfear.composition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;
import com.pelralix.adapter.ContentAdapter;
import com.pelralix.cache.ContentDao;
import com.pelralix.model.CardItem;
import com.pelralix.model.ContentItem;
import com.pelralix.support.ActivityStackApplication;
import com.pelralix.support.AppStorage;
import com.pelralix.support.AppUtils;
import com.pelralix.support.OptionsMenuHandler;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 列表活动 类说明：显示某一劳动项目的论文列表 
 */
@SuppressLint("HandlerLeak")
public class ListTypeActivity extends Activity implements View.OnClickListener,
		CheckUpdateListener, PostChoiceListener {

	private Button prevButton, searchButton, nextButton;
	private EditText searchEdit;
	private ProgressBar progressBar;

	ContentDao articleStore = new ContentDao(this);
	/**
	 * Read from the "typeid" extra; getType(typeId, 0) turns it into category, which stays null
	 * when the store has no such type.
	 */
	private int typeId = 0;
	private CardItem category = null;
	ProgressDialog loadingDialog = null;
	/**
	 * Holds the items currently shown, whether they came from a page load or from a search.
	 */
	List<ContentItem> pageItems = null;
	List cachedItems = null;
	/**
	 * Starts at 1 and may be replaced by the "pageindex" extra; onClick keeps it at 1 or above.
	 */
	int pageIndex = 1;

	private ListView listView;

	private OptionsMenuHandler menuHelper;

	/**
	 * The handler receives this activity, so messages it handles can act on this instance.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new ListTypeHandler(this);

	/**
	 * 转换时间格式
	 * 
	 * @param str
	 *            输入时间字符串
	 * @return Date 输出时间
	 * @throws ParseException
	 *             转换异常
	 * */
	@SuppressLint("SimpleDateFormat")
	private static java.sql.Date parseDate(String str) throws ParseException {
		// The text must start with a year-month-day date with hyphens, otherwise ParseException is
		// thrown.
		java.util.Date date = new SimpleDateFormat("yyyy-MM-dd").parse(str);
		return new java.sql.Date(date.getTime());
	}

	/**
	 * 更新文章列表
	 * 
	 * @param list
	 *            待更新的文章列表
	 * 
	 * */
	void updateArticles(List list) {
		// Inserts only articles dated strictly after the newest local issue date, so same-day
		// articles are skipped. The date is compared against the issue date, which must hold a
		// yyyy-MM-dd date. With no local date on page 1 nothing is inserted.
		boolean flag = false;
		Date localDate = null;
		int tag = -1;
		// The loop body runs at most once: it breaks on an empty local date, or sets flag before
		// doing its work, or returns on a parse error.
		while (!flag) {
			String startTime = articleStore.getLatestIssueDate(
					category.getId(), 1);
			if ((startTime == null) || (startTime.equals("")))
				break;
			flag = true;
			try {
				localDate = parseDate(startTime);
				for (Object obj : list) {
					ContentItem item = (ContentItem) obj;
					Date current = parseDate(item.getIssueDate());
					// Inserts only articles dated strictly after the local date; an article with
					// the same date is skipped.
					if (current.after(localDate)) {
						// tag works as a one-shot switch: -1 before the first insert, -2 after, so
						// updateTagByType runs once per call and only when something is inserted.
						if (tag == -1) {
							articleStore.updateTagByType(category.getId(), 0);
							tag = -2;
						}
						articleStore.insertContent(item);
					}
				}
				// Trimming and the update dialog happen only when at least one article was
				// inserted.
				if (tag == -2) {
					trimCache();
				}
			} catch (ParseException e) {
				return;
			}
		}
		// Reached when there was no local date or when the pass finished, and records today's date
		// for the category.
		AppStorage.saveUpdateDate(this, category.getId(), getCurrentDate());
	}

	/**
	 * 加载某页数据
	 * 
	 * @param index
	 *            页码
	 * @return boolean 该页是否没有数据
	 */
	boolean loadPage(int index) {
		// Replaces pageItems even when the page is empty, but the adapter is swapped only when the
		// page has items, so an empty page leaves the old rows on screen.
		pageItems = articleStore.loadContents(category.getId(),
				index);
		if (pageItems.size() == 0) {
			return true;
		}
		listView.setAdapter(new ContentAdapter(this,
				pageItems, R.layout.listtype_item));
		return false;
	}

	/**
	 * 裁剪缓存
	 */
	private void trimCache() {
		int id = category.getId();
		int min = 1;
		List temp = articleStore.loadContents(id, min);
		int total = temp.size();
		// Trimming starts at 80 items on page 1. With 100 items, pages from the highest down to 2
		// are each moved up by one, then the items at positions 60 to 99 in the returned order are
		// moved to the freed page 2, leaving 60 on page 1.
		if (total >= 80) {
			int max = articleStore.getMaxPageIndex(id);
			// Renumbering runs from the highest page down so each page moves into a number already
			// vacated, and no two pages share an index midway.
			for (int i = max; i > min; i--) {
				articleStore.updatePageIndex(id, i, i + 1);
			}
			for (int i = total - 40; i < total; i++) {
				ContentItem newer = (ContentItem) temp.get(i);
				articleStore.updateContentPage(newer.getId(), 2);
			}
		}
		// The dialog is shown whether or not any trimming happened.
		showUpdateDialog();
	}

	final void postMessage(int msgId) {
		Message msg = new Message();
		// Only the what field is set; the handler decides by this id alone.
		msg.what = msgId;
		handler.sendMessage(msg);
	}

	/**
	 * 显示更新消息
	 */
	private void showUpdateDialog() {
		new AlertDialog.Builder(this)
				.setMessage("有作文更新,马上去看!")
				.setPositiveButton("嗯", new ListTypeDialogClickListener(this))
				.setNegativeButton("等会看", null).show();
	}

	/**
	 * 获取当前日期
	 * */
	static String getCurrentDate() {
		java.util.Date localDate = new java.util.Date();
		// Formatted with the default locale's date style; onCreate compares this text with the
		// saved update date, so both must come from this method for the comparison to match.
		return DateFormat.getDateInstance().format(localDate);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_list_type);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		ActivityStackApplication.getInstance().addActivity(this);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		progressBar = (ProgressBar) findViewById(R.id.laborBar);
		progressBar.setVisibility(View.GONE);

		prevButton = (Button) findViewById(R.id.previouspage_Btn);
		searchEdit = (EditText) findViewById(R.id.findwith_Text);
		searchButton = (Button) findViewById(R.id.search_Btn);
		nextButton = (Button) findViewById(R.id.nextpage_Btn);
		listView = (ListView) findViewById(R.id.listtype_lv);

		typeId = bundle.getInt("typeid");
		category = articleStore.getType(typeId, 0);
		// Without this extra the list opens on page 1.
		if (bundle.containsKey("pageindex")) {
			pageIndex = bundle.getInt("pageindex");
		}

		// With no category found, no page loads and the buttons are not wired.
		if (category != null) {
			boolean result = loadPage(pageIndex);
			if (!result) {
				// Page has local data: if the category was never updated, a fetch starts; if it
				// was updated on another day, a fetch starts only when on page 1. A same-day
				// update fetches nothing.
				if (AppUtils.isNetworkAvailable(this)) {
					String update_date = AppStorage.getUpdateDate(this, category.getId());
					String currentDate = ListTypeActivity.getCurrentDate();
					if (update_date.equals("")) {
						new Thread(new ListPageLoader(this, category,
								pageIndex, true)).start();
					} else if (!update_date.equals(currentDate)) {
						if (pageIndex == 1) {
							new Thread(new ListPageLoader(this, category,
									pageIndex, true)).start();
						}
					}
				} else {
					postMessage(0);
				}
			} else {
				// An empty page is fetched only for smallIndex 0. The dialog is not cancelable by
				// the user.
				if (category.getSmallIndex() == 0) {
					// The dialog is modal and not cancelable, so it stays until other code
					// dismisses it; without network postMessage(0) is queued instead of starting
					// the loader.
					loadingDialog = ProgressDialog.show(this, "", "数据加载，请稍等...",
							true, false);
					if (AppUtils.isNetworkAvailable(this)) {
						new Thread(new ListPageLoader(this, category,
								pageIndex, false)).start();
					} else {
						postMessage(0);
					}
				}
			}
			prevButton.setOnClickListener(this);
			searchButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
		}

		// Registered even when category is null, unlike the three buttons.
		listView.setOnItemClickListener(new ListTypeItemClickListener(this));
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

	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		case R.id.previouspage_Btn:
			if (pageIndex == 1) {
				Toast.makeText(this, R.string.previousText,
						Toast.LENGTH_SHORT).show();
			} else {
				pageIndex--;
				// The result of loadPage is ignored; pages below the current one are expected to
				// exist locally.
				loadPage(pageIndex);
			}
			break;
		case R.id.search_Btn:
			// A blank query only sets a hint. A search replaces the shown rows without changing
			// pageIndex, so the next paging step works from the page before the search.
			String text = searchEdit.getText().toString().trim();
			if (!text.equals("")) {
				pageItems = articleStore.searchContents(category.getId(),
						text);
				if (pageItems.size() != 0) {
					listView.setAdapter(new ContentAdapter(this,
							pageItems, R.layout.listtype_item));
				} else {
					Toast.makeText(this, R.string.noSearchText, Toast.LENGTH_SHORT).show();
				}
			} else {
				searchEdit.setHint(R.string.nullSearch);
			}
			break;
		case R.id.nextpage_Btn:
			// The index is raised before loading; when no further remote page exists it is lowered
			// again below, so pageIndex still names the page on screen.
			pageIndex++;
			boolean result = loadPage(pageIndex);
			if (result) {
				StringBuffer url = new StringBuffer();
				// Re-read from the store so the suffix is built on the stored type url, not on one
				// built by an earlier press.
				category = articleStore.getType(category.getId(), 0);
				int smallIndex = category.getSmallIndex();
				// A further remote page exists only while smallIndex is below bigIndex.
				if(smallIndex<category.getBigIndex()) {
					String typeUrl = category.getTypeUrl();
					// Drops the last six characters, assuming the type url ends in ".shtml".
					// "list.shtml" at smallIndex 1 becomes "list_2.shtml".
					url.append(typeUrl.substring(0, typeUrl.length()-6)).append("_")
					   .append(String.valueOf(smallIndex+1)).append(".shtml");
					// Only the in-memory category gets the new url; the store's copy is read again
					// on the next press.
					category.setTypeUrl(url.toString());
					loadingDialog = ProgressDialog.show(this, "", "数据加载，请稍等...",
							true, false);
					if (AppUtils.isNetworkAvailable(this)) {
						new Thread(new ListPageLoader(this, category,
								pageIndex, false)).start();
					} else {
						postMessage(0);
					}
				} else {
					// Reverts the increment made above so pageIndex points at the page still on
					// screen.
					pageIndex--;
					Toast.makeText(this, R.string.nextText,
							Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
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
	    StatService.onPause(this); 
	} 
	@Override 
	public void onResume() { 
	    super.onResume(); 
	    StatService.onResume(this); 
	} 
}
