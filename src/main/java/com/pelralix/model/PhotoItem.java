/*
 * Holds one photo row for ItemAdapter: an id, a position, a name and a bitmap. id is fixed at
 * construction, while position, name and bitmap have setters. ItemAdapter hides the name when id
 * is below 7 and position is 0.
 */
package com.pelralix.model;

import android.graphics.Bitmap;

public class PhotoItem
{
	public PhotoItem(){}
	
	public PhotoItem(int id, int position, String name, Bitmap bitmap) {
		super();		
		this.id = id;
		this.position = position;
		this.name = name;
		this.bitmap = bitmap;		
	}

	public int getId() {
		return id;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPosition() {
		return position;
	}

	
	public String getName() {
		return name;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}


	private int id;
	private int position;
	private String name;
	private Bitmap bitmap;
	
}
