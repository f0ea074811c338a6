/*
 * Tests the reading screen against SiteServer, which stands in for the essay site. setUp starts
 * the server, which becomes the JVM's HTTP proxy, then runs first launch and opens a ContentDao.
 * tearDown stops the server, which clears the proxy properties. store() inserts an essay row that
 * has only a URL, so TextReadActivity has to fetch the text, and read() opens the reader on that
 * row's id. The tests cover fetching and caching the text, collecting and uncollecting,
 * remembering the last read essay, going back to the list, and the style screen.
 */
package com.pelralix.inotfear.composition;

import static com.pelralix.inotfear.composition.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingTest {
	/**
	 * With SiteServer as proxy, URLs under this host are answered from
	 * stubs/server/sites/zuowen.example, and any file missing there gets 404.
	 */
	private static final String ESSAYS = "http://zuowen.example/";
	private SiteServer server;
	private ContentDao dao;

	@Before
	public void setUp() throws Exception {
		// start() sets http.proxyHost and http.proxyPort, so every HTTP request made during a test
		// reaches this server until stop() in tearDown clears them.
		server = SiteServer.start();
		firstRun();
		dao = new ContentDao(context());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** An essay as the list page stores it: no text yet. */
	private int store(int typeId, String title, String path, int page) {
		ContentItem item = new ContentItem();
		item.setTypeId(typeId);
		item.setTitle(title);
		item.setUrl(ESSAYS + path);
		item.setIssueDate("2026-03-20");
		item.setPageIndex(page);
		// insertContent returns the new row id as a long. It is cast to int because the reader
		// takes an int "contentid" extra.
		return (int) dao.insertContent(item);
	}

	private static ActivityController<TextReadActivity> read(int contentId) {
		Intent intent = new Intent(context(), TextReadActivity.class).putExtra("contentid", contentId);
		// setup() takes the activity through create, start and resume before returning the
		// controller.
		return Robolectric.buildActivity(TextReadActivity.class, intent).setup();
	}

	private static TextView view(TextReadActivity activity, int id) {
		return activity.findViewById(id);
	}

	private static int background(View view) {
		// Returns the drawable resource id the background was created from, so tests can compare
		// it with R.drawable ids.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void anEssayIsFetchedOnceStoredAndShownInTheSavedStyle() {
		int id = store(1, "春天的校园", "chuyi/jixu/1008.shtml", 1);
		TextReadActivity activity = read(id).get();
		TextView body = view(activity, R.id.textread_tv);
		// The text is fetched asynchronously, so waitFor polls until the body is non-empty.
		waitFor(() -> body.getText().length() > 0);

		// The body must start with the essay's first paragraph and leave out the author and
		// next-essay text. The fetched text must also be written back to the row.
		assertTrue(body.getText().toString().startsWith("三月的校园里，操场边的柳树抽出了嫩绿的新芽。\n"));
		assertFalse(body.getText().toString().contains("作者"));
		assertFalse(body.getText().toString().contains("下一篇"));
		assertEquals(body.getText().toString(), dao.getContent(id).getText());
		TextView title = view(activity, R.id.title_tv);
		assertEquals("春天的校园", title.getText().toString());
		assertTrue(title.getPaint().isFakeBoldText());
		// No style has been chosen yet, so the reader shows what first run leaves: grey body text
		// at 16 and a bold title.
		assertEquals(Color.GRAY, body.getCurrentTextColor());
		assertEquals(16f, body.getTextSize(), 0.01f);

		// An essay of type 27 under another site path must be parsed into body text as well.
		int unit = store(27, "一件有趣的事", "danyuan/chuyi-shang/3001.shtml", 1);
		TextView unitBody = view(read(unit).get(), R.id.textread_tv);
		waitFor(() -> unitBody.getText().length() > 0);
		assertTrue(unitBody.getText().toString().startsWith("上个星期天，我和弟弟在家里给小狗洗澡。"));

		// This page is expected to fail to load, which the reader reports with the downloadFail
		// toast.
		read(store(1, "迟到的那一天", "chuyi/jixu/1001.shtml", 2));
		waitFor(() -> text(R.string.downloadFail).equals(latestToast()));
	}

	@Test
	public void collectUncollectRememberAndBackToTheList() {
		int id = store(1, "我的同桌", "chuyi/jixu/1007.shtml", 2);
		// The row already holds text, so the reader has nothing to fetch.
		dao.updateContentText("正文", id);
		ActivityController<TextReadActivity> controller = read(id);
		TextReadActivity activity = controller.get();
		View collect = activity.findViewById(R.id.menu_two_img);
		assertEquals(R.drawable.collec_one_bg, background(collect));

		// The first click collects at once: state becomes 1 and the icon turns to the filled one.
		// The second click asks for confirmation, and only the positive button clears the state,
		// which happens asynchronously and needs waitFor.
		activity.findViewById(R.id.collec_layout).performClick();
		assertEquals(1, dao.getContent(id).getCollectState());
		assertEquals(R.drawable.collec_one_ok_bg, background(collect));
		activity.findViewById(R.id.collec_layout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> dao.getContent(id).getCollectState() == 0);
		assertEquals(R.drawable.collec_one_bg, background(collect));

		// Pausing and stopping the reader stores this id as the last read essay.
		controller.pause().stop();
		assertEquals(id, AppStorage.getLastRead(context()));

		// The back-to-list control opens ListTypeActivity with the stored type 1 and page 2, and
		// finishes the reader.
		activity.findViewById(R.id.uppage_layout).performClick();
		Intent next = nextStarted(activity);
		assertEquals(ListTypeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("typeid", 0));
		assertEquals(2, next.getIntExtra("pageindex", 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theStyleScreenSavesColourSizeAndThemeOrGoesBackWithoutSaving() {
		int id = store(1, "妈妈的手", "chuyi/jixu/1005.shtml", 1);
		dao.updateContentText("正文", id);
		TextReadActivity reader = read(id).get();
		reader.findViewById(R.id.setfont_layout).performClick();
		Intent styleIntent = nextStarted(reader);
		assertEquals(PageStyleActivity.class.getName(), styleIntent.getComponent().getClassName());

		PageStyleActivity back = Robolectric.buildActivity(PageStyleActivity.class, styleIntent).setup().get();
		((RadioButton) back.findViewById(R.id.red_rb)).setChecked(true);
		// The back key discards the red choice. It reopens the reader on the same id, and the
		// stored text colour stays grey.
		back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(id, nextStarted(back).getIntExtra("contentid", 0));
		assertEquals(Color.GRAY, AppStorage.getTextStyle(context())[0]);

		PageStyleActivity style = Robolectric.buildActivity(PageStyleActivity.class, styleIntent).setup().get();
		((RadioButton) style.findViewById(R.id.red_rb)).setChecked(true);
		((RadioButton) style.findViewById(R.id.fontzize_three)).setChecked(true);
		// Tapping theme three answers with the add_dialog toast. The finish button then saves the
		// choices and starts the reader again.
		style.findViewById(R.id.style_two_img).performClick();
		style.findViewById(R.id.style_three_img).performClick();
		assertEquals(text(R.string.add_dialog), latestToast());
		style.findViewById(R.id.setfinish_btn).performClick();
		Intent readIntent = nextStarted(style);
		assertTrue(style.isFinishing());

		// The reader rebuilt from the returned intent shows the stored text in red at size 20. It
		// also shows theme two's assets: the read_text_pg background, white menu text and the
		// collec_two_bg icon.
		TextReadActivity styled = Robolectric.buildActivity(TextReadActivity.class, readIntent).setup().get();
		TextView body = view(styled, R.id.textread_tv);
		assertEquals("正文", body.getText().toString());
		assertEquals(Color.RED, body.getCurrentTextColor());
		assertEquals(20f, body.getTextSize(), 0.01f);
		assertEquals(R.drawable.read_text_pg, background(styled.findViewById(R.id.readbg_img)));
		assertEquals(Color.WHITE, view(styled, R.id.menu_one_tv).getCurrentTextColor());
		assertEquals(R.drawable.collec_two_bg, background(styled.findViewById(R.id.menu_two_img)));
	}
}
