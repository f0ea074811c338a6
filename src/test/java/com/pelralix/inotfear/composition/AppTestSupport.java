/*
 * Helpers that every test class here uses: they fake a connected or offline network and a mounted
 * card, run the login screen's first setup, and drive the main looper while the app's background
 * threads work. waitFor is how a test waits for that background work. assertExits turns
 * System.exit into an exception, so a test can see the exit without the JVM stopping.
 */
package com.pelralix.inotfear.composition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.function.ThrowingRunnable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: a device's network and card, and waiting for the app's threads. */
final class AppTestSupport {

	private AppTestSupport() {
	}

	/** The app's own first-run setup, as a fresh install runs it: categories and essay types. */
	static LoginActivity firstRun() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A visible start button is taken as the sign that the setup work has finished.
		waitFor(() -> login.findViewById(R.id.startBtn).getVisibility() == View.VISIBLE);
		return login;
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static String text(int resId) {
		return context().getString(resId);
	}

	static void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what the app sees as offline; otherwise a connected wifi
		// network is reported.
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}

	static void mountCard() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the main looper until the condition holds, while the app's own threads work. */
	static void waitFor(BooleanSupplier condition) {
		// 15-second limit; fail throws an AssertionError, so the loop cannot run past it.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling first delivers the results that background threads have posted to the main
			// thread, then the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the action, which must end the process through System.exit(0). */
	static void assertExits(ThrowingRunnable action) {
		SecurityManager old = System.getSecurityManager();
		// The empty checkPermission overrides allow everything else; only checkExit throws,
		// carrying the status so it can be compared with "exit 0".
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkPermission(Permission p, Object o) {}
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertEquals("exit 0", assertThrows(SecurityException.class, action).getMessage());
		} finally {
			// Restored in finally, so a failed assertion does not leave exits blocked for later
			// tests.
			System.setSecurityManager(old);
		}
	}

	static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
