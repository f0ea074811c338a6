/*
 * Background job that downloads the page whose address is the item's title, pulls its paragraph
 * text with Jsoup, stores it in the database and reports the outcome to the activity: 1 when
 * saved, 2 when no paragraphs exist, 0 on any exception.
 */
package com.pelralix.inotfear.composition;

import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import com.pelralix.model.ContentItem;

final class ContentFetchTask implements Runnable {

	private ContentItem content = null;
	final TextReadActivity activity;
	
	public ContentFetchTask (TextReadActivity activity, ContentItem content ) {
		this.activity = activity;
		this.content = content;
	}
	
	@Override
	public void run() {
		int pos = 1;
		try {
			Document doc = Jsoup.connect(content.getTitle()).userAgent("Mozilla")
					.timeout ( 9000 ).get ( );
			int dataId = activity.database.getDataId(content.getTypeId());
			Elements txtTags;
			// Type data ids 15 to 26 read the content_txt container, all others left-con; a page
			// lacking it throws and posts 0.
			if (dataId > 14 && dataId < 27 ) 
				txtTags = doc.getElementsByClass("content_txt").get(0)
					.getElementsByTag("p");
			else
				txtTags = doc.getElementsByClass("left-con").get(0)
						.getElementsByTag("p");
			Iterator<Element> it  = txtTags.listIterator();
			if(it.hasNext()){
				StringBuilder builder = new StringBuilder();
				int eleSize = txtTags.size();
				// Trimming example: 10 paragraphs keep indices 1 to 7, 5 keep 1 to 4, and 2 keep 0
				// and 1; blank paragraphs are skipped.
				if ( eleSize > 6 )
					eleSize -= 2;
				if ( eleSize < 3 ) {
					for ( int i = 0; i < eleSize; i ++ ) {
						String text = txtTags.get(i).text();
						if ( !text.equals("") )
							builder.append(text).append("\n");
					}
				} else {
					for ( int j = pos; j < eleSize; j ++ ) {
						String text = txtTags.get(j).text();
						if ( !text.equals("") )
							builder.append(text).append("\n");
					}
				}
				activity.database.updateContentText ( 
						builder.toString(), content.getId());
				activity.postMessage ( 1 );
			} else 
				activity.postMessage ( 2 );
		} catch ( Exception e ) {
			activity.postMessage ( 0 );
		}
	}//run
}//ContentFetchTask
