package com.dorbero.BubbleSpinner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules under the jobs that need no game running: the top five, the saved text, the board's
 * turn, a saved file and outlined text.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	@Test
	public void topFiveKeepsOrderAndFiveEntries() {
		Rank.getRankNum("90,70,50,30,10,");
		assertEquals("90,70,60,50,30,", Rank.setRankNum(60));
		// a tie goes below the equal score, pushing the lowest out
		assertEquals("90,70,60,50,50,", Rank.setRankNum(50));
		// a score that beats none leaves the table as it is
		assertEquals("90,70,60,50,50,", Rank.setRankNum(50));
		Rank.getRankNum("5,4,3,2,1,");
		Rank.getRankNum(Rank.setRankNum(3));
		assertEquals("5,4,3,3,2,", Rank.setRankNum(0));
	}

	@Test
	public void splitDropsTrailingPieceAndGivesNullForNothing() {
		assertArrayEquals(new String[] { "3", "2" }, Util.split("3,2,", ","));
		assertArrayEquals(new String[] { "a", "", "b" }, Util.split("a,,b", ","));
		assertNull(Util.split("", ","));
		assertNull(Util.split(null, ","));
	}

	@Test
	public void newPointTurnsAboutCentre() {
		Point centre = new Point(240, 400);
		Point p = new Point(340, 400);
		Point quarter = Util.getNewPoint(p, centre, 90);
		assertEquals(240, quarter.x, 0.001);
		assertEquals(500, quarter.y, 0.001);
		assertSame(p, Util.getNewPoint(p, centre, 0));
	}

	@Test
	public void fileReadsBackWhole() {
		Controller.context = RuntimeEnvironment.getApplication();
		Util.writeFile("save.txt", "3,2,");
		assertEquals("3,2,", Util.readFile("save.txt"));
		String longer = "10,".repeat(400);
		Util.writeFile("save.txt", longer);
		assertEquals(longer, Util.readFile("save.txt"));
	}

	@Test
	public void outlinedTextLeavesCanvasAsFound() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888));
		canvas.save();
		Util.drawText("12", canvas, new Paint(), 5, 15, Color.WHITE, Color.BLACK);
		assertEquals(2, canvas.getSaveCount());
	}
}
