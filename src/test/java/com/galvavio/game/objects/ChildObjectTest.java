/*
 * Checks ChildObject and ChildBox under Robolectric: hit testing in a GameScene by layer, a box
 * moving its children by their offsets, scaling against the ratio of screen to background, and a
 * timed move driven by repeated calls. The screen sizes are static fields of BaseGameActivity, so
 * each test saves them first and puts them back afterwards. The child helper builds every object
 * from a blank bitmap of the given size.
 */
package com.galvavio.game.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.galvavio.game.BaseGameActivity;
import com.galvavio.game.gamescene.GameScene;
import com.galvavio.game.listener.WAnimationListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChildObjectTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Saved copy of the four static screen fields, in the order restoreScreen reads them back.
	 */
	private int[] screen;

	@Before
	public void sameSizeScreen() {
		screen = new int[] { BaseGameActivity.screenWidth, BaseGameActivity.screenHeight,
				BaseGameActivity.BACKGROUND_WIDTH, BaseGameActivity.BACKGROUND_HEIGHT };
		// A screen equal to the 800 by 480 background gives a scale of 1, so bitmap sizes pass
		// through unchanged.
		setScreen(800, 480);
	}

	/**
	 * The fields are shared by all tests, so without this the 1600 by 720 screen of the scaling
	 * test would leak into later ones.
	 */
	@After
	public void restoreScreen() {
		BaseGameActivity.screenWidth = screen[0];
		BaseGameActivity.screenHeight = screen[1];
		BaseGameActivity.BACKGROUND_WIDTH = screen[2];
		BaseGameActivity.BACKGROUND_HEIGHT = screen[3];
	}

	private static void setScreen(int width, int height) {
		BaseGameActivity.screenWidth = width;
		BaseGameActivity.screenHeight = height;
		// The background stays at the design size, so only the screen values change the ratio.
		BaseGameActivity.BACKGROUND_WIDTH = 800;
		BaseGameActivity.BACKGROUND_HEIGHT = 480;
	}

	private ChildObject child(int width, int height, int x, int y) {
		ChildObject c = new ChildObject(context);
		c.addBackground(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
		c.setPosition(x, y);
		return c;
	}

	@Test
	public void theSceneHitsTheHighestLayerUnderTheFinger() {
		GameScene scene = new GameScene(context);
		ChildObject table = child(800, 480, 0, 0);
		ChildObject card = child(50, 80, 100, 100);
		ChildObject dialog = child(200, 200, 300, 100);
		// The table keeps its default layer; layer 7 puts the card above it where the two overlap.
		card.setLayerIndex(7);
		dialog.setLayerIndex(200);
		scene.addChildObject(table);
		scene.addChildObject(card);
		scene.addDialogObject(dialog);

		// (120,150) lies inside both the table and the card, which spans x 100 to 150 and y 100 to
		// 180, so the higher layer wins.
		assertSame(card, scene.findChildObjectByPoint(new Point(120, 150)));
		assertSame(table, scene.findChildObjectByPoint(new Point(20, 20)));
		// The dialog spans x 300 to 500 and y 100 to 300.
		assertSame(dialog, scene.findChildObjectByPoint(new Point(310, 150)));
		// A point outside every object gives null, not the nearest object.
		assertNull(scene.findChildObjectByPoint(new Point(900, 20)));
	}

	@Test
	public void aBoxCarriesItsChildren() {
		ChildBox box = new ChildBox(context) {
			@Override
			public void addChilds() {
				// The child sits at offset (5,7) from the box.
				addOneChild(child(10, 10, 5, 7));
			}
		};
		box.setPosition(100, 200);
		ChildObject inner = box.getAllChildObject().get(0);
		assertEquals(new Point(105, 207), inner.getPosition());

		// The test expects a copy here, so offsetting it leaves the box where it was.
		box.getPosition().offset(50, 50);
		assertEquals(new Point(100, 200), box.getPosition());
		box.setPosition(110, 190);
		assertEquals(new Point(115, 197), inner.getPosition());
		// The move is relative: (110,190) plus (-10,10) brings the box back to (100,200) and its
		// child back to (105,207).
		box.move(-10, 10);
		assertEquals(new Point(105, 207), inner.getPosition());
	}

	@Test
	public void scaleIsRelativeToTheScreenType() {
		// Against the 800 by 480 background this gives a width ratio of 2 and a height ratio of
		// 1.5, so 100 by 40 becomes 200 by 60.
		setScreen(1600, 720);
		ChildObject c = child(100, 40, 0, 0);
		assertEquals(200, c.getWidth());
		assertEquals(60, c.getHeigth());

		// The factors multiply the screen ratio: width 100 * 2 * 0.5 = 100 and height 40 * 1.5 *
		// -1 = -60, so a negative factor carries through to the size.
		c.scale(0.5f, -1);
		assertEquals(100, c.getWidth());
		assertEquals(-60, c.getHeigth());
		// With this type the width takes the height ratio too: 100 * 1.5 * 0.5 = 75.
		c.setSupportScreenScaleType(SupportingScreenType.DEPPENDING_HEIGHT);
		assertEquals(75, c.getWidth());
		// Without screen scaling only the factors remain: 50 and -40.
		c.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
		assertEquals(50, c.getWidth());
		assertEquals(-40, c.getHeigth());
	}

	@Test
	public void aTimedMoveEndsOnItsTargetAndTellsTheListener() throws InterruptedException {
		ChildObject c = child(10, 10, 300, 300);
		final List<String> events = new ArrayList<String>();
		c.setAnimationListener(new WAnimationListener() {
			@Override
			public void animationStart(ChildObject childObject) {
				events.add("start");
			}

			@Override
			public void animationEnd(ChildObject childObject) {
				events.add("end " + childObject.getPosition().x + "," + childObject.getPosition().y);
			}
		});
		// The move starts at (0,0) and targets (100,40); the object jumps to the start at once.
		c.moveTo(0, 0, 100, 40, 100);
		assertEquals(new Point(0, 0), c.getPosition());
		long giveUp = System.currentTimeMillis() + 3000;
		while (events.size() < 2 && System.currentTimeMillis() < giveUp) {
			// Each call without arguments advances the move; the three-second limit makes a stuck
			// move fail the assertion instead of hanging.
			c.moveTo();
			Thread.sleep(20);
		}
		// One more step after the end checks that a finished move sends no second end event.
		c.moveTo();
		assertEquals(Arrays.asList("start", "end 100,40"), events);
		assertEquals(new Point(100, 40), c.getPosition());
	}
}
