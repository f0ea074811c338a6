package com.pelralix.model;

public class LinkItem {
    
    /**
     * order, type and description stay 0 or null with this form.
     */
    public LinkItem(int id, String title, int count,
			String url) {
		super();
		this.id = id;
		this.title = title;
		this.count = count;
		this.url = url;
	}


	/**
	 * id stays 0 with this form, so getId returns 0.
	 */
	public LinkItem(int order, String title, int type,
			String description, int count, String url) {
		super();
		this.order = order;
		this.title = title;
		this.type = type;
		this.description = description;
		this.count = count;
		this.url = url;
	}

    public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getUrl() {
		return url;
	}

	public int getCount() {
		return count;
	}

	
	private int id;
    private int order;
    private int type;
    private String title;
    private String description;
    private String url;
    private int count;
    
}
