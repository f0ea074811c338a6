package com.pelralix.model;

/**
 * Plain data holder. Each constructor sets only its own arguments, so every other field stays null
 * or 0.
 */
public class ContentItem
{
	public ContentItem() {}
	
	/**
	 * description, author, summary, rank and the paging fields stay null or 0 with this form.
	 */
	public ContentItem(int id, int level, String title,
		    String url, int status, int count,
		    int sort) {
		super();
		this.id = id;
		this.level = level;
		this.title = title;
		this.url = url;
		this.status = status;
		this.count = count;
		this.sort = sort;
		
	}
	
	
	/**
	 * Same as the seven-argument form plus description. author, summary, rank and the paging
	 * fields stay null or 0.
	 */
	public ContentItem(int id, int level, String title, String url,
			String description, int status, int count,
			int sort) {
		super();
		this.id = id;
		this.level = level;
		this.title = title;
		this.url = url;
		this.description = description;
		this.status = status;
		this.count = count;
		this.sort = sort;
	}

	/**
	 * This form takes no status argument, so status stays 0.
	 */
	public ContentItem(int id, int level, String title, String url,
			String description, String author, String summary,
			int count, int sort, int rank, int pageNo, int pageSize,
			int total, int flags) {
		super();
		this.id = id;
		this.level = level;
		this.title = title;
		this.url = url;
		this.description = description;
		this.author = author;
		this.summary = summary;
		this.count = count;
		this.sort = sort;
		this.rank = rank;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.total = total;
		this.flags = flags;
	}
	
	
	public int getId() {
		return id;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLevel() {
		return level;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getTitle() {
		return title;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAuthor() {
		return author;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getUrl() {
		return url;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getCount() {
		return count;
	}

	public int getSort() {
		return sort;
	}

	public int getRank() {
		return rank;
	}

	public String getDescription() {
		return description;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * summary, pageNo, pageSize, total and flags are set only by the fourteen-argument
	 * constructor.
	 */
	private int id;
	private int level;
	private String title;
	private String url;
	private int status;
	private int count;
	private int sort;
	
	private String description;
	private String author;
	private String summary;
	private int rank;
	private int pageNo;
	private int pageSize;
	private int total;
	
	private int flags;
}
