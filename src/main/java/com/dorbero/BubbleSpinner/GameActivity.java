/*
 * Hosts the Controller view in a full-screen activity that keeps the screen on and sets up the ad
 * library. onPause stops the redraw loop and pauses the current screen's background music. Each
 * resume after the first shows dialog 66, whose only button restarts the loop and resumes that
 * music. Dialog 99 confirms leaving after the back key: OK finishes the activity, and onDestroy
 * then frees every screen through controller.exit. The negative button, or cancelling the dialog,
 * restarts the loop.
 */
package com.dorbero.BubbleSpinner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class GameActivity extends Activity {
	public Controller controller;
	private boolean bfirst;
	 // THIS IS YOUR AD UNIT ID.
	 private static final String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	private static final String MY_FULLAD_UNIT_ID ="YOUR_FULLAD_UNIT_ID";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("game_onCreate");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		/* 禁止锁屏 */
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		controller = new Controller(this);
		// The Controller builds the logo screen and starts its loop in its constructor, so drawing
		// begins here.
		setContentView(controller);
		 // init AdBuddiz
        AdBuddiz.setPublisherKey("YOUR_PUBLISHER_KEY");
       // caches an ad at app start so it can be displayed later on
        AdBuddiz.cacheAds(this);
	}

	@Override
	protected void onDestroy() {
		System.out.println("game_onDestroy");
		controller.exit();
		super.onDestroy();
	}

	protected void exit() {
		finish();
	}

	@Override
	 protected void onResume() {
	 super.onResume();
	 // The first resume follows onCreate and only sets bfirst; later ones follow an onPause that
	 // stopped the loop, so the dialog is what restarts it.
	 if (bfirst) {
	 showDialog(66);
	 } else {
	 bfirst = true;
	 }
	 System.out.println("game_onResume");
	 
	 }
	protected void onPause() {
		controller.stopThread();
		switch (controller.current_scr) {
		case Controller.LOGO:

			break;
		case Controller.ABOUT:// 菜单画面要播音乐啊
		case Controller.MENU:
		case Controller.RANK:
			// About and ranks are shown over a live menu object, so the menu's music is the one
			// playing; the null checks cover a menu that was already freed.
			if (controller.myMenu != null && (controller.myMenu.mp_bg!=null)) {
				controller.myMenu.mp_bg.pause();
			}
			break;
		case Controller.MAIN:
			if ((controller.myMain.mpBG!=null)){
				controller.myMain.mpBG.pause();
			}
			break;
		default:
			break;
		}
		super.onPause();
		System.out.println("game_onPause");
	}

	protected Dialog onCreateDialog(int id) {
		if (id == 66) {
			// Not cancelable, so OK is the only way out and the loop is always restarted.
			return new AlertDialog.Builder(Controller.context)
					.setMessage(R.string.mse_111)
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (controller != null) {
										controller.startThread();
										switch (controller.current_scr) {
										case Controller.LOGO:

											break;
										case Controller.ABOUT:// 菜单画面要播音乐啊
										case Controller.MENU:
										case Controller.RANK:
											// Music resumes only when sound is on, in the same way
											// goMenu starts it.
											if (Controller.bSound)
												if (controller.myMenu != null && controller.myMenu.mp_bg!=null)
												controller.myMenu.mp_bg.start();
											break;
										case Controller.MAIN:
											if (Controller.bSound)
												if (controller.myMain.mpBG!=null)
												controller.myMain.mpBG.start();
											break;
										default:
											break;
										}
									}
								}
							}).create();
		} else if (id == 99) {
			return new AlertDialog.Builder(Controller.context)
					.setMessage(R.string.msg)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// finish ends the activity, and onDestroy then frees every
									// screen.
									exit();
								}

							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									controller.startThread();
								}
							})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						// Back or a tap outside must restart the loop too, because onKeyDown
						// stopped it.
						public void onCancel(DialogInterface dialog) {
							controller.startThread();
						}
					}).create();
		}

		return null;
	}
}
