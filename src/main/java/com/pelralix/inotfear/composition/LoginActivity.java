/*
 * Runs the opening guide: a MyScrollLayout of pages with a row of dot indicators kept in step
 * through onPositionChanged. On the first launch, detected by the absence of the "person.db"
 * database file, a LoginDataInitTask thread is started. Otherwise the start button is shown at
 * once, and showStartButton gives it its listener. The back key is swallowed for the first fifteen
 * recorded launches; after that it needs two presses, the first arming a 3000 ms reset task and
 * the second calling exitApp. postMessage queues numbered messages on a LoginHandler that receives
 * this activity.
 */
package com.pelralix.inotfear.composition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;
import com.pelralix.model.OnPositionChangedListener;
import com.pelralix.support.ActivityStackApplication;
import com.pelralix.support.AppStorage;
import com.pelralix.support.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 欢迎活动 类说明：显示首页导行图
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends Activity implements CheckUpdateListener,
		PostChoiceListener, OnPositionChangedListener {
	MyScrollLayout scrollLayout;
	RelativeLayout mainLayout;
	LinearLayout dotLayout, leftLayout, rightLayout, animLayout;
	/** 页码指示点，未启用的点表示当前页 */
	private ImageView[] dots;

	private int pageCount;
	private int currentPage;
	private Button startButton;

	@SuppressLint("HandlerLeak")
	private Handler handler = new LoginHandler(this);

	private View.OnClickListener startClickListener = new LoginStartClickListener(this);

	/**
	 * Static, so the exit state is shared by every instance of this activity.
	 */
	static Boolean exitPressed = false;
	static Boolean exitTimerArmed = false;
	Timer exitTimer = new Timer();
	/**
	 * A TimerTask can be scheduled only once; it runs on the Timer's own background thread.
	 */
	TimerTask exitTask = new LoginExitResetTask(this);

	/**
	 * 初始化组件
	 * 
	 * */
	private void initViews() {
		scrollLayout = (MyScrollLayout) findViewById(R.id.ScrollLayout);
		dotLayout = (LinearLayout) findViewById(R.id.llayout);
		mainLayout = (RelativeLayout) findViewById(R.id.mainRLayout);
		animLayout = (LinearLayout) findViewById(R.id.animLayout);
		leftLayout = (LinearLayout) findViewById(R.id.leftLayout);
		rightLayout = (LinearLayout) findViewById(R.id.rightLayout);
		startButton = (Button) findViewById(R.id.startBtn);

		// One dot per scroll page; dotLayout must hold at least as many children as there are
		// pages, each an ImageView.
		pageCount = scrollLayout.getChildCount();
		dots = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			dots[i] = (ImageView) dotLayout.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
		}
		currentPage = 0;
		dots[currentPage].setEnabled(false);// 设置为选中状态

		scrollLayout.setOnPositionChangedListener(this);

		// 判断是否是第一次启动
		File file = new File(getApplicationContext()
				.getDatabasePath("person.db").getAbsolutePath());
		if (!file.exists()) {
			new Thread(new LoginDataInitTask(this)).start();
		} else {
			showStartButton();
		}

	}

	final void showStartButton() {
		startButton.setText(R.string.openDoor);
		startButton.setVisibility(View.VISIBLE);
		startButton.setOnClickListener(startClickListener);
	}

	/**
	 * 当前页被选中
	 * 
	 * @param position
	 *            页码下标
	 */
	private void setCurrentPage(int position) {
		// Out-of-range positions and the page already shown are ignored, so with 3 pages positions
		// -1, 3 and the current one change nothing.
		if (position < 0 || position > pageCount - 1
				|| currentPage == position) {
			return;
		}
		dots[currentPage].setEnabled(true);
		dots[position].setEnabled(false);
		currentPage = position;
	}

	final void postMessage(int msgId) {
		Message msg = new Message();
		msg.what = msgId;
		handler.sendMessage(msg);
	}

	final boolean isMasterInstalled() {
		// getPackageInfo throws when the package is not installed; any exception is caught and
		// yields false.
		try {
			getPackageManager().getPackageInfo("com.pelralix.compositionmaster",
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, and the fullscreen flags are set
		// before the layout is applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_login);

		// A missing network only raises a toast; the guide still loads.
		if (!AppUtils.isNetworkAvailable(this))
			Toast.makeText(LoginActivity.this, R.string.errorText, Toast.LENGTH_SHORT).show();
		initViews();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// While the stored launch count is 15 or less, back is consumed and does nothing; other
		// keys go to the default handling.
		int k = AppStorage.getStartNum(this);
		if (k <= 15) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// First press sets exitPressed and shows a toast; a second press while it is still
				// set calls exitApp.
				if (!exitPressed) {
					exitPressed = true;
					Toast.makeText(this, "在点击一次退出！", Toast.LENGTH_LONG).show();
					if (!exitTimerArmed) {
						exitTimer.schedule(exitTask, 3000);
					}
					return true;
				} else {
					ActivityStackApplication.getInstance().exitApp();
				}
			}
			// Keys other than back, and the second back press, return false without calling super.
			return false;
		}
	}

	@Override
	public void PostUpdateChoiceResponse(JSONObject response) {
	}

	@Override
	public void onPositionChanged(int currentPosition) {
		setCurrentPage(currentPosition);
	}

	@Override
	public void checkUpdateResponse(KirinCheckState response, HashMap true_info) {
	}
	
	@Override 
	public void onPause() { 
	    super.onPause(); 
	    StatService.onPause(this); 
	} 
	@Override 
	public void onResume() { 
	    super.onResume(); 
	    StatService.onResume(this); 
	} 
	
}
