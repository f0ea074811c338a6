/*
 * Creates the SQLite file person.db with three tables chained by keys: essay_type.dataid refers to
 * page_data rows and details_content.typeid refers to essay_type rows, the links ContentDao joins
 * on.
 */
package com.pelralix.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		// Schema version 1 is passed to the helper; raising it makes the helper call onUpgrade for
		// existing files.
		super(context, "person.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the database file is first made; SQLite treats declared sizes
		// such as varchar(20) as type hints and stores longer values whole.
		String page="CREATE TABLE "
			+"page_data ("
			+"dataid integer primary key autoincrement,"
			+"pageid integer(10),"
			+"titlename varchar(20))";
		String type="CREATE TABLE "
			+"essay_type ("
			+"typeid integer primary key autoincrement,"
			+"dataid integer(10),"
			+"typename varchar(20),"
			+"typeurl varchar(20),"
			+"smallindex integer(10),"
			+"bigindex integer(10))";
		String content="CREATE TABLE "
			+"details_content ("
			+"contentid integer primary key autoincrement,"
			+"typeid integer(10),"
			+"contenturl varchar(20),"
			+"contenttitle varchar(20),"
			+"issuedata varchar(10),"
			+"updatetag  integer(2),"
			+"contenttext varchar(100),"
			+"readdatatime varchar(10),"
			+"contentstate integer(2),"
			+"pageindex integer(10),"
			+"operateone integer(2),"
			+"operatetwo integer(2),"
			+"operatethree integer(2),"
			+"operatefour integer(2),"
			+"operatefive integer(2))";
		db.execSQL(page);
		db.execSQL(type);
		db.execSQL(content);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("");
	}

}
