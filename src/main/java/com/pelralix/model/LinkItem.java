/*
 * Holds one link between a title and a content entry. The two constructors fill different fields,
 * and no field can change afterwards because the class has only getters.
 */
package com.pelralix.model;

public class LinkItem {
    
    /**
     * dataId, typeId and typeName stay 0 or null with this form.
     */
    public LinkItem(int tag, String title, int contentId,
			String contentTitle) {
		super();
		this.tag = tag;
		this.title = title;
		this.contentId = contentId;
		this.contentTitle = contentTitle;
	}


	/**
	 * tag stays 0 with this form, so getTag returns 0.
	 */
	public LinkItem(int dataId, String title, int typeId,
			String typeName, int contentId, String contentTitle) {
		// dataId and typeId have no getters, so after this constructor only typeName is readable
		// among the type fields.
		super();
		this.dataId = dataId;
		this.title = title;
		this.typeId = typeId;
		this.typeName = typeName;
		this.contentId = contentId;
		this.contentTitle = contentTitle;
	}

    public int getTag() {
		return tag;
	}

	public String getTitle() {
		return title;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getContentTitle() {
		return contentTitle;
	}

	public int getContentId() {
		return contentId;
	}

	
	private int tag;
    private int dataId;
    private int typeId;
    private String title;
    private String typeName;
    private String contentTitle;
    private int contentId;
    
}
