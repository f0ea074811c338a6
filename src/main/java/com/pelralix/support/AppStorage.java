/*
 * Static helpers that read and write small SharedPreferences values, parse JSON arrays into
 * LinkItem, CardItem or AppInfo lists, and read a whole stream into memory; the parsers take text
 * or bytes already loaded, often by readAllBytes.
 */
package com.pelralix.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.pelralix.model.AppInfo;
import com.pelralix.model.CardItem;
import com.pelralix.model.LinkItem;

public class AppStorage {

	/**
	 * Returns 0 until saveStartNum has written "num" to the same "StartNum" file (mode 0 is
	 * MODE_PRIVATE).
	 */
	public static int getStartNum(Context context) {
		SharedPreferences spre = context.getSharedPreferences("StartNum", 0);
		return spre.getInt("num", 0);
	}

	/**
	 * Each element needs int "tag" and "id" and string "tn" and "ti"; a missing or mistyped key
	 * throws JSONException and no partial list is returned.
	 */
	public static List parseTagEntries(String jsonStr) throws JSONException {

		List entries = new ArrayList();

		JSONArray jsonArray = new JSONArray(jsonStr);

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			entries.add(new LinkItem(object.getInt("tag"), object
					.getString("tn"), object.getInt("id"), object
					.getString("ti")));
		}
		return entries;
	}

	public static List parseDataEntries(byte[] bytes) throws JSONException {
		List entries = new ArrayList();

		// Decodes with the platform default charset before parsing.
		String jsonStr = new String(bytes);
		JSONArray jsonArray = new JSONArray(jsonStr);

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			entries.add(new CardItem(object.getInt("dataId"), object
					.getString("typeName"), object.getString("typeUrl"), object
					.getInt("smallIndex"), object.getInt("bigIndex")));
		}
		return entries;
	}

	public static void saveLastRead(Context context, int contentid) {
		SharedPreferences spre = context.getSharedPreferences("LastRead", Context.MODE_PRIVATE);
		Editor editor = spre.edit();
		editor.putInt("contentid", contentid);
		editor.commit();
	}

	/**
	 * The preferences file is named after the type id, so for example typeId 5 uses file "5" and
	 * each type keeps its own date.
	 */
	public static void saveUpdateDate(Context context, int typeId,
			String updateDate) {
		SharedPreferences spre = context.getSharedPreferences(
				String.valueOf(typeId), Context.MODE_PRIVATE);
		Editor editor = spre.edit();
		editor.putString("updatedate", updateDate);
		editor.commit();
	}

	/**
	 * model needs at least three elements, holding color, size and style in that order; a shorter
	 * array throws ArrayIndexOutOfBoundsException before anything is committed.
	 */
	public static void saveTextStyle(Context context, int[] model) {
		SharedPreferences spre = context.getSharedPreferences("textreadstyle",
				Context.MODE_PRIVATE);
		Editor editor = spre.edit();
		editor.putInt("fontcolor", model[0]);
		editor.putInt("fontsize", model[1]);
		editor.putInt("style", model[2]);
		editor.commit();
	}


	/**
	 * Copies the stream in 1024-byte chunks until read returns -1 and holds everything in memory;
	 * the finally block closes the stream even when reading fails, so callers must not use it
	 * afterwards.
	 */
	public static byte[] readAllBytes(InputStream iStream) throws IOException {
		ByteArrayOutputStream byteOStream = new ByteArrayOutputStream();
		byte[] r = new byte[1024];
		int rlen = 0;
		try {
			while ((rlen = iStream.read(r)) != -1) {
				byteOStream.write(r, 0, rlen);
			}
		} finally {
			iStream.close();
		}

		return byteOStream.toByteArray();
	}

	public static int getLastRead(Context context) {
		SharedPreferences spre = context.getSharedPreferences("LastRead", Context.MODE_PRIVATE);
		return spre.getInt("contentid", 0);
	}

	/**
	 * Keys map to AppInfo constructor arguments by position: appId, appName, appUrl, appVersions,
	 * updateDate.
	 */
	public static List parseAppEntries(byte[] bytes) throws JSONException {
		List entries = new ArrayList();

		String jsonStr = new String(bytes);
		JSONArray jsonArray = new JSONArray(jsonStr);

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.getJSONObject(i);
			entries.add(new AppInfo(object.getString("appId"), object
					.getString("appName"), object.getString("appUrl"), object
					.getString("appVersions"), object.getString("updateDate")));
		}
		return entries;
	}

	public static void saveStartNum(Context context, int currStartNum) {
		SharedPreferences spre = context.getSharedPreferences("StartNum", 0);
		Editor editor = spre.edit();
		editor.putInt("num", currStartNum);
		editor.commit();
	}

	/**
	 * Returns the empty string for a type whose date was never saved.
	 */
	public static String getUpdateDate(Context context, int typeId){
		SharedPreferences spre = context.getSharedPreferences(
				String.valueOf(typeId), Context.MODE_PRIVATE);
		return spre.getString("updatedate", "");
	}
	
	/**
	 * Defaults are Color.GRAY, 16 and 1, in the same index order saveTextStyle writes.
	 */
	public static int[] getTextStyle(Context context){
		SharedPreferences spre = context.getSharedPreferences("textreadstyle", Context.MODE_PRIVATE);
		int[] model={spre.getInt("fontcolor", Color.GRAY),spre.getInt("fontsize", 16),spre.getInt("style", 1)};
		return model;
	}
}
