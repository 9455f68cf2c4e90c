/*
 * Runs every game screen on one View. current_scr picks which screen object draws in onDraw and
 * receives touches. The static action field is a state code that screens set and that the onDraw
 * helpers read to start transitions. A background thread from startThread keeps calling
 * postInvalidate, so each redraw checks action again. Each transition stops and joins that thread,
 * frees or builds screen objects, sets current_scr and action, then starts a new thread that picks
 * its loop from current_scr.
 */
package com.dorbero.BubbleSpinner;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class Controller extends View implements Runnable {
	/**
	 * Shared gate for touch input: each loop except the logo's sets it true when it starts, and
	 * screens clear it after accepting a press.
	 */
	protected static boolean bResponse = false;
	protected static Context context;
	protected static boolean bSound = true;
	private volatile boolean bRunning;
	private volatile Thread th;

	protected static final byte LOGO = 0;
	protected static final byte RANK = 1;
	protected static final byte MENU = 2;	
	protected static final byte ABOUT = 4;
	protected static final byte MAIN = 5;
	protected int current_scr;
	/**
	 * Static so that screen classes can write it directly, as About does with BACK; each onDraw
	 * helper compares it with that screen's own constants.
	 */
	protected static int action;

	protected Logo myLogo;
	protected Menu myMenu;
	protected Rank myRank;
	protected Main myMain;
	protected About myAbout;
	public String[] strArr;
	private int g_width, g_height;
	protected ProgressDialog progressDialog;

	public Controller(Context context) {
		super(context);
		Controller.context = context;
		// Saved rank data is read from preferences before any screen is built.
		Rank.getRankNum(Util.readPreferences(Rank.fileName));
		setFocusable(true);
		setClickable(true);
		setLongClickable(true);
		setFocusableInTouchMode(true);

		goLogo();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (current_scr) {
		case LOGO:
			onDraw_LOGO(canvas);
			break;
		case RANK:
			onDraw_RANK(canvas);
			break;
		case MENU:
			onDraw_MENU(canvas);
			break;
		case ABOUT:
			onDraw_ABOUT(canvas);
			break;
		case MAIN:
			onDraw_MAIN(canvas);
			break;
		default:
			break;
		}
	}

	private void onDraw_LOGO(Canvas canvas) {
		switch (action) {
		case Logo.NOACTION:
			// The logo stays in this state until its sliding image has passed the right edge.
			if (myLogo.showLogo_1(canvas)) {
				action = 111;
			}
			break;
		case 111:
			myLogo.showLogo_1(canvas);
			// onDraw runs on the UI thread, so this sleep holds the finished logo for 1.5 s and
			// stalls the view meanwhile.
			sleepThread(1500);
			action = 333;
			break;
		case 333:
			myLogo.showLogo_1(canvas);
			AdBuddiz.showAd((GameActivity)context);  // show an AdBuddiz ad
			goMenu();
			// Nothing in case 9999 changes state, so the ad and goMenu run once while the logo
			// keeps drawing until goMenu's thread switches current_scr.
			action = 9999;
			break;
		case 9999:
			myLogo.showLogo_1(canvas);
			break;

		default:
			break;
		}

	}

	private void onDraw_MENU(Canvas canvas) {
		switch (action) {
		case Menu.NOACTION:
			myMenu.showMenu(canvas);
			break;
		case Menu.ENTER:
			myMenu.showMenu(canvas);
			// Moving to 1110 before playGame makes the choice run once even though the loop keeps
			// redrawing.
			action = 1110;
			playGame();
			break;
		case 1110:
			myMenu.showMenu(canvas);
			break;
		default:
			break;
		}
	}

	private void onDraw_MAIN(Canvas canvas) {
		switch (action) {
		case Main.NOACTION:
			myMain.showMain(canvas);
			break;
		case Main.BACKMENU:
			myMain.showMain(canvas);
			action = 1110;
			goMenu();
			break;
		case Main.GOSCORES:
			myMain.showMain(canvas);
			// goRank resets action to Rank.NOACTION, so this case is not taken again.
			goRank();
			break;
		default:
			break;
		}
	}

	private void onDraw_RANK(Canvas canvas) {
		switch (action) {
		case Rank.NOACTION:
			myRank.showRank(canvas);
			break;
		case Rank.BACK:
			myRank.showRank(canvas);
			// A live Main means the ranks were opened from a game, so play resumes; otherwise they
			// were opened from the menu.
			if (myMain != null) {
				backMain();
			} else if (myMenu != null) {
				backMenu();
			}
			break;

		default:
			break;
		}
	}

	private void onDraw_ABOUT(Canvas canvas) {
		switch (action) {
		case About.NOACTION:
			myAbout.showAbout(canvas);
			break;
		case About.BACK:
			myAbout.showAbout(canvas);
			backMenu();
			break;

		default:
			break;
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while input is blocked drops the event.
		if (!bResponse) {
			return false;
		}
		switch (current_scr) {
		case LOGO:
			break;
		case RANK:
			myRank.touchDown_RANK(event);
			break;
		case MENU:
			myMenu.TouchDown_MENU(event);
			break;
		case MAIN:
			myMain.touch_MAIN(event);
			break;
		case ABOUT:
			myAbout.touchDown_ABOUT(event);
			break;

		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The loop stays stopped while the exit dialog is up; dialog 99 in GameActivity
			// restarts it on cancel.
			AdBuddiz.showAd((GameActivity)context);  // show an AdBuddiz ad
			((GameActivity) context).showDialog(99);
			stopThread();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void playGame() {
		switch (myMenu.menu_Index) {
		case 1:
			goMain();
			break;
		case 2:
			// Resume reads the saved game from preferences; a null split result starts a new game
			// instead.
			strArr = Util.split(Util.readPreferences(Main.fileName), ",");
			if (strArr == null) {
				goMain();
			} else {
				goMain_2();
			}
			break;
		case 3:
			goRank();
			break;
		case 4:
			goAbout();
			break;
		default:
			break;
		}
		// Reset so that a later ENTER does not reuse the old choice.
		myMenu.menu_Index = 0;
	}

	public void run() {
		// The screen is read once when the thread starts, so current_scr must be set before
		// startThread.
		switch (current_scr) {
		case LOGO:
			run_LOGO();
			break;
		case RANK:
			run_RANK();
			break;
		case MENU:
			run_MENU();
			break;
		case MAIN:
			run_MAIN();
			break;
		case ABOUT:
			run_ABOUT();
			break;

		default:
			break;
		}
	}

	private void goLogo() {
		myLogo = new Logo();
		current_scr = LOGO;
		action = Logo.NOACTION;
		startThread();
	}

	private void goAbout() {
		stopThread();
		if (myAbout == null)
			myAbout = new About();
		current_scr = ABOUT;
		action = About.NOACTION;
		startThread();
	}

	private void goRank() {
		stopThread();
		if (myRank == null)
			myRank = new Rank();
		current_scr = RANK;
		action = Rank.NOACTION;
		startThread();
	}

	private void goMenu() {
		stopThread();
		progressDialog = ProgressDialog.show(context, null,
				context.getText(R.string.loading), true);
		// Loading runs off the UI thread behind the progress dialog, and the caller returns at
		// once with the loop stopped.
		new Thread() {
			public void run() {
				if (myMenu == null)
					myMenu = new Menu();
				sleepThread(1000);
				// The screen moves on before the old one is cleaned, so no draw or pause reaches it.
				current_scr = MENU;
				action = Menu.NOACTION;
				// Only one of the logo or game objects is freed, and the logo is checked first.
				if (myLogo != null) {
					myLogo.cleanRes();
					myLogo = null;
				} else if (myMain != null) {
					myMain.cleanRes();
					myMain = null;
				}
				progressDialog.dismiss();
				progressDialog.cancel();
				// Menu music loops and starts only when sound is on.
				if ( (myMenu.mp_bg!=null)) {
					if(bSound){
					myMenu.mp_bg.setLooping(true);
					myMenu.mp_bg.start();
					}
				}
				startThread();
			}
		}.start();

	}

	private void goMain() {
		stopThread();
		progressDialog = ProgressDialog.show(context, null,
				context.getText(R.string.loading), true);
		new Thread() {
			public void run() {
				// An existing Main is kept and shown again rather than rebuilt.
				if (myMain == null)
					myMain = new Main();
				sleepThread(1000);
				current_scr = MAIN;
				action = Main.NOACTION;
				if (myMenu != null) {
					myMenu.cleanRes();
					myMenu = null;
				}
				progressDialog.dismiss();
				progressDialog.cancel();

				startThread();
			}
		}.start();
	}

	private void goMain_2() {
		stopThread();
		progressDialog = ProgressDialog.show(context, null,
				context.getText(R.string.loading), true);
		new Thread() {
			public void run() {
				// The saved fields reach the constructor only when no game object exists yet.
				if (myMain == null)
					myMain = new Main(strArr);
				sleepThread(1000);
				current_scr = MAIN;
				action = Main.NOACTION;
				if (myMenu != null) {
					myMenu.cleanRes();
					myMenu = null;
				}
				progressDialog.dismiss();
				progressDialog.cancel();

				startThread();
			}
		}.start();
	}

	private void backMenu() {
		stopThread();
		// Only the first screen object found is freed; myMenu is kept because About and Rank are
		// shown on top of it.
		if (myAbout != null) {
			myAbout.cleanRes();
			myAbout = null;
		} else if (myRank != null) {
			myRank.cleanRes();
			myRank = null;
		} else if (myMain != null) {
			myMain.cleanRes();
			myMain = null;
		}
		current_scr = MENU;
		action = Menu.NOACTION;
		startThread();

	}

	private void backMain() {
		stopThread();
		if (myRank != null) {
			myRank.cleanRes();
			myRank = null;
		}
		current_scr = MAIN;
		action = Main.NOACTION;
		myMain.iState = 2;
		startThread();
	}

	private void run_LOGO() {
		while (bRunning) {
			postInvalidate();
			// About 25 ms between redraw requests, plus the time the drawing takes.
			sleepThread(50 / 2);
		}
	}

	private void run_ABOUT() {
		bResponse = true;
		while (bRunning) {
			postInvalidate();
			sleepThread(50 / 2);
		}
	}

	private void run_MENU() {
		bResponse = true;
		while (bRunning) {
			postInvalidate();
			sleepThread(50 / 2);
		}
	}

	private void run_RANK() {
		bResponse = true;
		while (bRunning) {
			postInvalidate();
			sleepThread(50 / 2);
		}
	}

	private void run_MAIN() {
		bResponse = true;
		while (bRunning) {
			postInvalidate();
			// The game redraws every 10 ms, faster than the 25 ms of the other screens.
			sleepThread(30 / 3);
		}
	}

	public void exit() {
		if (myAbout != null) {
			myAbout.cleanRes();
			myAbout = null;
		}
		if (myRank != null) {
			myRank.cleanRes();
			myRank = null;
		}
		if (myLogo != null) {
			myLogo.cleanRes();
			myLogo = null;
		}
		if (myMenu != null) {
			myMenu.cleanRes();
			myMenu = null;
		}
		if (myMain != null) {
			myMain.cleanRes();
			myMain = null;
		}
		// 9999 matches no screen, so later draws, touches and loop starts do nothing.
		current_scr = 9999;
		action = 9999;
	}

	protected void startThread() {
		bRunning = true;
		// A new Thread each time, because a finished Thread cannot be started again.
		th = new Thread(this);
		th.start();
	}

	// Waits for the loop to end, so that a startThread right after it starts the only loop.
	protected void stopThread() {
		bRunning = false;
		try {
			if (th != null) {
				th.join();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void sleepThread(int time) {
		try {
			// An interruption is only printed, so the caller simply carries on early.
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
