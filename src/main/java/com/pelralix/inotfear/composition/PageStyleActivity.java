/*
 * Lets the reader pick a text colour, a font size and a page style, saves them through AppStorage,
 * then reopens TextReadActivity for the same content id. The shared settings array holds the
 * colour as an android.graphics.Color constant in slot 0, a font size from 16 to 24 in steps of 2
 * in slot 1, and a style index in slot 2. onCreate loads the stored array and copies it into the
 * radio buttons and style images. A style-image click writes slot 2 at once, but the radio choices
 * are read into slots 0 and 1 only when the save button runs readSettings. The save button and the
 * Back key both start TextReadActivity with the same content id and close this screen.
 */
package com.pelralix.inotfear.composition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.kirin.CheckUpdateListener;
import com.baidu.kirin.PostChoiceListener;
import com.baidu.kirin.objects.KirinCheckState;
import com.baidu.mobstat.StatService;

import com.pelralix.support.ActivityStackApplication;
import com.pelralix.support.AppStorage;
import com.pelralix.support.OptionsMenuHandler;

import java.util.HashMap;

import org.json.JSONObject;

public class PageStyleActivity extends Activity implements View.OnClickListener,
		CheckUpdateListener, PostChoiceListener {

	private RadioGroup fontColorGroup, fontSizeGroup;
	private ImageView[] styleImages = new ImageView[3];
	/**
	 * Replaced in onCreate by the array from AppStorage.getTextStyle, so later writes go into that
	 * array; slots 0 to 2 must exist.
	 */
	private int[] settings = new int[3];
	private OptionsMenuHandler optionsHelper;
	/**
	 * The default of 1 is overwritten in onCreate by the launching intent's "contentid" extra.
	 */
	private int contentId = 1;

	/**
	 * Checks the radio button for a stored colour, one of the android.graphics.Color constants. An
	 * unlisted value leaves every button unchanged.
	 */
	private void checkColorButton(int color) {
		// The array order fixes the index each case checks, so Color.RED, the fifth case, checks
		// buttons[4], red_rb.
		RadioButton[] buttons = {
				(RadioButton) findViewById(R.id.black_rb),
				(RadioButton) findViewById(R.id.gray_rb),
				(RadioButton) findViewById(R.id.ltgray_rb),
				(RadioButton) findViewById(R.id.white_rb),
				(RadioButton) findViewById(R.id.red_rb),
				(RadioButton) findViewById(R.id.green_rb),
				(RadioButton) findViewById(R.id.blue_rb),
				(RadioButton) findViewById(R.id.yellon_rb),
				(RadioButton) findViewById(R.id.cyan_rb),
				(RadioButton) findViewById(R.id.magenta_rb) };

		// Every case clears all ten buttons before checking one, so only the matching button ends
		// up checked.
		switch (color) {
			case Color.BLACK :
				uncheckButtons(buttons, 10);
				buttons[0].setChecked(true);
				break;
			case Color.GRAY :
				uncheckButtons(buttons, 10);
				buttons[1].setChecked(true);
				break;
			case Color.LTGRAY :
				uncheckButtons(buttons, 10);
				buttons[2].setChecked(true);
				break;
			case Color.WHITE :
				uncheckButtons(buttons, 10);
				buttons[3].setChecked(true);
				break;
			case Color.RED :
				uncheckButtons(buttons, 10);
				buttons[4].setChecked(true);
				break;
			case Color.GREEN :
				uncheckButtons(buttons, 10);
				buttons[5].setChecked(true);
				break;
			case Color.BLUE :
				uncheckButtons(buttons, 10);
				buttons[6].setChecked(true);
				break;
			case Color.YELLOW :
				uncheckButtons(buttons, 10);
				buttons[7].setChecked(true);
				break;
			case Color.CYAN :
				uncheckButtons(buttons, 10);
				buttons[8].setChecked(true);
				break;
			case Color.MAGENTA :
				uncheckButtons(buttons, 10);
				buttons[9].setChecked(true);
				break;
		}
	}

	/**
	 * count must not exceed buttons.length; the callers pass 10 and 5, the sizes of their arrays.
	 */
	private void uncheckButtons(RadioButton[] buttons, int count) {
		for (int i = 0; i < count; i++) {
			buttons[i].setChecked(false);
		}
	}

	/**
	 * Fills slots 0 and 1 from the checked button ids, so fontzize_three gives 20. If a group has
	 * no checked button, getCheckedRadioButtonId returns -1, no case matches and the slot keeps
	 * its loaded value. Slot 2 is not touched. The settings field itself is returned, not a copy.
	 */
	private int[] readSettings() {
		switch (fontColorGroup.getCheckedRadioButtonId()) {
			case R.id.black_rb :
				settings[0] = Color.BLACK;
				break;
			case R.id.gray_rb :
				settings[0] = Color.GRAY;
				break;
			case R.id.ltgray_rb :
				settings[0] = Color.LTGRAY;
				break;
			case R.id.white_rb :
				settings[0] = Color.WHITE;
				break;
			case R.id.red_rb :
				settings[0] = Color.RED;
				break;
			case R.id.green_rb :
				settings[0] = Color.GREEN;
				break;
			case R.id.blue_rb :
				settings[0] = Color.BLUE;
				break;
			case R.id.yellon_rb :
				settings[0] = Color.YELLOW;
				break;
			case R.id.cyan_rb :
				settings[0] = Color.CYAN;
				break;
			case R.id.magenta_rb :
				settings[0] = Color.MAGENTA;
				break;
		}

		switch (fontSizeGroup.getCheckedRadioButtonId()) {
			case R.id.fontzize_one :
				settings[1] = 16;
				break;
			case R.id.fontzize_two :
				settings[1] = 18;
				break;
			case R.id.fontzize_three :
				settings[1] = 20;
				break;
			case R.id.fontzize_four :
				settings[1] = 22;
				break;
			case R.id.fontzize_five :
				settings[1] = 24;
				break;
		}

		return settings;
	}

	/**
	 * Sizes 16, 18, 20, 22 and 24 map to buttons 0 to 4. Any other size, such as 17, leaves all
	 * five buttons as they are.
	 */
	private void checkFontSizeButton(int size) {
		RadioButton buttons[] = {
				(RadioButton) findViewById(R.id.fontzize_one),
				(RadioButton) findViewById(R.id.fontzize_two),
				(RadioButton) findViewById(R.id.fontzize_three),
				(RadioButton) findViewById(R.id.fontzize_four),
				(RadioButton) findViewById(R.id.fontzize_five) };
        switch (size) {
            case 16 : uncheckButtons(buttons, 5);
            			buttons[0].setChecked(true);
            			break;
            case 18 : uncheckButtons(buttons, 5);
						buttons[1].setChecked(true);
						break;
            case 20 : uncheckButtons(buttons, 5);
						buttons[2].setChecked(true);
						break;
            case 22 : uncheckButtons(buttons, 5);
						buttons[3].setChecked(true);
						break;
            case 24 : uncheckButtons(buttons, 5);
						buttons[4].setChecked(true);
						break;
        }
	}

	/**
	 * Style 1 marks the first image as chosen, 2 marks the second, and 3 marks neither; the third
	 * image always shows add_default, and any other value changes nothing.
	 */
	private void selectStyle(int selectIndex) {
		switch (selectIndex) {
			case 1:
				styleImages[0].setBackgroundResource(R.drawable.black_ok_style);
				styleImages[1].setBackgroundResource(R.drawable.brown_style);
				styleImages[2].setBackgroundResource(R.drawable.add_default);
				break;
			case 2:
				styleImages[0].setBackgroundResource(R.drawable.black_style);
				styleImages[1].setBackgroundResource(R.drawable.brown_ok_style);
				styleImages[2].setBackgroundResource(R.drawable.add_default);
				break;
			case 3:
				styleImages[0].setBackgroundResource(R.drawable.black_style);
				styleImages[1].setBackgroundResource(R.drawable.brown_style);
				styleImages[2].setBackgroundResource(R.drawable.add_default);
				break;
		}
	}

	public void PostUpdateChoiceResponse(JSONObject response) {
	}

	public void checkUpdateResponse(KirinCheckState response,HashMap info) {
	}

	/**
	 * A style-image click changes settings[2] in memory only, and nothing is stored until
	 * setfinish_btn. The third image only shows a toast and leaves settings[2] as it was.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.style_one_img:
				styleImages[0].setBackgroundResource(R.drawable.black_ok_style);
				styleImages[1].setBackgroundResource(R.drawable.brown_style);
				settings[2] = 1;
				break;
			case R.id.style_two_img:
				styleImages[0].setBackgroundResource(R.drawable.black_style);
				styleImages[1].setBackgroundResource(R.drawable.brown_ok_style);
				settings[2] = 2;
				break;
			case R.id.style_three_img:
				Toast.makeText(this, R.string.add_dialog, Toast.LENGTH_SHORT)
						.show();
				break;
			case R.id.setfinish_btn:
				// readSettings must run before saving because the radio choices reach slots 0 and
				// 1 only here.
				readSettings();
				AppStorage.saveTextStyle(this,settings);
				Intent intent = new Intent();
				intent.putExtra("contentid", contentId);
				intent.setClass(this, TextReadActivity.class);
				startActivity(intent);
				// finish removes this screen, so the newly started reader replaces it rather than
				// stacking on top of it.
				finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_page_staly);
		ActivityStackApplication.getInstance().addActivity(this);
		
		// The launching intent must carry extras, since getExtras returns null without them and
		// this line would then throw; a missing "contentid" key gives 0.
		contentId = this.getIntent().getExtras().getInt("contentid");
		fontColorGroup = (RadioGroup) findViewById(R.id.fontcoloc_rg);
		fontSizeGroup = (RadioGroup) findViewById(R.id.fontsize_rg);
		styleImages[0] = (ImageView) findViewById(R.id.style_one_img);
		styleImages[1] = (ImageView) findViewById(R.id.style_two_img);
		styleImages[2] = (ImageView) findViewById(R.id.style_three_img);
		Button saveButton = (Button) findViewById(R.id.setfinish_btn);

		settings = AppStorage.getTextStyle(this);
		// The stored values are pushed into the controls so that readSettings reads back the same
		// values unless the user changes them.
		checkColorButton(settings[0]);
		checkFontSizeButton(settings[1]);
		selectStyle(settings[2]);

		// All four clickable views share this activity as their listener, and onClick tells them
		// apart by view id.
		styleImages[0].setOnClickListener(this);
		styleImages[1].setOnClickListener(this);
		styleImages[2].setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		optionsHelper = new OptionsMenuHandler(this);
		return optionsHelper.createMenu(menu);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reopens the reader without saving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("contentid", contentId);
			intent.setClass(this, TextReadActivity.class);
			startActivity(intent);
			finish();
		}
		// Every key, Back included, returns false here.
		return false;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		return optionsHelper.handleMenuItem(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Each onPause call to StatService is paired with the onResume call below.
		StatService.onPause(this);		
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

}
