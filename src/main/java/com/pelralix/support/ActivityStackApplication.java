/*
 * Keeps a single lazily created instance holding the activities registered with addActivity;
 * exitApp finishes each non-null one in order of registration and then ends the process with
 * System.exit(0).
 */
package com.pelralix.support;

import android.app.Activity;
import android.app.Application;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ActivityStackApplication extends Application {

	private List activities = new LinkedList();

	private static ActivityStackApplication instance;

	private ActivityStackApplication() {

	}

	public static ActivityStackApplication getInstance() {
		if (instance == null) {
			instance = new ActivityStackApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exitApp() {
		for (Iterator iter = activities.iterator(); iter.hasNext();) {
			Activity activity = (Activity) iter.next();
			if (activity != null) {
				activity.finish();
			}
		}
		System.exit(0);
	}
}
