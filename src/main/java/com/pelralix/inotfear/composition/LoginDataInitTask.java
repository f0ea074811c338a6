/*
 * Seeds local data at login. It opens a writable database through DbHelper and closes it, inserts
 * every category from DesDataCodec, then decodes the bundled EssayType asset into CardItems and
 * inserts each as a type. Message 0 is posted only after the asset step succeeds. An exception
 * there prints its trace and posts nothing, so the activity gets no signal.
 */
package com.pelralix.inotfear.composition;

import java.util.List;

import com.pelralix.cache.ContentDao;
import com.pelralix.cache.DbHelper;
import com.pelralix.model.CardItem;
import com.pelralix.model.PhotoItem;
import com.pelralix.support.DesDataCodec;

class LoginDataInitTask implements Runnable {
	final LoginActivity activity;
	
	LoginDataInitTask(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	public void run() {
		DbHelper dbHelper = new DbHelper(activity.getApplicationContext());
		dbHelper.getWritableDatabase();
		dbHelper.close();
		
		List<PhotoItem> pages = DesDataCodec.getCategories();

        ContentDao articleDao = new ContentDao(activity.getApplicationContext());
		for (int i = 0; i < pages.size(); i++) {
			articleDao.insertPage(pages.get(i));
		}

        try {
        	String pswd = "YOUR_ASSET_KEY";
        	
			DesDataCodec cod = new DesDataCodec(pswd);
			List<CardItem> types = cod.readEntries(activity.getResources().getAssets().open("EssayType"));
			
			// An empty decode result skips the inserts but still posts message 0.
			if (types.size() != 0) {
				articleDao = new ContentDao(activity.getApplicationContext());

                for (CardItem item : types) {
					articleDao.insertType(item);
				}
			}

			activity.postMessage(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
