/*
 * Turns each entry of one list page into a ContentItem with the card's type id and the page index
 * given to the constructor, running as a Runnable so the blocking fetch happens wherever it is
 * executed. The cached flag picks the destination: rows go into activity.articleStore with update
 * tag 0, or into a new activity.cachedItems list with update tag 1. Both branches build items the
 * same way, and the activity learns the outcome only through postMessage.
 */
package com.pelralix.inotfear.composition;

import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import com.pelralix.model.CardItem;
import com.pelralix.model.ContentItem;
import com.pelralix.support.AppUtils;

/**
 * Fetches the list page at the item's type URL and reads each li under the first "text_list1"
 * element. Posts 1 after storing rows, 2 after filling cachedItems, and 0 on any failure,
 * including the 9-second timeout.
 */
final class ListPageLoader implements Runnable {
	final ListTypeActivity activity;

	private CardItem item;
	private int pageIndex;
	private boolean cached;

	public ListPageLoader(ListTypeActivity activity, CardItem item, int pageIndex, boolean cached) {
		this.activity = activity;
		this.item = item;
		this.pageIndex = pageIndex;
		this.cached = cached;
	}

	@Override
	public void run() {
		try {
			// get() blocks until the page arrives; a slow server raises an exception once the 9000
			// ms timeout passes, and that lands in the catch below.
			org.jsoup.nodes.Document typeDoc = Jsoup.connect(item.getTypeUrl()).userAgent("Mozilla").timeout(9000).get();
			// get(0) throws when no element has this class, which also ends in message 0.
			org.jsoup.nodes.Element pageElement = typeDoc.getElementsByClass("text_list1").get(0);
			Elements pageElements = pageElement.getElementsByTag("li");

			// The iterator only counts the loop; rows are read by index through count, so both
			// must advance once per pass.
			Iterator elementIterator = pageElements.listIterator();

			int count = 0;

			ContentItem pageItem;

			if (!cached) {
				// The page index is recorded before any row is inserted, so a row that throws
				// midway leaves the index updated with only the earlier rows stored.
				activity.articleStore.updateSmallIndex(item.getId(), pageIndex);

				while(elementIterator.hasNext()) {
					elementIterator.next();

					String text = pageElements.get(count).getElementsByTag("a").text();
					String href = pageElements.get(count).getElementsByTag("a").attr("href");
					String date = pageElements.get(count).getElementsByTag("span").text();

					pageItem = new ContentItem();

					pageItem.setTypeId(item.getId());
					// Title takes the link text minus its last five characters, and url takes the
					// href. A 12-character text keeps its first 7; text shorter than five
					// characters throws.
					pageItem.setTitle(text.substring(0, text.length() - 5));
					pageItem.setUrl(href);

					// Dates that AppUtils rejects fall back to the current date.
					if (AppUtils.isValidDate(date)) {
						pageItem.setIssueDate(date);
					} else {
						pageItem.setIssueDate(ListTypeActivity.getCurrentDate());
					}

					pageItem.setUpdateTag(0);
					pageItem.setReadState(0);
					pageItem.setPageIndex(pageIndex);

					activity.articleStore.insertContent(pageItem);

					count++;
				}

				activity.postMessage(1);
			} else {
				// A fresh list replaces the old one before parsing, so a failure midway leaves
				// cachedItems holding only the rows read so far.
				activity.cachedItems = new ArrayList<ContentItem>();

				while(elementIterator.hasNext()) {
					elementIterator.next();

					String text = pageElements.get(count).getElementsByTag("a").text();
					String href = pageElements.get(count).getElementsByTag("a").attr("href");
					String date = pageElements.get(count).getElementsByTag("span").text();

					pageItem = new ContentItem();

					pageItem.setTypeId(item.getId());
					// Same trimming as the stored branch: the last five characters are dropped.
					pageItem.setTitle(text.substring(0, text.length() - 5));
					pageItem.setUrl(href);

					if (AppUtils.isValidDate(date)) {
						pageItem.setIssueDate(date);
					} else {
						pageItem.setIssueDate(ListTypeActivity.getCurrentDate());
					}

					pageItem.setUpdateTag(1);
					pageItem.setReadState(0);
					pageItem.setPageIndex(pageIndex);

					activity.cachedItems.add(pageItem);

					count++;
				}

				activity.postMessage(2);
			}

		} catch (Exception e) {
			// Network errors, a missing list element and titles shorter than five characters all
			// arrive here.
			activity.postMessage(0);
		}
	}
}
