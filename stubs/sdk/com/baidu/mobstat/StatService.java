// Stand-in for Baidu's statistics SDK (mtj-sdk): the served jar fails under Robolectric and
// reports to outside hosts. Only the calls the activities make; they count nothing.
package com.baidu.mobstat;

import android.app.Activity;

public class StatService {

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
