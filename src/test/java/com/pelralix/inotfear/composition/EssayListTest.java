/*
 * Tests of one type's essay list: fetching pages from SiteServer on first open, paging, search
 * within the type, a refresh that adds newer entries and moves the oldest to page two, and opening
 * an entry. Each test starts the server and runs firstRun. Loading runs on background threads, so
 * tests wait with waitFor for the adapter to reach a given count.
 */
package com.pelralix.inotfear.composition;

import static com.pelralix.inotfear.composition.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelralix.cache.ContentDao;
import com.pelralix.model.ContentItem;
import com.pelralix.stubs.SiteServer;
import com.pelralix.support.AppStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EssayListTest {
	private SiteServer server;
	private ContentDao dao;

	@Before
	public void setUp() throws Exception {
		server = SiteServer.start();
		firstRun();
		dao = new ContentDao(context());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static ListTypeActivity open(int typeId) {
		Intent intent = new Intent(context(), ListTypeActivity.class).putExtra("typeid", typeId);
		return Robolectric.buildActivity(ListTypeActivity.class, intent).setup().get();
	}

	static ListView list(ListTypeActivity activity) {
		return activity.findViewById(R.id.listtype_lv);
	}

	static String rowTitle(ListView list, int position) {
		// Builds the row fresh from the adapter, so rows that are not laid out work too.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.titleText)).getText().toString();
	}

	private void storeOld(int count) {
		for (int i = 0; i < count; i++) {
			ContentItem item = new ContentItem();
			item.setTypeId(1);
			item.setTitle("旧文" + i);
			item.setUrl("http://zuowen.example/chuyi/jixu/old" + i + ".shtml");
			// Item 0 has the newest issue date; for the others, 1+i/28 and 1+i%28 spread the dates
			// over months, so i=29 gives month 2, day 2.
			item.setIssueDate(i == 0 ? "2026-03-01" : String.format("2025-%02d-%02d", 1 + i / 28, 1 + i % 28));
			item.setPageIndex(1);
			dao.insertContent(item);
		}
	}

	@Test
	public void firstOpenFetchesPagesThenPagesAndSearchesInsideTheType() {
		ListTypeActivity activity = open(1);
		ListView list = list(activity);
		// Nothing is stored yet, so this open fetches; the first page holds 4 rows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertEquals("春天的校园", rowTitle(list, 0));

		activity.findViewById(R.id.nextpage_Btn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 4 && rowTitle(list, 0).equals("第一次做饭"));
		activity.findViewById(R.id.nextpage_Btn).performClick();
		assertEquals(text(R.string.nextText), latestToast());
		// Next on the last page toasts nextText, and pageIndex stays at 2.
		assertEquals(2, activity.pageIndex);

		activity.findViewById(R.id.previouspage_Btn).performClick();
		// Checked without waiting, so going back to page 1 needs no fetch.
		assertEquals("春天的校园", rowTitle(list, 0));
		activity.findViewById(R.id.previouspage_Btn).performClick();
		assertEquals(text(R.string.previousText), latestToast());

		EditText search = activity.findViewById(R.id.findwith_Text);
		search.setText("运动");
		activity.findViewById(R.id.search_Btn).performClick();
		// Only the one match within this type is listed.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("难忘的运动会", rowTitle(list, 0));
		search.setText("不存在");
		activity.findViewById(R.id.search_Btn).performClick();
		assertEquals(text(R.string.noSearchText), latestToast());
	}

	@Test
	public void withoutNetworkAnEmptyListShowsTheFailToast() {
		setNetwork(false);
		open(2);
		waitFor(() -> text(R.string.errorText).equals(latestToast()));
	}

	@Test
	public void refreshInsertsNewerEntriesWithTheBadgeAndMovesTheOldestForty() {
		storeOld(80);
		// An old saved update date makes this open a refresh.
		AppStorage.saveUpdateDate(context(), 1, "2000-1-1");
		ListTypeActivity activity = open(1);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// 80 old plus 3 new make 83: 43 stay on page 1 and the oldest 40 move to page 2.
		assertEquals(43, dao.loadContents(1, 1).size());
		assertEquals(40, dao.loadContents(1, 2).size());
		assertEquals(ListTypeActivity.getCurrentDate(), AppStorage.getUpdateDate(context(), 1));
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ListView list = list(activity);
		waitFor(() -> list.getAdapter().getCount() == 43);
		assertEquals("春天的校园", rowTitle(list, 0));
		View first = list.getAdapter().getView(0, null, list);
		// The newly fetched row shows the new badge; row 3, an old one, does not.
		assertEquals(View.VISIBLE, first.findViewById(R.id.newImg).getVisibility());
		View old = list.getAdapter().getView(3, null, list);
		assertEquals(View.INVISIBLE, old.findViewById(R.id.newImg).getVisibility());
	}

	@Test
	public void aRefreshFromPageTwoWithPageOneEmptyInsertsNothingAndEnds() {
		storeOld(1);
		// The only entry is moved to page 2, leaving page 1 empty.
		dao.updatePageIndex(1, 1, 2);
		Intent intent = new Intent(context(), ListTypeActivity.class).putExtra("typeid", 1).putExtra("pageindex", 2);
		ListTypeActivity activity = Robolectric.buildActivity(ListTypeActivity.class, intent).setup().get();
		// The update date changing to today marks the end of the refresh.
		waitFor(() -> ListTypeActivity.getCurrentDate().equals(AppStorage.getUpdateDate(context(), 1)));
		assertTrue(dao.loadContents(1, 1).isEmpty());
		// Nothing is added to page 1, and the list still shows the single page-2 entry.
		assertEquals(1, list(activity).getAdapter().getCount());
	}

	@Test
	public void aTypeIdOfZeroShowsNoListAndItsButtonsDoNothing() {
		ListTypeActivity activity = open(0);
		((EditText) activity.findViewById(R.id.findwith_Text)).setText("运动");
		activity.findViewById(R.id.search_Btn).performClick();
		activity.findViewById(R.id.nextpage_Btn).performClick();
		assertNull(list(activity).getAdapter());
		// With type 0 no adapter is set, and next page leaves pageIndex at 1.
		assertEquals(1, activity.pageIndex);
	}

	@Test
	public void tappingAnEntryMarksItReadAndOpensTheReader() {
		storeOld(1);
		ListTypeActivity activity = open(1);
		ListView list = list(activity);
		// The id of the first shown row, compared with the read state and with the intent's extra.
		int id = activity.pageItems.get(0).getId();
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

		// Tapping sets the read state to 1 and closes the list screen.
		assertEquals(1, dao.getContent(id).getReadState());
		Intent next = nextStarted(activity);
		assertEquals(TextReadActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getIntExtra("contentid", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTapAfterAnEmptyNextPageOrSearchOpensTheTappedRow() {
		ListTypeActivity first = open(1);
		waitFor(() -> list(first).getAdapter() != null && list(first).getAdapter().getCount() == 4);
		first.findViewById(R.id.nextpage_Btn).performClick();
		waitFor(() -> rowTitle(list(first), 0).equals("第一次做饭"));
		assertTapOpensSecondRowAfter(first, R.id.nextpage_Btn, R.string.nextText);
		// A freshly opened screen on page 1, so the search case does not depend on paging.
		assertTapOpensSecondRowAfter(open(1), R.id.search_Btn, R.string.noSearchText);
	}

	/** Presses the button with an unmatched search text, expects its toast, then taps row 1. */
	private void assertTapOpensSecondRowAfter(ListTypeActivity activity, int button, int toast) {
		((EditText) activity.findViewById(R.id.findwith_Text)).setText("不存在");
		activity.findViewById(button).performClick();
		assertEquals(text(toast), latestToast());
		ListView list = list(activity);
		// Read after the empty action: the adapter must still hold the rows shown before it, so
		// the tap opens the row that is on screen.
		int id = ((ContentItem) list.getAdapter().getItem(1)).getId();
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		assertEquals(1, dao.getContent(id).getReadState());
		assertEquals(id, nextStarted(activity).getIntExtra("contentid", 0));
	}
}
