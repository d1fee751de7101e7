/*
 * Checks that the row and column list boxes lay out the children an adapter returns, rebuild them
 * on notifyChange, and report taps by item position and id. The test adapter gives item i a width
 * of (i + 1) * 10 and a height of 20 with screen scaling off. Every expected coordinate is
 * therefore a plain sum of those sizes and the line space.
 */
package com.galvavio.game.objects.impl;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

import com.galvavio.game.adapter.BaseChildAdapter;
import com.galvavio.game.listener.WItemClickListener;
import com.galvavio.game.objects.ChildBox;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.SupportingScreenType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LSListChildBoxTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Item i is (i + 1) * 10 wide and 20 high, or a box that holds such a child.
	 */
	private class Adapter extends BaseChildAdapter {
		/**
		 * Left open so a test can change it and then call notifyChange.
		 */
		int count;
		/**
		 * When set, each item is a ChildBox wrapping the plain child, to check that the lists move
		 * nested boxes too.
		 */
		boolean boxes;

		Adapter(int count, boolean boxes) {
			this.count = count;
			this.boxes = boxes;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return "item " + position;
		}

		@Override
		public long getItemId(int position) {
			// Ids differ from positions, so the click report can be checked for both.
			return position * 10;
		}

		@Override
		public ChildObject getChildObject(final int position) {
			if (!boxes)
				return part(position);
			return new ChildBox(context) {
				@Override
				public void addChilds() {
					addOneChild(part(position));
				}
			};
		}

		private ChildObject part(int position) {
			ChildObject c = new ChildObject(context);
			// NO_CHANGE keeps each size equal to its bitmap, whatever screen Robolectric reports.
			c.setSupportScreenScaleType(SupportingScreenType.NO_CHANGE);
			c.addBackground(Bitmap.createBitmap((position + 1) * 10, 20, Bitmap.Config.ARGB_8888));
			return c;
		}
	}

	@Test
	public void aRowIsRebuiltOnChangeAndTellsWhichItemWasTapped() {
		LSListChildBox list = new LSListChildBox(context);
		list.setLineSpace(5);
		list.setPosition(100, 50);
		Adapter adapter = new Adapter(2, false);
		list.setAdapter(adapter);
		// Widths 10 and 20 plus one line space of 5 give 35, and item 1 starts at 100 + 10 + 5 =
		// 115.
		assertEquals(35, list.getWidth());
		assertEquals(new Point(115, 50), list.getItemChild(1).getPosition());

		adapter.count = 3;
		list.notifyChange();
		assertEquals(3, list.getAllChildObject().size());
		// 10 + 5 + 20 + 5 + 30 = 70, and item 2 starts at 100 + 35 + 5 = 140.
		assertEquals(70, list.getWidth());
		assertEquals(new Point(140, 50), list.getItemChild(2).getPosition());

		final long[] tapped = { -1, -1 };
		list.setItemClickListener(new WItemClickListener() {
			@Override
			public void itemClick(ChildObject parent, int position, long id) {
				tapped[0] = position;
				tapped[1] = id;
			}
		});
		// (150,60) lies in item 2, which spans x 140 to 170 and y 50 to 70; the down and up
		// together make the tap, and the id is 2 * 10.
		list.clickDown(150, 60);
		list.clickUp(150, 60);
		assertEquals(2, tapped[0]);
		assertEquals(20, tapped[1]);
	}

	@Test
	public void aColumnStacksBoxItemsAndMovesThem() {
		ListChildBox list = new ListChildBox(context);
		list.setPosition(10, 10);
		list.setAdapter(new Adapter(2, true));
		// No line space is set, so two items 20 high give 40, and the bottom edge is 10 + 40 = 50.
		assertEquals(40, list.getHeigth());
		assertEquals(50, list.getRect().bottom);
		assertEquals(new Point(10, 30), list.getItemChild(1).getPosition());

		list.setPosition(10, 0);
		// Moving the list up by 10 moves item 1 and the child inside its box by the same amount,
		// since that child sits at the box's origin.
		assertEquals(new Point(10, 20), list.getItemChild(1).getPosition());
		assertEquals(new Point(10, 20), ((ChildBox) list.getItemChild(1)).getAllChildObject().get(0).getPosition());
	}
}
