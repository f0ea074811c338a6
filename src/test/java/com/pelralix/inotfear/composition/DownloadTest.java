/*
 * Tests of the download screen and of the login screen's start and back handling. A SiteServer is
 * started for each test. route and refuse swap the default ProxySelector so that paths with a
 * chosen prefix go to another port, and the rest go to the port in the http.proxyPort property;
 * tearDown puts the original selector back. Downloads go to the XueXi folder on the card, and
 * background work is awaited with waitFor. LoginActivity's exit flags are static, so they are
 * cleared around each test and its exitTimer is cancelled.
 */
package com.pelralix.inotfear.composition;

import static com.pelralix.inotfear.composition.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.*;
import android.view.*;
import android.widget.TextView;

import com.pelralix.stubs.SiteServer;
import com.pelralix.support.AppStorage;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

import org.json.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private SiteServer server;
	/**
	 * The selector in place before any test changes it.
	 */
	private final ProxySelector proxies = ProxySelector.getDefault();
	private LoginActivity login;

	@Before
	public void setUp() throws IOException {
		server = SiteServer.start();
		LoginActivity.exitPressed = false;
		LoginActivity.exitTimerArmed = false;
	}

	@After
	public void tearDown() {
		server.stop();
		ProxySelector.setDefault(proxies);
		if (login != null) {
			login.exitTimer.cancel();
		}
		LoginActivity.exitPressed = false;
		LoginActivity.exitTimerArmed = false;
	}

	/** Presses and releases Back; true if the press was consumed. */
	private static boolean back(Activity activity) {
		// Sends down then up like a real press; only the down result is returned, since that tells
		// whether the activity consumed it.
		boolean consumed = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return consumed;
	}

	private static DownloadActivity download(int action) {
		// The action extra picks which app the screen offers; 0 and 1 have different titles.
		Intent intent = new Intent().putExtra("action", action).setClass(context(), DownloadActivity.class);
		return Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
	}

	private static File card(String name) {
		// For example, card("UpdateDate") is where the fetched app list is saved.
		return new File(Environment.getExternalStorageDirectory(), "XueXi/" + name);
	}

	/** Requests whose path starts with the prefix go to a closed port, the rest to the server. */
	private static void refuse(String prefix) throws IOException {
		// Port 0 gets a free port, which closes when the try ends, so connections to it are
		// refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			route(prefix, socket.getLocalPort());
		}
	}

	/** Requests whose path starts with the prefix go to the given port, the rest to the server. */
	private static void route(String prefix, int other) {
		int open = Integer.getInteger("http.proxyPort");
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				// With prefix "/apk/", a path such as "/apk/zuowen_2.2.apk" goes to the other
				// port.
				int port = uri.getPath().startsWith(prefix) ? other : open;
				return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", port)));
			}
			public void connectFailed(URI uri, SocketAddress address, IOException e) {}
		});
	}

	private static List<String> hints(DownloadActivity activity) {
		List<String> hints = new ArrayList<>();
		((TextView) activity.findViewById(R.id.hint_tv)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				hints.add(s.toString());
			}
			public void afterTextChanged(Editable s) {}
		});
		return hints;
	}

	private static void assertInstallOffered(DownloadActivity activity, File apk) {
		// The download runs off the main thread; the screen finishing marks the end.
		waitFor(activity::isFinishing);
		Intent install = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void eachActionShowsItsTitlePictureAndText() {
		String[] titles = {"偶不怕作文", "迷你英语"};
		for (int action = 0; action < 2; action++) {
			DownloadActivity activity = download(action);
			TextView title = activity.findViewById(R.id.title_tv);
			assertEquals(titles[action], title.getText().toString());
			assertNotNull(title.getCompoundDrawables()[0]);
			assertTrue(((TextView) activity.findViewById(R.id.content_tv)).getText().length() > 0);
		}
	}

	@Test
	public void okSavesTheListDownloadsTheApkAndOffersItForInstall() throws Exception {
		mountCard();
		DownloadActivity activity = download(0);
		List<String> hints = hints(activity);
		activity.findViewById(R.id.sendok_btn).performClick();
		File apk = card("zuowen_2.2.apk");
		assertInstallOffered(activity, apk);
		// The saved file must be byte for byte what the server serves.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/sites/appdata.example/apk/zuowen_2.2.apk")),
				Files.readAllBytes(apk.toPath()));
		assertTrue(hints.toString(), hints.contains("应用已经下载：100%"));

		JSONArray list = new JSONArray(new String(Files.readAllBytes(card("UpdateDate").toPath()), "UTF-8"));
		assertEquals(2, list.length());
		String[] expected = {"1 zuowen_2.2.apk http://appdata.example/apk/zuowen_2.2.apk 2.2 2026-03-01",
				"2 english_1.1.apk http://appdata.example/apk/english_1.1.apk 1.1 2026-02-10"};
		for (int i = 0; i < 2; i++) {
			// As joined here, the stored appUrl holds the apk's file name and appName its address.
			JSONObject app = list.getJSONObject(i);
			assertEquals(expected[i], String.join(" ", app.getString("appId"), app.getString("appUrl"),
					app.getString("appName"), app.getString("appVersions"), app.getString("updateDate")));
		}
	}

	@Test
	public void anApkAlreadyOnTheCardIsOfferedWithoutDownloading() throws Exception {
		mountCard();
		File apk = card("english_1.1.apk");
		apk.getParentFile().mkdirs();
		// A file already at the target path: it must stay unchanged, and no hint with a percent
		// sign may appear, so nothing was downloaded.
		Files.write(apk.toPath(), "kept".getBytes());
		DownloadActivity activity = download(1);
		List<String> hints = hints(activity);
		activity.findViewById(R.id.sendok_btn).performClick();
		assertInstallOffered(activity, apk);
		assertEquals("kept", new String(Files.readAllBytes(apk.toPath())));
		assertFalse(hints.toString(), String.join("", hints).contains("%"));
	}

	@Test
	public void okWithoutNetworkOrCardToastsWhatIsMissing() {
		// The network is checked before the card: offline gives errorText, and online without a
		// mounted card gives sdcardStr.
		setNetwork(false);
		download(0).findViewById(R.id.sendok_btn).performClick();
		assertEquals(text(R.string.errorText), latestToast());

		setNetwork(true);
		download(0).findViewById(R.id.sendok_btn).performClick();
		assertEquals(text(R.string.sdcardStr), latestToast());
	}

	@Test
	public void aListOrApkThatCannotBeFetchedToastsFailText() throws Exception {
		mountCard();
		for (String unreachable : new String[] {"/index.htm", "/apk/"}) {
			refuse(unreachable);
			DownloadActivity activity = download(0);
			activity.findViewById(R.id.sendok_btn).performClick();
			waitFor(() -> text(R.string.failText).equals(latestToast()));
			// The list is saved only when the list page was fetched, so UpdateDate exists only in
			// the "/apk/" case.
			assertEquals(unreachable, unreachable.equals("/apk/"), card("UpdateDate").exists());
			assertNull(nextStarted(activity));
			assertFalse(activity.isFinishing());
			// Cleared so that the next round's waitFor cannot match this toast.
			ShadowToast.reset();
		}
	}

	@Test
	public void aListPageWithoutTheListOrACardThatCannotSaveItEndsTheWaitWithAToast() throws Exception {
		mountCard();
		HttpServer blank = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every path gets a page that holds no app list.
		blank.createContext("/", exchange -> {
			byte[] page = "<html><body>busy</body></html>".getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/html");
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		blank.start();
		route("/index.htm", blank.getAddress().getPort());
		DownloadActivity activity = download(0);
		activity.findViewById(R.id.sendok_btn).performClick();
		waitFor(() -> text(R.string.failText).equals(latestToast()));
		// After the failure the progress dialog must be closed.
		assertFalse(activity.progressDialog.isShowing());
		blank.stop(0);
		ProxySelector.setDefault(proxies);

		ShadowToast.reset();
		// A non-empty directory at the list's path makes saving fail; sdcardStr is shown, then
		// failText.
		assertTrue(new File(card("UpdateDate"), "kept").mkdirs());
		DownloadActivity second = download(0);
		second.findViewById(R.id.sendok_btn).performClick();
		waitFor(() -> text(R.string.failText).equals(latestToast()));
		assertTrue(ShadowToast.showedToast(text(R.string.sdcardStr)));
		assertFalse(second.progressDialog.isShowing());
	}

	@Test
	public void closeFinishesAndBackIsSwallowed() {
		DownloadActivity activity = download(0);
		// Back is consumed and the screen stays open; only the close button ends it.
		assertTrue(back(activity));
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.sendclose_btn).performClick();
		assertTrue(activity.isFinishing());
	}

	private LoginActivity loginWithStartCount(int count) {
		login = firstRun();
		// Stored before the tap; 15 and 16 are the two sides of the limit.
		AppStorage.saveStartNum(login, count);
		return login;
	}

	@Test
	public void startTapUpToFifteenCountsAndPlaysTheIntro() {
		loginWithStartCount(15).findViewById(R.id.startBtn).performClick();
		// The tap raises the count by one and shows the intro animation.
		assertEquals(16, AppStorage.getStartNum(login));
		assertEquals(View.VISIBLE, login.animLayout.getVisibility());
	}

	@Test
	public void startTapPastFifteenOffersTheDownloadOrRemovalOfThisApp() {
		View start = loginWithStartCount(16).findViewById(R.id.startBtn);
		start.performClick();
		Intent next = nextStarted(login);
		assertEquals(DownloadActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("action", -1));

		PackageInfo master = new PackageInfo();
		master.packageName = "com.pelralix.compositionmaster";
		// Once this package is installed, the same tap asks to remove this app's own package
		// instead.
		shadowOf(login.getPackageManager()).installPackage(master);
		start.performClick();
		next = nextStarted(login);
		assertEquals(Intent.ACTION_DELETE, next.getAction());
		assertEquals("package:com.pelralix.inotfear.composition", next.getDataString());
	}

	@Test
	public void backIsSwallowedUpToFifteenThenTwoInARowExit() {
		loginWithStartCount(15);
		assertTrue(back(login));
		assertFalse(login.isFinishing());
		// Up to fifteen starts, back is swallowed without any toast.
		assertNull(latestToast());

		AppStorage.saveStartNum(login, 16);
		assertTrue(back(login));
		assertEquals("在点击一次退出！", latestToast());
		assertFalse(login.isFinishing());
		// A second press while the first still counts ends the process.
		assertExits(() -> back(login));
	}
}
