/*
 * Shows the high-score screen: a background, five stored scores drawn from a digit image, and a
 * back button that hands control back through Controller.action. The scores sit in a static array
 * shared by every instance. It is filled at construction from the text stored under rank.dat and
 * updated by setRankNum, which returns the new list as text. A touch on the back button sets
 * bTouchBack; showRank then shows the pressed image until its 21st frame, clears the flag and
 * posts BACK.
 */
package com.dorbero.BubbleSpinner;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.MotionEvent;

public class Rank {

	private Paint mPaint;
	private Resources mRes;

	private MediaPlayer mp_back;
	private Bitmap bmp_BG;
	private Bitmap bmp_back;
	private Bitmap bmp_back_1;
	private Bitmap bmp_num;

	/**
	 * Set by touchDown_RANK and cleared by showRank when the press animation ends.
	 */
	public boolean bTouchBack;
	public boolean bTouchLeft;
	public boolean bTouchRight;

	/**
	 * Top five scores, highest first; all zeros until something is loaded or inserted.
	 */
	private static int rank_num[] = new int[5];

	public static final String fileName = "rank.dat";

	private int iTimeTemp;

	// for ADmob
	private int ADmobHSize = 0;

	private int g_width, g_height;

	public int page;

	public static final byte BACK = 6;
	public static final byte NOACTION = 99;

	public Rank() {
		loadRes();
		// Reloads the shared table on each construction; a null string leaves it as it was.
		getRankNum(Util.readPreferences(fileName));
	}

	public void showRank(Canvas c) {

		g_width = c.getWidth();
		g_height = c.getHeight();
		// The height is halved in integer arithmetic first: 800 gives 400/400 = 1.0, 1280 gives
		// 640/400 = 1.6.
		float ScaleY = (float) ((g_height - ADmobHSize) / 2) / 400;

		RectF mRect = new RectF(0, 0, g_width, g_height - ADmobHSize * ScaleY);
		c.drawBitmap(bmp_BG, null, mRect, mPaint);

		// back
		c.drawBitmap(bmp_back, g_width / 2 - bmp_back.getWidth() / 2, g_height - ADmobHSize * ScaleY - bmp_back.getHeight() - 20, mPaint);
		// The pressed image is drawn over the normal one, 20 pixels above the bottom edge.
		if (bTouchBack) {
			c.drawBitmap(bmp_back_1, g_width / 2 - bmp_back_1.getWidth() / 2, g_height - ADmobHSize * ScaleY - bmp_back_1.getHeight() - 20, mPaint);
			if (++iTimeTemp > 20) {
				iTimeTemp = 0;
				bTouchBack = false;
				Controller.action = BACK;
			}
		}

		// //////////////////////////////////////////
		// /////////////// 绘制画面得分
		// //////////////////////////////////////////
		int iLineY = 0;
		for (int i = 0; i < rank_num.length; i++) {
			// Row spacing is 105 pixels when ScaleY is at most 1, else 160; on an 800-high canvas
			// rows start at y 200 and step by 105.
			if (ScaleY <= 1) {
				iLineY = 105;
			} else {
				iLineY = 160;
			}
			Log.e("JIN", " mun.width : " + bmp_num.getWidth() / 10 + " mun.height : " + bmp_num.getHeight());
			// x is g_width/2 + g_width/3, 400 on a 480-wide canvas; the strip's width divided by
			// ten is passed as one digit cell.
			Util.drawNum(c, mPaint, bmp_num, rank_num[i], g_width / 2 + g_width / 3, i * iLineY + (int) (g_height - ADmobHSize * ScaleY) / 4, bmp_num.getWidth() / 10, bmp_num.getHeight(), true);
		}
	}

	// /////////////////////////////////////////////////////////////
	// ///////////////////////// 得分排行界面触屏响应
	// /////////////////////////////////////////////////////////////
	public void touchDown_RANK(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		// Touches are ignored while a back press is animating, so one press posts BACK only once.
		if (!bTouchBack) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (x >= g_width / 2 - bmp_back.getWidth() / 2 && x <= g_width / 2 + bmp_back.getWidth() / 2 && y >= g_height - ADmobHSize - bmp_back.getHeight() - 20 && y <= g_height - ADmobHSize - 20) {
					bTouchBack = true;
					if (Controller.bSound)
						mp_back.start();
					Controller.bResponse = false;
				}
				break;
			}
		}
	}

	/**
	 * Expects at least five comma-separated integers, the form setRankNum returns; entries past
	 * the fifth are ignored.
	 */
	public static void getRankNum(String data) {
		if (data != null) {
			String[] dataString = Util.split(data, ",");
			for (int i = 0; i < rank_num.length; i++) {
				rank_num[i] = Integer.parseInt(dataString[i]);
			}
		}
	}

	/**
	 * Inserts into the descending list: with 500,300,200,100,0 and 250, the first smaller entry is
	 * at index 2, 200 and 100 shift down, 0 drops off, giving 500,300,250,200,100.
	 */
	public static String setRankNum(int data) {
		// 判断是否要存储
		for (int i = 0; i < rank_num.length; i++) {
			if (data > rank_num[i]) {
				// 将下面的成绩顺延一个排列
				for (int j = rank_num.length - 1; j > i; j--) {
					rank_num[j] = rank_num[j - 1];
				}
				rank_num[i] = data;
				// Stopping here inserts the score once; a score equal to an entry goes below it,
				// and one not above the last entry changes nothing.
				break;
			}
		}

		// The text always ends with a comma, e.g. 500,300,250,200,100,; the table changes in
		// memory only and nothing is stored here.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < rank_num.length; i++) {
			buffer.append(rank_num[i]);
			buffer.append(",");
		}
		return buffer.toString();
	}

	private void loadRes() {
		mPaint = new Paint();
		mRes = Controller.context.getResources();

		// Unlike Menu, the click player is created whatever the sound setting.
		mp_back = MediaPlayer.create(Controller.context, R.raw.rest);

		bmp_BG = BitmapFactory.decodeResource(mRes, R.drawable.rank_bg);
		bmp_back = BitmapFactory.decodeResource(mRes, R.drawable.back_0);
		bmp_back_1 = BitmapFactory.decodeResource(mRes, R.drawable.back_1);
		bmp_num = BitmapFactory.decodeResource(mRes, R.drawable.s_num);
	}

	public void cleanRes() {
		mPaint = null;
		mRes = null;
		bmp_BG = null;
		bmp_back = null;
		bmp_back_1 = null;
		bmp_num = null;

		if (mp_back != null) {
			mp_back.stop();
			mp_back.release();
			mp_back = null;
		}

		// Only asks the VM to collect the bitmaps just unreferenced.
		System.gc();
	}

}
