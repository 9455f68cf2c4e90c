/*
 * Draws the main menu's background and four word buttons onto a canvas each frame, and turns a
 * touch on one of them into a pressed state. TouchDown_MENU hit-tests the same rectangles that
 * showMenu draws. It uses the canvas size that showMenu last stored, so showMenu must have run at
 * least once before touches can land on a button. A touch sets menu_Index, clears
 * Controller.bResponse and plays a click; showMenu then draws the pressed image and, on its 21st
 * call, sets Controller.action to ENTER.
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

public class Menu {

	private Paint mPaint;
	private Resources mRes;

	/**
	 * Selected button: 1 play, 2 continue, 3 high score, 4 about; any other value draws no pressed
	 * image, and showMenu never resets it.
	 */
	public int menu_Index;
	/**
	 * Codes written into Controller.action; ENTER is posted once a press animation has run its
	 * frames.
	 */
	public static final byte ENTER = 5;
	public static final byte NOACTION = 99;

	private Bitmap bmp_Menu_BG;
	private Bitmap bmp_Menu_Word_play;
	private Bitmap bmp_Menu_Word_play_down;
	private Bitmap bmp_Menu_Word_continue;
	private Bitmap bmp_Menu_Word_continue_down;
	private Bitmap bmp_Menu_Word_about;
	private Bitmap bmp_Menu_Word_about_down;
	private Bitmap bmp_Menu_Word_score;
	private Bitmap bmp_Menu_Word_score_down;

	private MediaPlayer mp;
	/**
	 * Like mp, this player exists only if sound was on when loadRes ran.
	 */
	public MediaPlayer mp_bg;

	private int g_width, g_height;

	// for ADmob
	private int ADmobHSize = 0;

	/**
	 * Frames drawn since a button was pressed; one counter serves all four buttons and is reset to
	 * zero once it passes 20.
	 */
	private int iTimeTemp;

	public Menu() {
		loadRes();
	}

	public void showMenu(Canvas c) {
		g_width = c.getWidth();
		g_height = c.getHeight();
		float ScaleX = (float) (g_width / 2) / 240;
		// Integer division halves the height before the float division by 400; with ADmobHSize at
		// 0, the background rectangle below covers the whole canvas.
		float ScaleY = (float) ((g_height - ADmobHSize) / 2) / 400;

		RectF mRect = new RectF(0, 0, g_width, g_height - ADmobHSize * ScaleY);
		// A null source rectangle stretches the whole background bitmap into mRect.
		c.drawBitmap(bmp_Menu_BG, null, mRect, mPaint);

		// play
		c.drawBitmap(bmp_Menu_Word_play, g_width / 2 - bmp_Menu_Word_play.getWidth() / 2, (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3), mPaint);
		// continue
		c.drawBitmap(bmp_Menu_Word_continue, g_width / 2 - (bmp_Menu_Word_continue.getWidth() / 2 * 3), (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + 100), mPaint);

		// highscore
		c.drawBitmap(bmp_Menu_Word_score, g_width / 2 + bmp_Menu_Word_score.getWidth() / 4, (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + 60 + bmp_Menu_Word_score.getHeight()), mPaint);
		// about
		c.drawBitmap(bmp_Menu_Word_about, g_width / 2 - bmp_Menu_Word_about.getWidth(), (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + 60 + bmp_Menu_Word_score.getHeight() + bmp_Menu_Word_about.getHeight()), mPaint);

		// Every position hangs off the canvas centre: on a 480x800 canvas with a 200x60 play word,
		// play is drawn at x 140, y 420, and its pressed image lands on the same spot if it is as
		// tall.
		switch (menu_Index) {
		case 1:
			c.drawBitmap(bmp_Menu_Word_play_down, g_width / 2 - bmp_Menu_Word_play.getWidth() / 2, (g_height / 2 + bmp_Menu_Word_play_down.getHeight() / 3), mPaint);
			// Pre-increment means ENTER is posted on the 21st frame after the press and the
			// counter restarts; the pressed image keeps showing because this method never clears
			// menu_Index.
			if (++iTimeTemp > 20) {
				iTimeTemp = 0;
				Controller.action = ENTER;
			}
			break;
		case 2:
			c.drawBitmap(bmp_Menu_Word_continue_down, g_width / 2 - (bmp_Menu_Word_continue_down.getWidth() / 2 * 3), (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue_down.getHeight() + 100), mPaint);
			if (++iTimeTemp > 20) {
				iTimeTemp = 0;
				Controller.action = ENTER;
			}
			break;
		case 3:
			c.drawBitmap(bmp_Menu_Word_score_down, g_width / 2 + bmp_Menu_Word_score_down.getWidth() / 4, (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + 60 + bmp_Menu_Word_score_down.getHeight()), mPaint);
			if (++iTimeTemp > 20) {
				iTimeTemp = 0;
				Controller.action = ENTER;
			}
			break;
		case 4:
			c.drawBitmap(bmp_Menu_Word_about_down, g_width / 2 - bmp_Menu_Word_about_down.getWidth(), (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + 60 + bmp_Menu_Word_score.getHeight() + bmp_Menu_Word_about_down.getHeight()), mPaint);
			if (++iTimeTemp > 20) {
				iTimeTemp = 0;
				Controller.action = ENTER;
			}
			break;

		default:
			break;
		}

	}

	// ////////////////////////////////////////////////////////////////
	// ////////////// 菜单界面触屏响应
	// ////////////////////////////////////////////////////////////////
	public void TouchDown_MENU(MotionEvent event) {

		// The raw action code is compared directly; only ACTION_DOWN is handled, so moves and
		// releases change nothing.
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: // 点击按下
			// Play's box matches its drawn rectangle: centred horizontally, from a third of its
			// height below the centre line down by one full height.
			if (x > g_width / 2 - bmp_Menu_Word_play.getWidth() / 2 && x < g_width / 2 + bmp_Menu_Word_play.getWidth() / 2 && y > (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3) && y < (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_play.getHeight())) {

				// play
				menu_Index = 1;
				Controller.bResponse = false;
				if (Controller.bSound)
					mp.start();
			} else if (x > g_width / 2 - (bmp_Menu_Word_continue.getWidth() / 2 * 3) && x < g_width / 2 && y > (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + 100) && y < (g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() * 2 + 100)) {

				// The continue box runs from its drawn left edge to the centre line, 1.5 word
				// widths for an even width, and one word height tall.
				menu_Index = 2;
				Controller.bResponse = false;
				if (Controller.bSound)
					mp.start();
			} else if (x > g_width / 2 + bmp_Menu_Word_score.getWidth() / 4 && x < (g_width / 2 + bmp_Menu_Word_score.getWidth() / 2 * 3) && y > g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + bmp_Menu_Word_score.getHeight() + 60 && y < g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + bmp_Menu_Word_score.getHeight() * 2 + 60) {

				// The score box starts a quarter width right of centre and reaches one and a half
				// widths right of centre.
				menu_Index = 3;
				Controller.bResponse = false;
				if (Controller.bSound)
					mp.start();
			} else if (x > g_width / 2 - bmp_Menu_Word_about.getWidth() && x < g_width / 2 && y > g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + bmp_Menu_Word_score.getHeight() + bmp_Menu_Word_about.getHeight() + 60 && y < g_height / 2 + bmp_Menu_Word_play.getHeight() / 3 + bmp_Menu_Word_continue.getHeight() + bmp_Menu_Word_score.getHeight() + bmp_Menu_Word_about.getHeight() * 2 + 60) {

				// The about box is one word wide and ends at the centre line.
				menu_Index = 4;
				Controller.bResponse = false;
				if (Controller.bSound)
					mp.start();
			}
			break;
		}
	}

	public void loadRes() {
		mPaint = new Paint();
		// Reads Controller.context, so it must be set before a Menu is constructed.
		mRes = Controller.context.getResources();

		// Players are created only when sound is on at load time; otherwise mp and mp_bg stay
		// null.
		if (Controller.bSound) {
			mp = MediaPlayer.create(Controller.context, R.raw.rest);
			mp_bg = MediaPlayer.create(Controller.context, R.raw.menu);
		}
		bmp_Menu_BG = BitmapFactory.decodeResource(mRes, R.drawable.m_bg);
		bmp_Menu_Word_play = BitmapFactory.decodeResource(mRes, R.drawable.menu_word_play);
		bmp_Menu_Word_continue = BitmapFactory.decodeResource(mRes, R.drawable.menu_word_continue);
		bmp_Menu_Word_about = BitmapFactory.decodeResource(mRes, R.drawable.menu_word_about);
		bmp_Menu_Word_score = BitmapFactory.decodeResource(mRes, R.drawable.menu_word_score);

		// Pressed images are drawn over the plain words, so each should share its word's size to
		// line up.
		bmp_Menu_Word_play_down = BitmapFactory.decodeResource(mRes, R.drawable.game_down);
		bmp_Menu_Word_continue_down = BitmapFactory.decodeResource(mRes, R.drawable.continue_down);
		bmp_Menu_Word_about_down = BitmapFactory.decodeResource(mRes, R.drawable.about_down);
		bmp_Menu_Word_score_down = BitmapFactory.decodeResource(mRes, R.drawable.scores_down);
	}

	/**
	 * Drops every bitmap and player reference; showMenu and TouchDown_MENU need loadRes to run
	 * again before further use.
	 */
	public void cleanRes() {
		mPaint = null;
		mRes = null;
		bmp_Menu_BG = null;
		bmp_Menu_Word_play = null;
		bmp_Menu_Word_continue = null;
		bmp_Menu_Word_about = null;
		bmp_Menu_Word_score = null;
		bmp_Menu_Word_play_down = null;
		bmp_Menu_Word_continue_down = null;
		bmp_Menu_Word_about_down = null;
		bmp_Menu_Word_score_down = null;

		// The null checks cover sound having been off at load; a released player cannot be reused,
		// so each reference is cleared.
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		if (mp_bg != null) {
			mp_bg.stop();
			mp_bg.release();
			mp_bg = null;
		}
		
		// Only asks the VM to collect the bitmaps just unreferenced.
		System.gc();
	}

}
