/*
 * Instances come from one of three constructors and are then read through getters. The no-argument
 * form leaves every int at 0 and every reference null.
 */
package com.pelralix.model;

import android.graphics.Bitmap;

/**
 * Data holder for one card. Only typeUrl can change after construction.
 */
public class CardItem {

	public CardItem() {
		
	}

	/**
	 * Sets every field.
	 */
	public CardItem(int id, int dataId, String typeName, Bitmap image,
			String typeUrl, int smallIndex, int bigIndex) {
		super();
		this.id = id;
		this.dataId = dataId;
		this.typeName = typeName;
		this.image = image;
		this.typeUrl = typeUrl;
		this.smallIndex = smallIndex;
		this.bigIndex = bigIndex;
	}

	/**
	 * id stays 0 and image stays null with this form, so getId returns 0 and getImage returns
	 * null.
	 */
	public CardItem(int dataId, String typeName, String typeUrl, int smallIndex,
			int bigIndex) {
		super();
		this.dataId = dataId;
		this.typeName = typeName;
		this.typeUrl = typeUrl;
		this.smallIndex = smallIndex;
		this.bigIndex = bigIndex;
	}
	
	

	/**
	 * 0 for any card built by the five-argument or no-argument constructor.
	 */
	public int getId() {
		return id;
	}

	public void setTypeUrl(String typeUrl) {
		this.typeUrl = typeUrl;
	}



	public int getDataId() {
		return dataId;
	}



	public String getTypeName() {
		return typeName;
	}



	public Bitmap getImage() {
		return image;
	}



	public String getTypeUrl() {
		return typeUrl;
	}



	public int getSmallIndex() {
		return smallIndex;
	}



	public int getBigIndex() {
		return bigIndex;
	}



	private int id;
	private int dataId;
	private String typeName;
	private Bitmap image;
	private String typeUrl;
	private int smallIndex;
	private int bigIndex;
}
