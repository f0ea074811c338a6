package com.pelralix.support;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelralix.inotfear.composition.R;
import com.pelralix.model.AppInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fetches the page and writes the list to outputPath. It reports through handler messages: 3 after
 * the file is written, -1 when the fetch, the page or the write fails.
 */
public class PageFetcher implements Runnable {

	private String url;
	private Handler handler;
	private Context context;
	private String outputPath;

	public PageFetcher(String url, Handler handler, Context context, String outputPath) {
	  this.url = url;
      this.handler = handler;
      this.context = context;
      this.outputPath = outputPath;
	}
    
	/**
	 * msg.what carries the status code, and the message has no other payload.
	 */
	private void sendStatus(int type) {
		Message msg = new Message();
		msg.what = type;
		handler.sendMessage(msg);
	}
	
	/**
	 * Every entry in listInfo must be an AppInfo. Each field is written as a quoted, escaped JSON
	 * string, so two apps give "[{...},{...}]".
	 */
	public void exportToJson(List listInfo, Context ctx,String path){

	      StringBuffer jsonCode = new StringBuffer();
	      jsonCode.append("[");
	      for(Object varObj : listInfo){
	    	  AppInfo app = (AppInfo) varObj;
	    	  jsonCode.append("{");
	    	  jsonCode.append("appId").append(":").append(JSONObject.quote(app.getAppId())).append(",");
	    	  jsonCode.append("appUrl").append(":").append(JSONObject.quote(app.getAppUrl())).append(",");
	    	  jsonCode.append("appName").append(":").append(JSONObject.quote(app.getAppName())).append(",");
	    	  jsonCode.append("appVersions").append(":").append(JSONObject.quote(app.getAppVersions())).append(",");
	    	  jsonCode.append("updateDate").append(":").append(JSONObject.quote(app.getUpdateDate()));
	    	  jsonCode.append("}").append(",");
	      }
	      // drop the trailing comma, but keep the opening bracket of an empty list
	      if (jsonCode.charAt(jsonCode.length() - 1) == ',') {
	    	  jsonCode.deleteCharAt(jsonCode.length() -1);
	      }
	      jsonCode.append(']');
	      // Any write failure shows the sdcard toast on the handler's thread and sends -1, not 3.
	      try{   
	    	  File file = new File(path);
	    	  FileOutputStream out = new FileOutputStream(file);
	    	  try {
		        out.write(jsonCode.toString().getBytes());
	    	  } finally {
		        out.close();
	    	  }
		        sendStatus(3);
	     } catch (Exception e) {
	         handler.post(new Runnable() {
	        	 public void run() {
	        		 Toast.makeText(ctx, R.string.sdcardStr, Toast.LENGTH_SHORT).show();
	        	 }
	         });
	         sendStatus(-1);
	      } 

	}
	
	public void run(){
		try {
			
			Document doc;
			Connection conn = Jsoup.connect(url);
			conn.userAgent("Mozilla");
			// The timeout is in milliseconds, so the fetch gives up after 9 seconds.
			conn.timeout(9000);
			doc = conn.get();
			
			Elements text_list = doc.getElementsByClass("text_list");
			// Only the first element with class text_list is read. A page without one makes get(0)
			// throw, which sends -1.
			Elements dls = text_list.get(0).getElementsByTag("li");
			Iterator<Element> iDLElements = dls.listIterator();
			List listInfo = new ArrayList();
			int count = 0;
			while (iDLElements.hasNext()) {
				// count follows the iterator, so dls.get(count) is the element just returned.
				iDLElements.next();
				String appId = dls.get(count).getElementsByTag("a").text();
				// appUrl takes the anchor's title and appName takes its href. When one li holds
				// several anchors, attr reads the first and text joins all of them.
				String appUrl = dls.get(count).getElementsByTag("a").attr("title");
				String appName = dls.get(count).getElementsByTag("a").attr("href");
				String appVersions = dls.get(count).getElementsByTag("a").attr("rel");
				String updateDate = dls.get(count).getElementsByTag("span").text();
				AppInfo app = new AppInfo(appId, appUrl, appName, appVersions, updateDate);
				listInfo.add(app);
				count++;
			}
			exportToJson(listInfo, context, outputPath);
	
		} catch (Exception e) {
			sendStatus(-1);
		}
	}
	
}
