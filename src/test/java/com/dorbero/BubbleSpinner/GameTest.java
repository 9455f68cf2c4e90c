package com.dorbero.BubbleSpinner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The jobs of the game, each played through GameActivity with touches and keys as the Launcher
 * gives them, and the bubble rules in a game in progress. Taps go where the placeholder art puts
 * each button on the 480x800 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final long T = 30000;
	private final Launcher phone = new Launcher();
	private Controller controller;

	@After
	public void close() {
		phone.close();
	}

	/** Starts the game and waits for the title menu. */
	private void menu() throws InterruptedException {
		Controller.bSound = true;
		Controller.bResponse = false;
		controller = phone.start().controller;
		phone.until(() -> controller.current_scr == Controller.MENU && Controller.bResponse, 2 * T);
	}

	/** Title menu Play, then Classic (the left half), then Close on the help. */
	private Main play() throws InterruptedException {
		return play(1);
	}

	/** play() on a screen scale times as wide and as high as 480x800. */
	private Main play(float scale) throws InterruptedException {
		phone.tap(240 * scale, 440 * scale);
		until(() -> controller.current_scr == Controller.MAIN && Controller.bResponse);
		phone.tap(120 * scale, 400 * scale);
		until(() -> controller.myMain.iState == 1 && Controller.bResponse);
		phone.tap(450 * scale, 30 * scale);
		until(() -> controller.myMain.iState == 2 && Controller.bResponse);
		return controller.myMain;
	}

	private void until(BooleanSupplier done) throws InterruptedException {
		phone.until(done, T);
	}

	private static <R> R get(Object o, String field) {
		return ReflectionHelpers.getField(o, field);
	}

	/** A bubble of the given colour at row i, column j of Main's grid, placed as Main places them. */
	private static Bubble bubble(int i, int j, int type) {
		float hangJu = (float) Math.sqrt(3) / 2 * 35;
		return new Bubble(new Point(-180 + j * 35 + i % 2 * 35 / 2f, 400 - 12 * hangJu + i * hangJu), type);
	}

	/** Sets Main's grid to the centre bubble and the given (row, column, colour) triples. */
	private static Bubble[][] board(Main main, int... cells) {
		Bubble[][] grid = new Bubble[25][25];
		grid[12][12] = bubble(12, 12, 6);
		for (int k = 0; k < cells.length; k += 3)
			grid[cells[k]][cells[k + 1]] = bubble(cells[k], cells[k + 1], cells[k + 2]);
		ReflectionHelpers.setField(main, "bubbleArr", grid);
		return grid;
	}

	private static int count(Bubble[][] grid) {
		int n = 0;
		for (Bubble[] row : grid)
			for (Bubble b : row)
				n += b == null ? 0 : 1;
		return n;
	}

	/** Shoots a ball of the given colour towards x,y and waits until it and any explosions are done. */
	private void shoot(Main main, int type, float x, float y) throws InterruptedException {
		ReflectionHelpers.setField(main, "nextType", type);
		phone.tap(x, y);
		assertNotNull(get(main, "bubble_ru"));
		until(() -> get(main, "bubble_ru") == null && (int) get(main, "iBubbleNum") == 0 && Controller.bResponse);
	}

	@Test
	public void startReachesTitleMenuWithMusic() throws Exception {
		menu();
		assertTrue(controller.myMenu.mp_bg.isPlaying());
	}

	@Test
	public void newGameGoesThroughStyleChoiceAndHelp() throws Exception {
		menu();
		phone.tap(240, 440);
		until(() -> controller.current_scr == Controller.MAIN && Controller.bResponse);
		assertEquals(0, controller.myMain.iState);
		phone.tap(240, 755); // Back
		until(() -> controller.current_scr == Controller.MENU && Controller.bResponse);
		Main main = play();
		assertEquals(1, main.style);
		assertEquals(1, (int) get(main, "level"));
		assertEquals(0, (int) get(main, "scores"));
		assertTrue(main.mpBG.isPlaying());
	}

	@Test
	public void shotsLandAndThreeOfAColourPop() throws Exception {
		menu();
		Main main = play();
		Bubble[][] grid = board(main, 11, 11, 0, 11, 12, 1);
		shoot(main, 0, 240, 600);
		// two of a colour stay: the ball sticks above them
		assertNotNull(grid[10][12]);
		assertEquals(4, count(grid));
		assertEquals(0, (int) get(main, "scores"));
		shoot(main, 0, 240, 600);
		// the third pops the three, each scoring the level; the other colour stays
		assertEquals(2, count(grid));
		assertNotNull(grid[11][12]);
		assertEquals(3, (int) get(main, "scores"));
		// a spinning board turns each bubble by the same angle in a frame
		ReflectionHelpers.setField(main, "angleSpeed", 0.3);
		until(() -> (double) get(main, "angle") != 0);
		double angle = get(main, "angle");
		Point turned = Util.getNewPoint(grid[11][12].p, get(main, "center"), angle);
		assertEquals(turned.x, grid[11][12].p_.x, 0.001);
		assertEquals(turned.y, grid[11][12].p_.y, 0.001);
	}

	@Test
	@Config(qualifiers = "w720dp-h1200dp-mdpi")
	public void shotOnLargerScreenAimsFromLauncherAsDrawn() throws Exception {
		menu();
		Main main = play(1.5f);
		// the launcher, at 240,135 of the 480x800 layout, is drawn at 360,202.5: straight below it is 270 degrees
		phone.tap(360, 500);
		assertEquals(270, (float) get(main, "angle_a"), 0.001);
	}

	@Test
	public void gameButtonsSoundMenuAndNew() throws Exception {
		menu();
		Main main = play();
		phone.tap(420, 55); // Sound
		assertFalse(Controller.bSound);
		assertFalse(main.mpBG.isPlaying());
		phone.tap(420, 55);
		assertTrue(Controller.bSound);
		assertTrue(main.mpBG.isPlaying());
		phone.tap(445, 20); // Menu
		until(() -> main.iState == 3);
		phone.tap(240, 310); // Resume
		until(() -> main.iState == 2 && Controller.bResponse);
		phone.tap(25, 20); // New
		until(() -> main.iState == 4);
	}

	@Test
	public void inGameMenuScoresStyleAndMenu() throws Exception {
		menu();
		Main main = play();
		phone.tap(445, 20);
		until(() -> main.iState == 3);
		phone.tap(240, 370); // Scores
		until(() -> controller.current_scr == Controller.RANK && Controller.bResponse);
		phone.tap(240, 755); // Back
		until(() -> controller.current_scr == Controller.MAIN && main.iState == 2 && Controller.bResponse);
		phone.tap(445, 20);
		until(() -> main.iState == 3);
		phone.tap(240, 430); // Style
		until(() -> main.iState == 0);
		phone.tap(240, 755); // Back
		until(() -> main.iState == 3 && Controller.bResponse);
		phone.tap(240, 430);
		until(() -> main.iState == 0);
		phone.tap(360, 400); // Chinese
		until(() -> main.iState == 2 && Controller.bResponse);
		assertEquals(2, main.style);
		phone.tap(445, 20);
		until(() -> main.iState == 3);
		phone.tap(240, 490); // Menu
		until(() -> controller.current_scr == Controller.MENU && Controller.bResponse);
		assertEquals("1,2,", Util.readPreferences(Main.fileName));
	}

	@Test
	public void gameOverEntersScoreAmongSavedFiveAndAgainStartsAnew() throws Exception {
		// an earlier run saved five scores; this run's table starts empty, as in a new process
		Controller.context = RuntimeEnvironment.getApplication();
		Util.writePreferences(Rank.fileName, "90,70,50,30,10,");
		Rank.getRankNum("0,0,0,0,0,");
		menu();
		Main main = play();
		ReflectionHelpers.setField(main, "scores", 26);
		Bubble[][] grid = board(main);
		grid[12][23] = bubble(12, 23, 0); // past the right edge of the play area
		until(() -> main.iState == 4);
		assertEquals("90,70,50,30,26,", Util.readPreferences(Rank.fileName));
		phone.tap(240, 470); // Again
		until(() -> main.iState == 2 && Controller.bResponse);
		assertEquals(1, (int) get(main, "level"));
		assertEquals(0, (int) get(main, "scores"));
	}

	@Test
	public void continuePlaysSavedGameOrStartsNew() throws Exception {
		menu();
		phone.tap(150, 590); // Continue, nothing saved
		until(() -> controller.current_scr == Controller.MAIN && Controller.bResponse);
		assertEquals(0, controller.myMain.iState);
		phone.tap(240, 755);
		until(() -> controller.current_scr == Controller.MENU && Controller.bResponse);
		Util.writePreferences(Main.fileName, "3,2,");
		phone.tap(150, 590);
		until(() -> controller.current_scr == Controller.MAIN && Controller.bResponse);
		Main main = controller.myMain;
		assertEquals(2, main.iState);
		assertEquals(3, (int) get(main, "level"));
		assertEquals(2, main.style);
	}

	@Test
	public void scoresShowSavedFiveAndBackReturns() throws Exception {
		Controller.context = RuntimeEnvironment.getApplication();
		Util.writePreferences(Rank.fileName, "50,40,30,20,10,");
		menu();
		phone.tap(300, 600);
		until(() -> controller.current_scr == Controller.RANK && Controller.bResponse);
		assertArrayEquals(new int[] { 50, 40, 30, 20, 10 }, (int[]) ReflectionHelpers.getStaticField(Rank.class, "rank_num"));
		phone.tap(240, 755);
		until(() -> controller.current_scr == Controller.MENU && Controller.bResponse);
	}

	@Test
	public void aboutAndBack() throws Exception {
		menu();
		phone.tap(190, 650);
		until(() -> controller.current_scr == Controller.ABOUT && Controller.bResponse);
		phone.tap(240, 755);
		until(() -> controller.current_scr == Controller.MENU && Controller.bResponse);
	}

	@Test
	public void backKeyAsksCancelGoesOnOkEndsAndSaves() throws Exception {
		menu();
		play();
		phone.back();
		AlertDialog quit = phone.dialog();
		assertEquals(phone.activity.getText(R.string.msg), ((TextView) quit.findViewById(android.R.id.message)).getText());
		assertFalse((boolean) get(controller, "bRunning"));
		phone.press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue((boolean) get(controller, "bRunning"));
		phone.back();
		phone.back(); // Back on the dialog goes on as Cancel does
		assertNull(phone.dialog());
		assertTrue((boolean) get(controller, "bRunning"));
		phone.back();
		phone.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(phone.activity.isDestroyed());
		assertEquals("1,1,", Util.readPreferences(Main.fileName));
	}

	@Test
	public void leavingPausesAndComingBackGoesOnAfterDialog() throws Exception {
		menu();
		Main main = play();
		phone.pause();
		assertFalse((boolean) get(controller, "bRunning"));
		assertFalse(main.mpBG.isPlaying());
		phone.resume();
		AlertDialog paused = phone.dialog();
		assertEquals(phone.activity.getText(R.string.mse_111), ((TextView) paused.findViewById(android.R.id.message)).getText());
		phone.back(); // only OK goes on
		assertTrue(paused.isShowing());
		phone.press(AlertDialog.BUTTON_POSITIVE);
		assertTrue((boolean) get(controller, "bRunning"));
		assertTrue(main.mpBG.isPlaying());
	}

	@Test
	public void cutOffBubblesGoWithGroupAndClearedLevelSixUsesSecondMap() throws Exception {
		menu();
		Main main = play();
		ReflectionHelpers.setField(main, "level", 5);
		// (10,13) hangs on the centre only through (11,12)
		board(main, 11, 11, 0, 11, 12, 0, 10, 13, 1);
		shoot(main, 0, 240, 600);
		assertEquals(4 * 5, (int) get(main, "scores"));
		assertEquals(6, (int) get(main, "level"));
		int[][] map = get(main, "gameMap");
		assertEquals(2, map[8][14]); // a cell only the second map fills
	}

	@Test
	public void ballPastFourBouncesVanishesLeavingBoard() throws Exception {
		menu();
		Main main = play();
		Bubble[][] grid = board(main);
		shoot(main, 0, 10, 700);
		assertEquals(1, count(grid));
		assertEquals(0, (int) get(main, "scores"));
	}
}
