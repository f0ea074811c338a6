/*
 * Tests of browsing: the main screen's four grids, tab highlighting, a grade's type grid, search
 * from the header and from the results screen, the history popup, feedback and both ways of
 * exiting. Each test runs firstRun, so categories and types are present. addEssays stores a small
 * fixed set of essays, and the searches and history lists are checked against their titles.
 * MainActivity's exit flags are static, so they are cleared before and after every test.
 */
package com.pelralix.inotfear.composition;

import static com.pelralix.inotfear.composition.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import com.pelralix.cache.ContentDao;
import com.pelralix.model.*;
import com.pelralix.support.AppStorage;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
	private ContentDao dao;
	/**
	 * Ids returned by insertContent, for checking which essay an intent opens.
	 */
	private int morning, argue, rain, outing;

	@Before
	public void setUp() {
		// The same clearing the After method does, run first so that no leftover flag affects this
		// test.
		resetExit();
		firstRun();
		dao = new ContentDao(context());
	}

	@After
	public void resetExit() {
		MainActivity.exitPressed = false;
		MainActivity.exitTimerStopped = false;
	}

	// 初一作文 has types 1 to 3, 中考满分 type 19
	private void addEssays() {
		morning = essay(1, "春天的早晨");
		argue = essay(2, "论春天");
		rain = essay(1, "春雨");
		outing = essay(19, "春游");
		// Contains no 春, so it never appears in any search or list below.
		essay(3, "秋叶");
	}

	private int essay(int typeid, String title) {
		return (int) dao.insertContent(new ContentItem(0, typeid, title, "url", 0, 0, 1));
	}

	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static Intent started(Activity from, Class<?> type) {
		Intent i = nextStarted(from);
		// Checks the target screen first, so a wrong screen fails here and not on a missing extra.
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	private static int extra(Activity from, Class<?> type, String key) {
		return started(from, type).getIntExtra(key, 0);
	}

	private static TextView nameText(AdapterView<?> grid, int pos) {
		// Builds a new row from the adapter instead of reading a laid-out child, so rows that are
		// off screen work too.
		return grid.getAdapter().getView(pos, null, grid).findViewById(R.id.nameText);
	}

	private static void tap(AdapterView<?> grid, int pos) {
		// The view is null, so the click handler has only the position and id to go by.
		grid.performItemClick(null, pos, pos);
	}

	private static String shown(Activity e) {
		ExpandableListView list = e.findViewById(R.id.expandableListView);
		ExpandableListAdapter a = list.getExpandableListAdapter();
		StringBuilder s = new StringBuilder();
		for (int g = 0; a != null && g < a.getGroupCount(); g++) {
			// The group view's first child is read as the title text, for example "   初一作文[3]".
			s.append(((TextView) ((ViewGroup) a.getGroupView(g, false, null, list)).getChildAt(0)).getText());
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				// Children follow the title as {a,b}, so two groups render as Title{a,b}Title{c};
				// a missing adapter gives "".
				s.append(c == 0 ? "{" : ",").append(a.getChild(g, c));
			}
			s.append("}");
		}
		return s.toString();
	}

	private static EditText search(Activity a, String text) {
		EditText field = a.findViewById(R.id.findwith_header_Text);
		field.setText(text);
		a.findViewById(R.id.search_header_Btn).performClick();
		return field;
	}

	private static void history(Activity a, int buttonId) {
		a.findViewById(R.id.history_header_Btn).performClick();
		// The application's latest popup is the history menu; a click on one of its buttons must
		// dismiss it.
		PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(buttonId).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void mainGridsShowTheCategoriesAndOpenGradesAndTypes() {
		MainActivity m = main();
		int[] grids = {R.id.one_gridView, R.id.two_gridView, R.id.three_gridView, R.id.four_gridView};
		// For each page: the grid size, the position tapped and the id the tap must send. Tapping
		// position 2 of page 0 must start LaborActivity with dataid 3; the other pages start
		// ListTypeActivity with a typeid.
		int[] sizes = {6, 8, 12, 9}, taps = {2, 1, 11, 8}, opens = {3, 20, 38, 47};
		for (int p = 0; p < 4; p++) {
			AdapterView<?> grid = m.pageViews.get(p).findViewById(grids[p]);
			var rows = dao.loadPages(m, p);
			assertEquals(sizes[p], grid.getCount());
			for (int i = 0; i < sizes[p]; i++) {
				TextView name = nameText(grid, i);
				assertEquals(((PhotoItem) rows.get(i)).getName(), name.getText().toString());
				// Names are hidden on the first page only.
				assertEquals(p == 0 ? View.INVISIBLE : View.VISIBLE, name.getVisibility());
			}
			tap(grid, taps[p]);
			assertEquals(opens[p], p == 0 ? extra(m, LaborActivity.class, "dataid")
					: extra(m, ListTypeActivity.class, "typeid"));
		}
	}

	@Test
	public void tabClicksAndPageChangesMoveTheHighlightedTab() {
		MainActivity m = main();
		int[] tabs = {R.id.menu_one, R.id.menu_two, R.id.menu_three, R.id.menu_four};
		// {0, i}: tab i is clicked; {1, i}: the pager moves to page i
		for (int[] step : new int[][] {{1, 0}, {0, 2}, {1, 1}, {0, 3}, {1, 2}, {0, 0}}) {
			if (step[0] == 0) {
				m.findViewById(tabs[step[1]]).performClick();
			} else {
				m.viewPager.setCurrentItem(step[1]);
			}
			for (int i = 0; i < 4; i++) {
				assertEquals("tab " + i, i == step[1] ? R.drawable.nav_menu_bg : R.drawable.menu,
						shadowOf(m.findViewById(tabs[i]).getBackground()).getCreatedFromResId());
			}
			assertEquals(step[1], m.selectedMenu);
			assertEquals(step[1], m.viewPager.getCurrentItem());
		}
	}

	@Test
	public void gradeScreenShowsItsTypesOpensOneAndBackCloses() {
		LaborActivity l = start(LaborActivity.class, new Intent(context(), LaborActivity.class).putExtra("dataid", 1));
		AdapterView<?> grid = l.findViewById(R.id.labor_gv);
		String[] titles = {"初一记叙文", "初一议论文", "初一说明文"};
		assertEquals(3, grid.getCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], nameText(grid, i).getText().toString());
			assertEquals(View.VISIBLE, nameText(grid, i).getVisibility());
		}
		tap(grid, 1);
		// Position 1 of grade 1 opens type 2.
		assertEquals(2, extra(l, ListTypeActivity.class, "typeid"));
		assertFalse(l.isFinishing());
		// Back finishes this screen at once, without the warning the main screen gives.
		l.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(l.isFinishing());
	}

	@Test
	public void headerSearchListsMatchesAndAChildOpensTheEssay() {
		addEssays();
		MainActivity m = main();
		// A blank query starts nothing and puts nullSearch into the field's hint.
		assertEquals(text(R.string.nullSearch), search(m, "   ").getHint().toString());
		assertNull(nextStarted(m));
		// The query is trimmed, so "  春 " arrives as "春", and the field is emptied once the search
		// starts.
		assertEquals("", search(m, "  春 ").getText().toString());
		Intent intent = started(m, ExpandableActivity.class);
		assertEquals("春", intent.getStringExtra("contenttitle"));

		ExpandableActivity e = start(ExpandableActivity.class, intent);
		// Matches are grouped by category with counts; 秋叶 has no 春 and is left out.
		assertEquals("   初一作文[3]{春天的早晨,论春天,春雨}   中考满分[1]{春游}", shown(e));
		ExpandableListView list = e.findViewById(R.id.expandableListView);
		list.expandGroup(0);
		// With group 0 expanded, position 0 is its header, 1 is 春天的早晨 and 2 is 论春天, so argue
		// opens.
		list.performItemClick(null, 2, 1);
		assertEquals(argue, extra(e, TextReadActivity.class, "contentid"));
		assertTrue(e.isFinishing());

		search(m, "冬");
		e = start(ExpandableActivity.class, started(m, ExpandableActivity.class));
		// An empty result shows noSearchText in a toast whose own view starts with an image, and
		// the list stays empty.
		assertEquals(text(R.string.noSearchText), latestToast());
		assertTrue(((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0) instanceof ImageView);
		assertEquals("", shown(e));
	}

	@Test
	public void resultsScreenSearchReplacesTheList() {
		addEssays();
		// An empty textread extra opens the screen with nothing listed, so the default text view
		// shows.
		ExpandableActivity e = start(ExpandableActivity.class,
				new Intent(context(), ExpandableActivity.class).putExtra("textread", ""));
		View empty = e.findViewById(R.id.default_tv);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals(text(R.string.nullSearch), search(e, " ").getHint().toString());

		assertEquals("", search(e, "春游").getText().toString());
		assertEquals("   中考满分[1]{春游}", shown(e));
		assertEquals(View.GONE, empty.getVisibility());
		search(e, "春天");
		assertEquals("   初一作文[2]{春天的早晨,论春天}", shown(e));
		// A blank query here changes nothing, and the default view stays hidden.
		search(e, " ");
		assertEquals(View.GONE, empty.getVisibility());
		search(e, "冬");
		assertEquals(text(R.string.noSearchText), latestToast());
		// A search with no match only toasts; the earlier results stay.
		assertEquals("   初一作文[2]{春天的早晨,论春天}", shown(e));
	}

	@Test
	public void historyMenuWithNothingStoredToasts() {
		MainActivity m = main();
		int[] buttons = {R.id.mycollect_btn, R.id.readrecord_btn, R.id.lasttime_btn};
		int[] toasts = {R.string.noCollecText, R.string.noReadText, R.string.noLastText};
		for (int i = 0; i < 3; i++) {
			history(m, buttons[i]);
			assertEquals(text(toasts[i]), latestToast());
			assertNull(nextStarted(m));
		}
	}

	@Test
	public void historyMenuOpensCollectionReadRecordsAndLastRead() {
		addEssays();
		dao.updateOperateOne(rain, 1);
		dao.updateOperateOne(outing, 1);
		// The read times make outing the newest, then argue, then morning.
		dao.updateContentState(morning, 1, "2024-03-01 08:00");
		dao.updateContentState(outing, 1, "2024-03-03 08:00");
		dao.updateContentState(argue, 1, "2024-03-02 08:00");
		AppStorage.saveLastRead(context(), argue);
		MainActivity m = main();

		history(m, R.id.mycollect_btn);
		ExpandableActivity e = start(ExpandableActivity.class, started(m, ExpandableActivity.class));
		assertEquals(R.id.mycollect_btn, e.getIntent().getIntExtra("btnid", 0));
		assertEquals("   初一作文[1]{春雨}   中考满分[1]{春游}", shown(e));

		history(e, R.id.readrecord_btn);
		e = start(ExpandableActivity.class, started(e, ExpandableActivity.class));
		assertEquals(R.id.readrecord_btn, e.getIntent().getIntExtra("btnid", 0));
		// Newest first: outing's group leads, and argue comes before morning inside the first
		// grade.
		assertEquals("   中考满分[1]{春游}   初一作文[2]{论春天,春天的早晨}", shown(e));

		history(e, R.id.lasttime_btn);
		// The last-read entry opens the essay saved by saveLastRead straight away, with no list in
		// between.
		assertEquals(argue, extra(e, TextReadActivity.class, "contentid"));
	}

	@Test
	public void feedbackFromTheOptionsMenuSendsOnlyTextAndCloses() {
		MainActivity m = main();
		m.openOptionsMenu();
		// Clicks the options menu item whose id is 2.
		shadowOf(m).clickMenuItem(2);
		Intent intent = started(m, SeedbackActivity.class);
		SeedbackActivity s = start(SeedbackActivity.class, intent);
		EditText message = s.findViewById(R.id.message_tv);
		// A message of only spaces is refused with nullstr, and the screen stays open.
		message.setText("  ");
		s.findViewById(R.id.sendok_btn).performClick();
		assertEquals(text(R.string.nullstr), latestToast());
		assertFalse(s.isFinishing());
		message.setText("很好用");
		s.findViewById(R.id.sendok_btn).performClick();
		assertEquals(text(R.string.okstr), latestToast());
		assertTrue(s.isFinishing());
		// The same intent makes a fresh screen, so the close button is tested on its own.
		s = start(SeedbackActivity.class, intent);
		s.findViewById(R.id.sendclose_btn).performClick();
		assertTrue(s.isFinishing());
	}

	@Test
	public void exitFromTheOptionsMenuFinishesTheScreensAndExits() {
		// A second main screen shows that the exit also finishes a screen that is not in front.
		MainActivity other = main(), m = main();
		m.openOptionsMenu();
		shadowOf(m).clickMenuItem(3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertExits(() -> {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// Idling inside the action lets work posted to the main thread reach System.exit while
			// exits are blocked.
			shadowOf(Looper.getMainLooper()).idle();
		});
		assertTrue(m.isFinishing());
		assertTrue(other.isFinishing());
	}

	@Test
	public void backOnceWarnsAndTwiceExits() {
		MainActivity m = main();
		try {
			assertTrue(m.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
			assertEquals("在点击一次退出！", latestToast());
			assertFalse(m.isFinishing());
			assertExits(() -> m.onKeyDown(KeyEvent.KEYCODE_BACK, BACK));
			assertTrue(m.isFinishing());
		} finally {
			// The first press started exitTimer; cancelling it stops the reset task from firing
			// after the test.
			m.exitTimer.cancel();
		}
	}
}
