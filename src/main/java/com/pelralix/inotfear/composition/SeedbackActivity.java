/*
 * Shows a feedback screen with a text field, a send button and a close button. Send with non-blank
 * text shows the okstr message and closes the screen; blank or whitespace-only text shows the
 * nullstr message and leaves the screen open. Close finishes without checking the text. The
 * update-check callbacks have empty bodies, and StatService is told of every pause and resume.
 */
package com.pelralix.inotfear.composition;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;

import com.pelralix.support.ActivityStackApplication;

import java.util.HashMap;

import org.json.JSONObject;

public class SeedbackActivity extends Activity implements View.OnClickListener,CheckUpdateListener,PostChoiceListener {

	private EditText messageInput;


	public void PostUpdateChoiceResponse(JSONObject response) {
	}

	public void checkUpdateResponse(KirinCheckState response,HashMap info) {
	}

	@SuppressLint("UnlocalizedSms")
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.sendok_btn:
				// trim makes whitespace-only input count as empty, so "   " becomes "" and takes
				// the nullstr branch.
				String text = messageInput.getText().toString().trim();

				if (!text.equals("")) {
					Toast.makeText(this, R.string.okstr, Toast.LENGTH_SHORT).show();
					// The typed text is only checked for content here and is not passed anywhere
					// before the screen closes.
					finish();
				} else {
					Toast.makeText(this, R.string.nullstr, Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.sendclose_btn:
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seedback);
		ActivityStackApplication.getInstance().addActivity(this);
		
		messageInput = (EditText) findViewById(R.id.message_tv);
		Button closeButton = (Button) findViewById(R.id.sendclose_btn);
		Button sendButton = (Button) findViewById(R.id.sendok_btn);

		// Both buttons share this activity as their listener, and onClick tells them apart by view
		// id.
		closeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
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
