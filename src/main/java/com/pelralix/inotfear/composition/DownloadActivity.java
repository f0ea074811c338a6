/*
 * Shows a prompt for one of two apps, chosen by the integer "action" extra, and when the user
 * confirms it fetches an app list into external storage and then installs or downloads the
 * matching APK. onClick calls downloadData, which starts a PageFetcher thread that writes the
 * UpdateDate file under dataDir and reports to downloadHandler. checkLocalUpdate then reads that
 * file, takes the entry at index action, and either passes an APK already in dataDir to installApk
 * or starts a DownloadThread. dataDir, apkPath and progressDialog carry state between these steps,
 * so checkLocalUpdate relies on downloadData having set dataDir first.
 */
package com.pelralix.inotfear.composition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;
import com.pelralix.model.AppInfo;
import com.pelralix.support.AppStorage;
import com.pelralix.support.AppUtils;
import com.pelralix.support.PageFetcher;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 提供应用的自升级和下载应用
 */
@SuppressLint("HandlerLeak")
public class DownloadActivity extends Activity implements View.OnClickListener, CheckUpdateListener, PostChoiceListener{
	private TextView titleTv;
	private Button closeButton;
	private Button okButton;
	private TextView contentTv;
	TextView hintTv;
	ProgressBar progressBar;
	private ProgressBar loadingBar;
	ProgressDialog progressDialog=null;
	/**
	 * retryCount counts -2 messages handled by handler and is never reset; from the third one on,
	 * a -3 is sent instead of a toast.
	 */
	int fileSize = 0, retryCount=0;
	private String dataDir=null;
	private String apkPath=null;
	/**
	 * Read once in onCreate; it selects both the text shown by updateInfo and the list index used
	 * by checkLocalUpdate.
	 */
	private int action;

	/** 设置应用来源的界面显示信息 **/
	private void updateInfo() {
		String title=null;
		String content=null;
		Drawable drawable=null;
		// Only 0 and 1 assign drawable, title and content, and drawable is used after the switch
		// without a null check, so action must be one of these two.
		switch (action) {
		case 0:
			drawable=getResources().getDrawable(R.drawable.down_app_img);
			title="偶不怕作文";
			content = "更新信息：v2.2\n"
					+ "应用介绍：包含海量初中高中作文，供你参考学习。\n"
					+ "作文类型非常细化，让你更方便查找和学习。\n"
					+ "全国高考作文，课本作文同步，丰富的写作素材。\n"
					+ "满分作文，作文真题，考试预测，考试指导，供你参考。\n"
					+ "好词好句，优美段落，名言警句等写作素材供你借鉴学习。\n"
					+ "没有你找不到的，只有老师没有想到的^o^。如果想要学习，请点击‘确定’开始下载安装。\n";
			break;
		case 1:
			drawable=getResources().getDrawable(R.drawable.update_app_img);
			title="迷你英语";
			content = "版本信息：v1.1\n" + "应用介绍：包含海量初中高中英语资料，供你参考学习。\n"
					+ "资料都是经过严格筛选，让你有效的进行学习。\n" + "全国中考高考作文，丰富的试题资料，让你学习快人一步。\n"
					+ "作文例文，课本词汇，课本语法，完型填空，供你参考。\n" + "更多精彩内容在迷你英语，让你更方便有效学习英语，希望童鞋们的英语都棒棒的。\n"
					+ "如果想要学习，请点击‘确定’开始下载安装。\n";
			break;
		default:
			break;
		}
		drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());//drawable此时没有长宽度，需要计算得到
		titleTv.setCompoundDrawables(drawable, null, null, null);//setCompoundDrawables(drawable-显示在上／左／下／右, ... )
		titleTv.setText(title);
		contentTv.setText(content);
	}
	
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// Every handled code first hides hintTv; -1 and -3 toast dataFailText, -2 toasts
		// noNetText, 8 toasts updateFailText and 9 toasts updateNowText, while 1 moves on to the
		// next step.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -3:
				hintTv.setVisibility(View.INVISIBLE);
				Toast.makeText(DownloadActivity.this, R.string.dataFailText, Toast.LENGTH_SHORT).show();
				break;
			case -2:
				hintTv.setVisibility(View.INVISIBLE);
				// Example: the first two -2 messages each show a toast, and the third and every
				// later one forward -3 instead.
				retryCount++;
				if (retryCount<3) {
					Toast.makeText(DownloadActivity.this, R.string.noNetText, Toast.LENGTH_SHORT).show();
				}else{
					// This goes through sendMessage, which posts to downloadHandler rather than
					// back to this handler.
					DownloadActivity.this.sendMessage(-3);
				}
				break;
			case -1:
				hintTv.setVisibility(View.INVISIBLE);
				Toast.makeText(DownloadActivity.this, R.string.dataFailText, Toast.LENGTH_SHORT).show();
				break;
			// Closes the non-cancellable dialog that downloadData opened, then reads the fetched
			// list on the main thread.
			case 1:
				if (progressDialog!=null) {
					progressDialog.dismiss();
					progressDialog=null;
				}
				hintTv.setVisibility(View.INVISIBLE);
				checkLocalUpdate();
				break;
			case 8:
				hintTv.setVisibility(View.INVISIBLE);
				Toast.makeText(DownloadActivity.this, R.string.updateFailText, Toast.LENGTH_SHORT).show();
				break;
			case 9:
				hintTv.setVisibility(View.INVISIBLE);
				Toast.makeText(DownloadActivity.this, R.string.updateNowText, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};
	
	
	private Handler downloadHandler = new DownloadHandler(this);
	
	/** 发送消息**/
	void sendMessage(int key) {
		Message m = new Message();
		m.what = key;
		downloadHandler.sendMessage(m);
	}
	
	
	/** 从Server获取软件的信息 **/
	private void downloadData(String url) {
		// If either the network check or the mounted-storage check fails, the method only shows a
		// toast, starts no fetch and leaves dataDir as it was.
		if (!AppUtils.isNetworkAvailable(DownloadActivity.this)) {
			Toast.makeText(DownloadActivity.this, R.string.errorText,Toast.LENGTH_SHORT).show();
			return;
		}
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			//获取外部SD卡路径
			File filePath=Environment.getExternalStorageDirectory();
			dataDir=filePath.getPath()+"/XueXi";	
			String dataFilePath=dataDir+File.separator+"UpdateDate";	

			// All three branches show the same indeterminate, non-cancellable dialog and start a
			// PageFetcher writing to dataFilePath; they differ only in first creating the
			// directory or deleting an old UpdateDate file, so the fetch always starts with no
			// file present.
			File sdDirectoryFile=new File(dataDir);
			if (!sdDirectoryFile.exists()) {
				sdDirectoryFile.mkdirs();
				progressDialog = ProgressDialog.show(DownloadActivity.this, "", "数据加载，请稍等...",true,false);
				new Thread(new PageFetcher(url, downloadHandler,DownloadActivity.this, dataFilePath)).start();
			}else{
				File dataFile=new File(dataFilePath);
				if (dataFile.exists()) {
					dataFile.delete();
					progressDialog = ProgressDialog.show(DownloadActivity.this, "", "数据加载，请稍等...",true,false);
					new Thread(new PageFetcher(url, downloadHandler,DownloadActivity.this, dataFilePath)).start();
				}else{
					progressDialog = ProgressDialog.show(DownloadActivity.this, "", "数据加载，请稍等...",true,false);
					new Thread(new PageFetcher(url, downloadHandler,DownloadActivity.this,dataFilePath)).start();
				}
			}
			
		}else{
			Toast.makeText(DownloadActivity.this, R.string.sdcardStr, Toast.LENGTH_SHORT).show();
		}
	}

	
	/**检查更新***/
	final void checkLocalUpdate() {
		String downServerUrl=null;
		AppInfo appEntry;
		try {
			// This throws if the file is missing or dataDir is still null, and apps.get throws if
			// the list holds fewer than action+1 entries; the catch turns every such failure into
			// message -1.
			FileInputStream fis=new FileInputStream(dataDir+File.separator+"UpdateDate");
			List apps=AppStorage.parseAppEntries(AppStorage.readAllBytes(fis));
			String apkName=null;
			switch (action) {
			case 0:
				appEntry=(AppInfo)apps.get(0);
				downServerUrl=appEntry.getDownloadUrl();//应用的下载路径
				apkName=appEntry.getApkName();
				break;
			case 1:
				appEntry=(AppInfo)apps.get(1);
				downServerUrl=appEntry.getDownloadUrl();//应用的下载路径
				apkName=appEntry.getApkName();
				break;
			default:
				break;
			}
			// For example, dataDir ".../XueXi" and apkName "a.apk" give ".../XueXi/a.apk"; when
			// that file already exists it is installed without being downloaded again.
			apkPath = dataDir+File.separator+apkName;
			File apkFile = new File(apkPath);
			if (apkFile.exists()) {
				installApk();
			} else {
				new DownloadThread(DownloadActivity.this,1, downServerUrl,apkPath).start(); // 执行下载
			}
		} catch (Exception e) {
			sendMessage(-1);
		}
	}

	/**安装应用**/
	final void installApk() {
		// Hands the file at apkPath to the package installer through a file Uri and the
		// package-archive MIME type, then closes this screen; apkPath must already be set by
		// checkLocalUpdate.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		Uri uri = Uri.fromFile(new File(apkPath));
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_download);
		
		//传说获取应用信息的action，0表示偶不怕作文，1表示迷你英语
		action=getIntent().getExtras().getInt("action");
		
		titleTv=(TextView)findViewById(R.id.title_tv);
		contentTv = (TextView) findViewById(R.id.content_tv);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		loadingBar = (ProgressBar) findViewById(R.id.laborBar);
		loadingBar.setVisibility(View.GONE);
		hintTv=(TextView)findViewById(R.id.hint_tv);
		closeButton = (Button) findViewById(R.id.sendclose_btn);
		okButton = (Button) findViewById(R.id.sendok_btn);
		// This call must come after the findViewById calls, because it writes to titleTv and
		// contentTv.
		updateInfo();
		closeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendok_btn:
			downloadData("http://appdata.example/index.htm");
			break;
		case R.id.sendclose_btn:
			finish();
			break;
		}
	}

	@Override
	public void PostUpdateChoiceResponse(JSONObject response) {
	}

	@Override
	public void checkUpdateResponse(KirinCheckState response,
			HashMap info) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and does nothing, so this screen closes through the close
		// button or through installApk.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume here is paired with StatService.onPause in onPause.
		StatService.onResume(DownloadActivity.this);  //百度统计API
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(DownloadActivity.this);  //百度统计API
	}

}
