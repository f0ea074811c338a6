package com.pelralix.model;

import android.graphics.Bitmap;

/**
 * Data holder for one card. Only subtitle can change after construction.
 */
public class CardItem {

	public CardItem() {
		
	}

	public CardItem(int id, int order, String title, Bitmap image,
			String subtitle, int level, int score) {
		super();
		this.id = id;
		this.order = order;
		this.title = title;
		this.image = image;
		this.subtitle = subtitle;
		this.level = level;
		this.score = score;
	}

	/**
	 * Without an id or image, getId returns 0 and getImage returns null.
	 */
	public CardItem(int order, String title, String subtitle, int level,
			int score) {
		super();
		this.order = order;
		this.title = title;
		this.subtitle = subtitle;
		this.level = level;
		this.score = score;
	}
	
	

	public int getId() {
		return id;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}



	public int getOrder() {
		return order;
	}



	public String getTitle() {
		return title;
	}



	public Bitmap getImage() {
		return image;
	}



	public String getSubtitle() {
		return subtitle;
	}



	public int getLevel() {
		return level;
	}



	public int getScore() {
		return score;
	}



	private int id;
	private int order;
	private String title;
	private Bitmap image;
	private String subtitle;
	private int level;
	private int score;
}
