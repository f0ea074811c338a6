/*
 * Stores a three-level catalogue in SQLite through DbHelper: page rows in page_data, type cards in
 * essay_type linked by dataid, and content rows in details_content linked by typeid. Every method
 * opens a database from the helper, runs one query or write, closes any cursor and the database,
 * and returns model objects or an affected row count, so no connection is held between calls. Read
 * and write methods share columns: updateContentState feeds the reading history in
 * loadSpecialList, updateOperateOne feeds the collection list, and the page index updates move the
 * rows that loadContents reads by page.
 */
package com.pelralix.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;

import com.pelralix.model.CardItem;
import com.pelralix.model.ContentItem;
import com.pelralix.model.PhotoItem;
import com.pelralix.model.LinkItem;
import com.pelralix.inotfear.composition.R;
import com.pelralix.support.BitmapResources;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表与内容存储操作
 */
public class ContentDao {
	/**
	 * Helper owned by this DAO; each method asks it for a database handle and closes that handle
	 * before returning.
	 */
	private DbHelper dbHelper;
	public ContentDao(Context context){
		dbHelper=new DbHelper(context);
	}

	/**
	 * Returns the highest pageindex stored for the type, or 0 when the type has no rows; the limit
	 * rides in the orderBy argument, so for stored indexes 0, 1 and 3 the single row read gives 3.
	 */
	public int getMaxPageIndex(int typeid){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		Cursor cursor=db.query("details_content", null, "typeid=?", new String[]{String.valueOf(typeid)}, null, null, "pageindex desc limit 0,1");
		int index=0;
		while(cursor.moveToNext()){
			index=cursor.getInt(cursor.getColumnIndex("pageindex"));
			break;
		}
		cursor.close();
		db.close();
		return index;
	}
	/**
	 * Writes the type card's smallindex and returns the number of updated rows, 0 when no type has
	 * that id.
	 */
	public int updateSmallIndex(int typeid,int smallIndex){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("smallindex", smallIndex);
		int row=db.update("essay_type", values, "typeid=?", new String[]{String.valueOf(typeid)});
		db.close();
		return row;
	}
	/**
	 * Moves every content row of the type from one page to another; for typeid 4, oldIndex 2 and
	 * newIndex 5, all rows on page 2 of type 4 become page 5 and the count of moved rows is
	 * returned.
	 */
	public int updatePageIndex(int typeid,int oldIndex,int newIndex){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("pageindex", newIndex);
		int row=db.update("details_content", values, "typeid=? and pageindex=?", new String[]{String.valueOf(typeid),String.valueOf(oldIndex)});
		db.close();
		return row;
	}
	/**
	 * Sets read state and read time together; the reading record in loadSpecialList lists rows
	 * with contentstate 1 sorted by this readdatatime text.
	 */
	public int updateContentState(int contentid,int state,String readdata){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("contentstate", state);
		values.put("readdatatime", readdata);
		int row=db.update("details_content", values, "contentid=?", new String[]{String.valueOf(contentid)});
		db.close();
		return row;
	}
	/**
	 * Replaces the stored body of one content row, matched by its primary key; returns 0 when no
	 * row has that id.
	 */
	public int updateContentText(String text,int contentid){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("contenttext", text);
		int row=db.update("details_content", values, "contentid=?", new String[]{String.valueOf(contentid)});
		db.close();
		return row;
	}
	/**
	 * The result is the new row id, or -1 if the insert fails.
	 */
	public long insertContent(ContentItem c){
		// contentid is not put, so the table assigns it; readdatatime and the five operate flags
		// stay null until later updates set them.
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("typeid", c.getTypeId());
		values.put("contenturl", c.getUrl());
		values.put("contenttitle", c.getTitle());
		values.put("issuedata", c.getIssueDate());
		values.put("updatetag", c.getUpdateTag());
		values.put("contenttext", c.getText());
		values.put("contentstate", c.getReadState());
		values.put("pageindex", c.getPageIndex());
		long id=db.insert("details_content", null, values);
		db.close();
		return id;
	}
	/**
	 * typeid is left out because the table assigns it.
	 */
	public long insertType(CardItem c){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("dataid", c.getDataId());
		values.put("typename", c.getTypeName());
		values.put("typeurl", c.getTypeUrl());
		values.put("smallindex", c.getSmallIndex());
		values.put("bigindex", c.getBigIndex());
		long id=db.insert("essay_type", null, values);
		db.close();
		return id;
	}
	/**
	 * Stores the item's position as pageid and its name; dataid is assigned by the table and
	 * becomes the key that essay_type rows point to.
	 */
	public long insertPage(PhotoItem p){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("pageid", p.getPosition());
		values.put("titlename", p.getName());
		long id=db.insert("page_data", null, values);
		db.close();
		return id;
	}
	/**
	 * Matches titles that contain text within one type; % and _ inside text act as LIKE wildcards,
	 * and an empty text matches every title of the type.
	 */
	public List searchContents(int type,String text){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		List list=new ArrayList();
		Cursor cursor=db.query("details_content", null, "typeid = ?"+" and "+"contenttitle like ?", new String[]{String.valueOf(type),"%"+text+"%"}, null, null, null);
		while(cursor.moveToNext()){
			int id=cursor.getInt(cursor.getColumnIndex("contentid"));
			String url=cursor.getString(cursor.getColumnIndex("contenturl"));
			String title=cursor.getString(cursor.getColumnIndex("contenttitle"));
			int updatetag=cursor.getInt(cursor.getColumnIndex("updatetag"));
			int contentstate=cursor.getInt(cursor.getColumnIndex("contentstate"));
			int index=cursor.getInt(cursor.getColumnIndex("pageindex"));
			list.add(new ContentItem(id, type, url, title, updatetag, contentstate, index));
		}
		cursor.close();
		db.close();
		return list;
	}
	public List loadPages(Context context,int pageid){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		List list=new ArrayList();
		// Rows are filtered by pageid, and each item's id is read from the dataid column.
		Cursor cursor=db.query("page_data", null, "pageid=?", new String[]{String.valueOf(pageid)}, null, null, null);
		while(cursor.moveToNext()){
			int dataid=cursor.getInt(cursor.getColumnIndex("dataid"));
			String name=cursor.getString(cursor.getColumnIndex("titlename"));
			// The cover is requested once per row, using that row's own dataid.
			Bitmap bitmap=BitmapResources.getCoverBitmap(context, dataid);
			list.add(new PhotoItem(dataid, pageid, name, bitmap));
		}
		cursor.close();
		db.close();
		return list;
	}
	public List searchByTitle(String text){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		List list=new ArrayList();
		// Searches titles across all types and attaches each hit to its type and page; the left
		// joins keep a content row even when its type or page row is missing, leaving those
		// columns null, and the order by dataid keeps hits from the same page together.
		Cursor cursor=db.rawQuery("select "+
				"P.[dataid],"+
				"P.[titlename],"+
				"J.[typeid],"+
				"J.[typename],"+
				"D.[contentid],"+
				"D.[contenttitle]"+
			"from details_content D "+
			"left join essay_type J "+
			"on D.[typeid]=J.[typeid] "+
			"left join page_data P "+
			"on J.[dataid]=P.[dataid]"+
			"where contenttitle like ? "+"order by "+
			"P.[dataid]",new String[]{"%"+text+"%"});
		while(cursor.moveToNext()){
			int dataid=cursor.getInt(cursor.getColumnIndex("dataid"));
			String dataname=cursor.getString(cursor.getColumnIndex("titlename"));
			int typeid=cursor.getInt(cursor.getColumnIndex("typeid"));
			String typename=cursor.getString(cursor.getColumnIndex("typename"));
			int contentid=cursor.getInt(cursor.getColumnIndex("contentid"));
			String contentname=cursor.getString(cursor.getColumnIndex("contenttitle"));
			list.add(new LinkItem(dataid, dataname, typeid, typename, contentid, contentname));
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Returns the page key of a type, or 1 when no type row matches the id.
	 */
	public int getDataId(int typeid){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		Cursor cursor=db.query("essay_type", null, "typeid=?",new String[]{String.valueOf(typeid)}, null, null, null);
		int dataid=1;
		while(cursor.moveToNext()){
			dataid=cursor.getInt(cursor.getColumnIndex("dataid"));
			break;
		}
		cursor.close();
		db.close();
		return dataid;
	}
	/**
	 * Sets updatetag on every content row of the type in one statement and returns how many rows
	 * changed.
	 */
	public int updateTagByType(int typeid,int value){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("updatetag", value);
		int row=db.update("details_content", values, "typeid=?",new String[]{String.valueOf(typeid)});
		db.close();
		return row;
	}
	/**
	 * Builds one card per essay_type row stored under the given page dataid.
	 */
	public List loadTypes(Context context,int dataid){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		List list=new ArrayList();
		Cursor cursor=db.query("essay_type", null, "dataid=?", new String[]{String.valueOf(dataid)}, null, null, null);
		while(cursor.moveToNext()){
			int typeid=cursor.getInt(cursor.getColumnIndex("typeid"));
			String typename=cursor.getString(cursor.getColumnIndex("typename"));
			// The bitmap depends only on dataid, so every card in the list gets the same image, and
			// it is fetched again for each row.
			Bitmap bitmap=BitmapResources.getLaborTitleBitmap(context, dataid);
			String typeurl=cursor.getString(cursor.getColumnIndex("typeurl"));
			int smallindex=cursor.getInt(cursor.getColumnIndex("smallindex"));
			int bigindex=cursor.getInt(cursor.getColumnIndex("bigindex"));
			list.add(new CardItem(typeid, dataid, typename, bitmap, typeurl, smallindex, bigindex));
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Moves a single content row to another page, unlike updatePageIndex, which moves all rows of
	 * a type on one page.
	 */
	public int updateContentPage(int contentid,int uppage){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("pageindex", uppage);
		int row=db.update("details_content", values, "contentid=?", new String[]{String.valueOf(contentid)});
		db.close();
		return row;
	}
	public List loadSpecialList(int operate){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		List list=new ArrayList();
		String sql=null;
		// The view id chooses the query: mycollect_btn lists rows flagged with operateone 1, and
		// readrecord_btn lists read rows newest first by readdatatime text, capped at 200.
		switch(operate){
		case R.id.mycollect_btn:
			sql="select "+
				"P.[dataid],"+
				"P.[titlename],"+
				"J.[typeid],"+
				"J.[typename],"+
				"D.[contentid],"+
				"D.[contenttitle]"+
			"from details_content D "+
			"left join essay_type J "+
			"on D.[typeid]=J.[typeid] "+
			"left join page_data P "+
			"on J.[dataid]=P.[dataid]"+"where "+
			"operateone=1";
			break;
		case R.id.readrecord_btn:
			sql="select "+
				"P.[dataid],"+
				"P.[titlename],"+
				"J.[typeid],"+
				"J.[typename],"+
				"D.[contentid],"+
				"D.[contenttitle]"+
			"from details_content D "+
			"left join essay_type J "+
			"on D.[typeid]=J.[typeid] "+
			"left join page_data P "+
			"on J.[dataid]=P.[dataid]"+"where "+
			"contentstate=1 order by readdatatime desc limit 0,200";
			break;
		}
		// Both queries select the same six columns, so one loop maps either result to LinkItem
		// objects.
		Cursor cursor=db.rawQuery(sql,null);
		while(cursor.moveToNext()){
			int dataid=cursor.getInt(cursor.getColumnIndex("dataid"));
			String dataname=cursor.getString(cursor.getColumnIndex("titlename"));
			int typeid=cursor.getInt(cursor.getColumnIndex("typeid"));
			String typename=cursor.getString(cursor.getColumnIndex("typename"));
			int contentid=cursor.getInt(cursor.getColumnIndex("contentid"));
			String contentname=cursor.getString(cursor.getColumnIndex("contenttitle"));
			list.add(new LinkItem(dataid, dataname, typeid, typename, contentid, contentname));
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Stores the collection flag; a value of 1 puts the row into the mycollect_btn list of
	 * loadSpecialList.
	 */
	public int updateOperateOne(int contentid,int operate){
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put("operateone", operate);
		int row=db.update("details_content", values, "contentid=?", new String[]{String.valueOf(contentid)});
		db.close();
		return row;
	}
	/**
	 * Loads every column of one row, including the body text and all five operate flags, and
	 * returns null when the id is not found.
	 */
	public ContentItem getContent(int contentid){//详细文章
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		ContentItem c=null;
		Cursor cursor=db.query("details_content", null, "contentid=?", new String[]{String.valueOf(contentid)}, null, null, null);
		if(cursor.moveToNext()){
			int typeid=cursor.getInt(cursor.getColumnIndex("typeid"));
			String url=cursor.getString(cursor.getColumnIndex("contenturl"));
			String title=cursor.getString(cursor.getColumnIndex("contenttitle"));
			String date=cursor.getString(cursor.getColumnIndex("issuedata"));
			String text=cursor.getString(cursor.getColumnIndex("contenttext"));
			String readdate=cursor.getString(cursor.getColumnIndex("readdatatime"));
			int state=cursor.getInt(cursor.getColumnIndex("contentstate"));
			int pageindex=cursor.getInt(cursor.getColumnIndex("pageindex"));
			int op1=cursor.getInt(cursor.getColumnIndex("operateone"));
			int op2=cursor.getInt(cursor.getColumnIndex("operatetwo"));
			int op3=cursor.getInt(cursor.getColumnIndex("operatethree"));
			int op4=cursor.getInt(cursor.getColumnIndex("operatefour"));
			int op5=cursor.getInt(cursor.getColumnIndex("operatefive"));
			c=new ContentItem(contentid, typeid, url, title, date, text, readdate, state, pageindex, op1, op2, op3, op4, op5);
		}
		cursor.close();
		db.close();
		return c;
	}
	/**
	 * A nonzero typeid takes precedence over dataid; a dataid lookup uses the first row the query
	 * returns, and both parameters are overwritten with the stored row's values. The card is built
	 * without a bitmap.
	 */
	public CardItem getType(int typeid,int dataid){//文章类型详情
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		CardItem c=null;
		Cursor cursor=null;
		if(typeid!=0){
			cursor=db.query("essay_type", null, "typeid=?", new String[]{String.valueOf(typeid)}, null, null, null);
		}else{
			if(dataid!=0){
				cursor=db.query("essay_type", null, "dataid=?",new String[]{String.valueOf(dataid)}, null, null, null);
			}
		}
		// only the first matching row is used; with both ids 0 nothing is queried and c stays null
		if(cursor!=null&&cursor.moveToNext()){
			typeid=cursor.getInt(cursor.getColumnIndex("typeid"));
			dataid=cursor.getInt(cursor.getColumnIndex("dataid"));
			String typename=cursor.getString(cursor.getColumnIndex("typename"));
			String typeurl=cursor.getString(cursor.getColumnIndex("typeurl"));
			int smallindex=cursor.getInt(cursor.getColumnIndex("smallindex"));
			int bigindex=cursor.getInt(cursor.getColumnIndex("bigindex"));
			c=new CardItem(typeid, dataid, typename,null, typeurl, smallindex, bigindex);
		}
		if(cursor!=null)
			cursor.close();
		db.close();
		return c;
	}
	public List loadContents(int typeid,int pageIndex){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		List list=new ArrayList();
		// Rows are sorted by issuedata as text, descending, and each item gets the pageIndex that
		// was used as the filter.
		Cursor cursor=db.query("details_content", null, "typeid=? and pageindex=?",new String[]{String.valueOf(typeid),String.valueOf(pageIndex)}, null, null, "issuedata desc");
		while(cursor.moveToNext()){
			int contentid=cursor.getInt(cursor.getColumnIndex("contentid"));
			String contentUrl=cursor.getString(cursor.getColumnIndex("contenturl"));
			String contentName=cursor.getString(cursor.getColumnIndex("contenttitle"));
			String contentData=cursor.getString(cursor.getColumnIndex("issuedata"));
			int updateTag=cursor.getInt(cursor.getColumnIndex("updatetag"));
			int readState=cursor.getInt(cursor.getColumnIndex("contentstate"));
			list.add(new ContentItem(contentid, typeid, contentUrl, contentName, contentData, updateTag, readState,pageIndex));
		}
		cursor.close();
		db.close();
		return list;
	}
	/**
	 * Returns the largest issuedata string on that page of the type, or null when the page has no
	 * rows; the comparison is textual, so dates order correctly only if stored in a format that
	 * sorts as text.
	 */
	public String getLatestIssueDate(int typeid,int pageIndex){
		SQLiteDatabase db=dbHelper.getReadableDatabase();
		Cursor cursor=db.rawQuery("select issuedata from details_content where typeid=? and pageindex=? order by issuedata desc limit 0,1",new String[]{String.valueOf(typeid),String.valueOf(pageIndex)});
		String date=null;
		while(cursor.moveToNext()){
			date=cursor.getString(cursor.getColumnIndex("issuedata"));
			break;
		}
		cursor.close();
		db.close();
		return date;
	}
}
