/*
 * Checks that FontColorTestActivity lists one row for each field declared in R.color. It also
 * checks that the first row's text starts with that field's name, a line break and "#".
 */
package com.obreno.wawapak.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.obreno.wawagame.jjHL360lord.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontColorTestActivityTest {

	@Test
	public void listsEveryColour() {
		FontColorTestActivity viewer = Robolectric.buildActivity(FontColorTestActivity.class).setup().get();
		ListView list = (ListView) viewer.findViewById(R.id.listView1);
		assertEquals(R.color.class.getDeclaredFields().length, list.getAdapter().getCount());
		// A null convertView makes the adapter build the row for position 0 from scratch.
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView1);
		assertTrue(row.getText().toString().startsWith(R.color.class.getDeclaredFields()[0].getName() + "\n#"));
	}
}
