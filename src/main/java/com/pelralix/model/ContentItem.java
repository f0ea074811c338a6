/*
 * Holds one content entry: the identity, type and url fields that ContentAdapter reads, plus issue
 * date, text, read date, collect state and four operate ints. Three constructors fill different
 * subsets of these fields. Setters exist for the list fields, but not for text, readDate or the
 * operate fields. Any field a constructor skips keeps its Java default, 0 for ints and null for
 * strings.
 */
package com.pelralix.model;

public class ContentItem
{
	/**
	 * Every field starts at 0 or null; callers fill them through the setters.
	 */
	public ContentItem() {}
	
	/**
	 * issueDate, text, readDate, collectState and the operate fields stay null or 0 with this form.
	 */
	public ContentItem(int id, int typeId, String title,
		    String url, int updateTag, int readState,
		    int pageIndex) {
		super();
		this.id = id;
		this.typeId = typeId;
		this.title = title;
		this.url = url;
		this.updateTag = updateTag;
		this.readState = readState;
		this.pageIndex = pageIndex;
		
	}
	
	
	/**
	 * Same as the seven-argument form plus issueDate. text, readDate, collectState and the operate
	 * fields stay null or 0.
	 */
	public ContentItem(int id, int typeId, String title, String url,
			String issueDate, int updateTag, int readState,
			int pageIndex) {
		super();
		this.id = id;
		this.typeId = typeId;
		this.title = title;
		this.url = url;
		this.issueDate = issueDate;
		this.updateTag = updateTag;
		this.readState = readState;
		this.pageIndex = pageIndex;
	}

	/**
	 * This form takes no updateTag argument, so updateTag stays 0.
	 */
	public ContentItem(int id, int typeId, String title, String url,
			String issueDate, String text, String readDate,
			int readState, int pageIndex, int collectState, int operateTwo, int operateThree,
			int operateFour, int operateFive) {
		super();
		this.id = id;
		this.typeId = typeId;
		this.title = title;
		this.url = url;
		this.issueDate = issueDate;
		this.text = text;
		this.readDate = readDate;
		this.readState = readState;
		this.pageIndex = pageIndex;
		this.collectState = collectState;
		this.operateTwo = operateTwo;
		this.operateThree = operateThree;
		this.operateFour = operateFour;
		this.operateFive = operateFive;
	}
	
	
	public int getId() {
		return id;
	}
	
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTypeId() {
		return typeId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setReadState(int readState) {
		this.readState = readState;
	}

	public String getTitle() {
		return title;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setIssueDate(String issueDate) {
		this.issueDate = issueDate;
	}

	public String getText() {
		return text;
	}

	public void setCollectState(int collectState) {
		this.collectState = collectState;
	}

	/**
	 * ContentAdapter shows this value as the row's title text, not getTitle.
	 */
	public String getUrl() {
		return url;
	}

	public void setUpdateTag(int updateTag) {
		this.updateTag = updateTag;
	}

	/**
	 * Set by every constructor that takes arguments and by setReadState; ContentAdapter shows the
	 * select badge only when it is 1.
	 */
	public int getReadState() {
		return readState;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getCollectState() {
		return collectState;
	}

	public String getIssueDate() {
		return issueDate;
	}

	/**
	 * The fourteen-argument constructor never sets this, so such an item shows no new badge unless
	 * setUpdateTag(1) is called.
	 */
	public int getUpdateTag() {
		return updateTag;
	}

	/**
	 * readDate, operateTwo, operateThree, operateFour and operateFive are set only by the
	 * fourteen-argument constructor.
	 */
	private int id;
	private int typeId;
	private String title;
	private String url;
	private int updateTag;
	private int readState;
	private int pageIndex;
	
	/**
	 * Filled by the eight- and fourteen-argument constructors and by setIssueDate.
	 */
	private String issueDate;
	/**
	 * text has a getter but no setter, so only the fourteen-argument constructor can fill it.
	 */
	private String text;
	private String readDate;
	private int collectState;
	private int operateTwo;
	private int operateThree;
	private int operateFour;
	
	private int operateFive;
}
