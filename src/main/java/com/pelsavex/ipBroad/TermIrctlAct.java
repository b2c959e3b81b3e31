/*
 * Builds a full-screen remote-control screen from the UI description of one fixed terminal,
 * manufacturer 0xF001 and device 0x7001. Each described button becomes its own AbsoluteLayout with
 * a style background, an optional icon and an optional title. It is placed at the button's
 * coordinates and given a TermIrctlTouchListener that receives this activity. Sizes and positions
 * are scaled from a 500 by 800 layout to the current display. If the description cannot be loaded,
 * the layout gets no buttons and no chosen background.
 */
package com.pelsavex.ipBroad;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

public class TermIrctlAct extends MyActivity {

	TermInfo termInfo;
	Vibrator vibrator;
	
	public static TermIrctlAct instance = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		termInfo = new TermInfo();
		termInfo.mManufCode = 0x0000F001;
		termInfo.mDeviceCode = 0x00007001;
		// A failed load leaves mUiDescFile null, which the check below handles.
		termInfo.LoadUiDescFile();
		
		instance=this;
		
		setContentView(R.layout.term_irctl);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		AbsoluteLayout absoluteLayout = (AbsoluteLayout) findViewById(R.id.absoluteView);
		if (termInfo.mUiDescFile != null) {
			Display display = getWindowManager().getDefaultDisplay();
			int screenW = display.getWidth();
			int screenH = display.getHeight();
			// UI is laid out for a 500 x 800 screen
			float scaleW = screenW / 500.0f;
			float scaleH = screenH / 800.0f;
			float scale;
			
			UiButton btn;
			// Sizes use the smaller factor so shapes keep their proportions, while positions use
			// each axis's own factor. Example: a 720 x 1280 display gives scaleW 1.44, scaleH 1.6
			// and scale 1.44.
			scale = scaleW < scaleH ? scaleW : scaleH;

			if (termInfo.mUiDescFile.bgStyle == 0) absoluteLayout.setBackgroundResource(R.drawable.bg_rmt_00);
			else absoluteLayout.setBackgroundResource(R.drawable.bg_rmt_01);
			for (int i = 0; i < termInfo.mUiDescFile.buttonCount; ++i) {
				btn = termInfo.mUiDescFile.buttons[i];
				btn.layout = new AbsoluteLayout(this);
				int w = -1;
				int h = -1;
				// Styles 0 and 1 take their width from extra and are 64 high, and styles 2 and 3
				// are 70 square. Any other style gets no background and leaves w and h at -1.
				switch (btn.style) {
				case 0:
					btn.layout.setBackgroundResource(R.drawable.btn_00_u);
					w = btn.extra;
					h = 64;
					break;
				case 1:
					btn.layout.setBackgroundResource(R.drawable.btn_01_u);
					w = btn.extra;
					h = 64;
					break;
				case 2:
					btn.layout.setBackgroundResource(R.drawable.btn_02_u);
					w = 70;
					h = 70;
					break;
				case 3:
					btn.layout.setBackgroundResource(R.drawable.btn_03_u);
					w = 70;
					h = 70;
					break;
				default:
					break;
				}
				String s;
				// Label and command name the normal and pressed images. A name whose first byte is
				// 'u' is read from the terminal's folder. Any other name is cut to the text
				// between its first '/' and last '.', so img/power.png gives power, which is then
				// looked up as a drawable.
				if (btn.label.length() > 0) {
					if (btn.label.getBytes()[0] == 'u') {
						s = TermInfo.UI_BaseDir
								+ String.format("/%04X", termInfo.mManufCode)
								+ String.format("/%04X", termInfo.mDeviceCode);
						btn.normalImage = BitmapFactory.decodeFile(s + "/"
								+ btn.label);
					} else {
						s = btn.label.substring(btn.label.indexOf('/') + 1,
								btn.label.lastIndexOf('.'));
						int id = getResources().getIdentifier(s, "drawable",
								"com.pelsavex.ipBroad");
						btn.normalImage = BitmapFactory.decodeResource(
								getResources(), id);
					}
				} else {
					btn.normalImage = null;
				}
				if (btn.command.length() > 0) {
					if (btn.command.getBytes()[0] == 'u') {
						s = TermInfo.UI_BaseDir
								+ String.format("/%04X", termInfo.mManufCode)
								+ String.format("/%04X", termInfo.mDeviceCode);
						btn.pressedImage = BitmapFactory.decodeFile(s + "/"
								+ btn.command);
					} else {
						s = btn.command.substring(btn.command.indexOf('/') + 1,
								btn.command.lastIndexOf('.'));
						int id = getResources().getIdentifier(s, "drawable",
								"com.pelsavex.ipBroad");
						btn.pressedImage = BitmapFactory.decodeResource(
								getResources(), id);
					}
				} else {
					btn.pressedImage = null;
				}

				// An icon is added only when both images exist. It is 44 square and centred
				// vertically by dx, for example (64 - 44) / 2 = 10, and the same offset is used on
				// the x axis.
				if (btn.normalImage != null && btn.pressedImage != null) {
					btn.imageView = new ImageView(this);
					btn.imageView.setImageBitmap(btn.normalImage);
					btn.imageView.setScaleType(ScaleType.FIT_XY);
					int dx = (h - 44) / 2;
					btn.layout.addView(btn.imageView, new AbsoluteLayout.LayoutParams(
							(int) (44 * scale), (int) (44 * scale),
							(int) (dx * scaleW), (int) (dx * scaleH)));
				} else {
					btn.imageView = null;
				}

				int textX = 0;
				int textW = w;
				if (btn.title.length() > 0) {
					btn.textView = new TextView(this);
					btn.textView.setText(btn.title);
					btn.textView.setGravity(Gravity.CENTER);
					btn.textView.setTextColor(0xffffffff);
					btn.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); 
					// The text starts past the icon, which is 44 wide plus a 10 gap; for example,
					// w 200 leaves textW 146 at x 54.
					if (btn.imageView != null) {
						textX = 54;
						textW -= 54;
					}
					btn.layout.addView(btn.textView, new AbsoluteLayout.LayoutParams((int) (textW
							* scale), (int) (h * scale), (int) (textX * scaleW),
							(int) (0 * scaleH)));
				} else {
					btn.textView = null;
				}
				// Example: with scale 1.44 and scaleH 1.6, a 200 x 64 button at (100, 200) becomes
				// 288 x 92 at (144, 320).
				absoluteLayout.addView(btn.layout, new AbsoluteLayout.LayoutParams(
						(int) (w * scale), (int) (h * scale), (int) (btn.x * scaleW),
						(int) (btn.y * scaleH)));

				// Each button gets its own listener object, and each one is given this activity.
				btn.layout.setOnTouchListener(new TermIrctlTouchListener(this));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		instance=null;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
