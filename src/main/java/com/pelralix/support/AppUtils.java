/*
 * Static helpers for activities. They cover a centred long toast with a face image, wiring of the
 * four header views returned by findHeaderViews, a network check and a strict date-string check.
 */
package com.pelralix.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelralix.inotfear.composition.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class AppUtils {

    /**
     * Assumes the toast's default view is a LinearLayout. The face image is inserted at index 0,
     * ahead of the message view.
     */
    public static void showFailToast(Context ctx, int resId){
      Toast toast = Toast.makeText(ctx, resId, Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      LinearLayout toastView = (LinearLayout) toast.getView();
      ImageView faceImage = new ImageView(ctx);
      faceImage.setImageResource(R.drawable.fail_face);
      toastView.addView(faceImage, 0); 
      toast.show();
    }
    
	/**
	 * views must come from findHeaderViews. Index 1 gets search, index 2 a listener that does
	 * nothing and index 3 the history menu. Index 0 is the text field that SearchClickListener
	 * reads.
	 */
	public static void bindClickListeners(final Context ctx, View[] views) {
		views[1].setOnClickListener(new SearchClickListener(views, ctx));
		views[2].setOnClickListener(new NoopClickListener());
		views[3].setOnClickListener(new HistoryClickListener());
	}

	public static boolean isNetworkAvailable(Context ctx) {
		// A null context, or no active network, gives false.
		if (ctx != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
			if (netInfo != null) {
				return netInfo.isAvailable();
			}
		}

		return false;
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isValidDate(String s) {
		// Strings shorter than 8 characters fail at once, which also keeps charAt(4) in range.
		if ((s == null || s.length() < 8)) {
			return false;
		}

		String[] pattern = null;
		// A '-' or '/' at index 4 selects four patterns that allow one- or two-digit month and day
		// with that separator. Any other character allows only the plain eight-digit form.
		char c = s.charAt(4);
		if (c == '-' || c == '/') {
			String separator = Character.toString(c);
			pattern = new String[] { "yyyy" + separator + "MM" + separator + "dd",
					"yyyy" + separator + "MM" + separator + "d",
					"yyyy" + separator + "M" + separator + "dd", "yyyy" + separator + "M" + separator + "d" };
		} else {
			pattern = new String[] { "yyyyMMdd" };
		}

		// A ParseException from any pattern leaves the loop and returns false, so the remaining
		// patterns are not tried.
		try {
			for (int i = 0; i < pattern.length; i++) {
				SimpleDateFormat sdf = new SimpleDateFormat(pattern[i]);
				sdf.setLenient(false);
				// The non-lenient parse and the reformat must reproduce the input exactly. So a
				// 30th of February fails to parse, and a one-digit month passes only under a
				// pattern that uses M.
				if (s.equals(sdf.format(sdf.parse(s)))) {
					return true;
				}
			}
		} catch (ParseException e) {
		}

		return false;
	}
	
    public static View[] findHeaderViews(Activity activity){
      return new View[]{
              activity.findViewById(R.id.findwith_header_Text),
              activity.findViewById(R.id.search_header_Btn),
              activity.findViewById(R.id.download_app_Btn),
              activity.findViewById(R.id.history_header_Btn)
                       }; 
    } 

}
