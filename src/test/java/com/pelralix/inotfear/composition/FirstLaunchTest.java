/*
 * Runs the app's first launch with the network off under Robolectric and checks what it sets up.
 * The login screen shows the error toast, yet the content store still holds 35 categories over
 * pages 0 to 3, each with types. A swipe on the intro moves the dot indicator forward. The start
 * button records one start and shows the animation, and after 3 s of main-looper time it opens
 * MainActivity and finishes.
 */
package com.pelralix.inotfear.composition;

import static com.pelralix.inotfear.composition.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.pelralix.cache.ContentDao;
import com.pelralix.support.AppStorage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

	/**
	 * Sends one gesture across the view's vertical middle: DOWN at fromX, a MOVE to the midpoint
	 * 50 ms later, a MOVE to toX at 100 ms, then UP at toX. All events share down time t, so the
	 * view reads them as a single swipe.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	@Test
	public void firstLaunchSetsUpDataThenTheIntroOpensTheMainScreen() {
		// With no network, firstRun is expected to end on the errorText toast while the local
		// category and type data is still built.
		setNetwork(false);
		LoginActivity login = firstRun();
		assertEquals(text(R.string.errorText), latestToast());
		ContentDao dao = new ContentDao(login);
		int categories = 0;
		// Pages 0 through 3 together must hold 35 categories. The next loop requires types for
		// each data id from 1 to 35, and id 1 must have more than one.
		for (int page = 0; page < 4; page++) {
			categories += dao.loadPages(login, page).size();
		}
		assertEquals(35, categories);
		for (int dataId = 1; dataId <= 35; dataId++) {
			assertFalse("types of " + dataId, dao.loadTypes(login, dataId).isEmpty());
		}
		assertTrue(dao.loadTypes(login, 1).size() > 1);

		// Dot 0 starts disabled. A right-to-left swipe from width-10 to 10 enables it and leaves
		// dot 1 disabled.
		assertFalse(login.dotLayout.getChildAt(0).isEnabled());
		swipe(login.scrollLayout, login.scrollLayout.getWidth() - 10, 10);
		assertTrue(login.dotLayout.getChildAt(0).isEnabled());
		assertFalse(login.dotLayout.getChildAt(1).isEnabled());

		login.findViewById(R.id.startBtn).performClick();
		assertEquals(1, AppStorage.getStartNum(login));
		assertEquals(View.VISIBLE, login.animLayout.getVisibility());
		// Advances the main looper's clock by 3 seconds so the delayed start of the next screen
		// runs before nextStarted reads its intent.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = nextStarted(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
	}
}
