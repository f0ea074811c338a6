/*
 * Worker thread that fetches one file over HTTP GET into filePath, reporting through
 * activity.sendMessage. Type 0 writes the file with no progress and sends 3; type 1 records the
 * content length as fileSize, counts bytes into retryCount and sends 0, then 1 after each chunk
 * and 2 at the end. A non-200 reply or any exception sends -1, and other type values send nothing
 * on success.
 */
package com.pelralix.inotfear.composition;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {
	final DownloadActivity activity;
	
	private int type = 0;
	private String url;
	private String filePath;
	
	//构造函数
	DownloadThread ( DownloadActivity activity, int type, String url, String filePath ) {
		this.activity = activity;
		this.type = type;
		this.url = url;
		this.filePath = filePath;
	}
	
	//直接下载安装包文件
	private void downloadFile ( HttpURLConnection conn ) throws IOException {
		File dlFile = new File(filePath);
		RandomAccessFile raf = new RandomAccessFile(dlFile, "rwd");
		// Preallocates the file to the size already stored on the activity; this path does not
		// read the content length.
		raf.setLength(activity.fileSize);
		InputStream is = conn.getInputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		while((len = is.read(buf)) != -1) {
			raf.write(buf,0,len);
		}
		raf.close();
		is.close();
		activity.sendMessage(3);
	}//downloadFile
	
	//下载安装包文件，且支持进度显示
	private void downloadWithProgress ( HttpURLConnection conn ) throws IOException {
		activity.fileSize = conn.getContentLength();//得到文件大小
		activity.retryCount = 0;
		activity.sendMessage(0);
		File dlFile = new File(filePath);
		RandomAccessFile raf = new RandomAccessFile(dlFile, "rwd");
		raf.setLength(activity.fileSize);
		InputStream is = conn.getInputStream();
		byte[] buf = new byte[1024];
		int len = 0;
		while((len = is.read(buf)) != -1) {
			raf.write(buf,0,len);
			// retryCount is updated before sending 1, since the handler reads it as bytes done.
			activity.retryCount += len;
			activity.sendMessage(1);
		}
		raf.close();
		is.close();
		activity.sendMessage(2);
	}//downloadWithProgress
	
	@Override
	public void run() {
		try {
			URL reqUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection)reqUrl.openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod("GET");
			int code = conn.getResponseCode();
			if ( code == HttpURLConnection.HTTP_OK ) {
				switch ( type ) {
				case 0:
					downloadFile ( conn );
					break;
				case 1:
					downloadWithProgress ( conn );
					break;
				}
			} else 
				activity.sendMessage(-1);
		} catch ( Exception e ) {
			activity.sendMessage(-1);
		}
	}//run
}//DownloadThread
