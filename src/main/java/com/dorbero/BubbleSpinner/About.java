/*
 * Draws the about screen and runs its back button. The constructor loads the background, two
 * button images and a sound. showAbout stretches the background over the canvas and draws the
 * button centred near the bottom, and touchDown_ABOUT tests a touch against that same rectangle. A
 * hit shows the pressed image, plays the sound and blocks further touches. After a count of
 * frames, showAbout sets Controller.action to BACK, and the controller then returns to the menu.
 */
package com.dorbero.BubbleSpinner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.view.MotionEvent;

public class About {
	public static final byte BACK = 6;
	public static final byte NOACTION = 99;

	private MediaPlayer mp;
	private Paint mPaint;
	private Resources mRes;
	private int g_width, g_height;
	private Bitmap bmp_BG;
	private Bitmap bmp_back;
	private Bitmap bmp_back_1;
	private boolean bTouchBack;
	private int iTimeTemp;
	private int ADmobHSize=0;
	public About() {
		loadRes();
	}

	public void showAbout(Canvas canvas) {
		g_width = canvas.getWidth();
		g_height = canvas.getHeight();
		// The int division runs before the cast, so for an 800 or 801 pixel high canvas ScaleY is
		// 400/400 = 1.0; with ADmobHSize at 0 it shifts nothing.
		float ScaleY=(float)((g_height-ADmobHSize)/2)/400f;
		RectF rF = new RectF(0f, 0f, g_width, g_height-ADmobHSize*ScaleY);
		canvas.drawBitmap(bmp_BG, null, rF, mPaint);
		canvas.drawBitmap(bmp_back, g_width / 2 - bmp_back.getWidth() / 2,
				g_height-ADmobHSize*ScaleY-bmp_back.getHeight()-20, mPaint);
		if (bTouchBack) {
			canvas.drawBitmap(bmp_back_1,
					g_width / 2 - bmp_back_1.getWidth() / 2, g_height-ADmobHSize*ScaleY
							- bmp_back_1.getHeight()-20, mPaint);
			// The pressed image stays for 31 draws, which is a little over three quarters of a
			// second at the controller's 25 ms sleep.
			iTimeTemp++;
			if (iTimeTemp > 30) {
				iTimeTemp = 0;
				bTouchBack = false;
				Controller.action = BACK;
			}
		}
	}

	public void touchDown_ABOUT(MotionEvent eg) {
		float x = eg.getX();
		float y = eg.getY();
		// The bTouchBack guard ignores a second press while the first is still counting down.
		if (!bTouchBack && eg.getAction() == MotionEvent.ACTION_DOWN) {
			float ScaleY=(float)((g_height-ADmobHSize)/2)/400f;
			if (x >= g_width / 2 - bmp_back.getWidth() / 2
					&& x <= g_width / 2 + bmp_back.getWidth() / 2
					&& y >= g_height-ADmobHSize*ScaleY-bmp_back.getHeight()-20
					&& y <= g_height-ADmobHSize*ScaleY-20) {
				bTouchBack = true;
				if (Controller.bSound)
					mp.start();
				// Input stays off until the next screen's run loop sets bResponse back to true.
				Controller.bResponse = false;
			}
		}
	}

	private void loadRes() {
		mPaint = new Paint();
		mRes = Controller.context.getResources();
		mp = MediaPlayer.create(Controller.context, R.raw.rest);
		
		bmp_BG = BitmapFactory
				.decodeResource(mRes, R.drawable.about);
		bmp_back = BitmapFactory.decodeResource(mRes, R.drawable.back_0);
		bmp_back_1 = BitmapFactory.decodeResource(mRes, R.drawable.back_1);
	}

	public void cleanRes() {
		mPaint = null;
		mRes = null;
		bmp_BG = null;
		bmp_back = null;
		bmp_back_1 = null;
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		System.gc();
	}
}
