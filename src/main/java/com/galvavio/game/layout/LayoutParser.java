/*
 * Builds screen children from a layout asset, given either as comma-separated text lines or as
 * XML, and hands each child to a LayoutPort. Both loaders turn each entry into a class name, a
 * tag, an optional background spec, a layer and an x/y position, then call addOneChild.
 * addOneChild picks the ChildObject subclass from the class name and applies tag, layer and
 * position. It then attaches a background from an asset file or from a drawable resource looked up
 * by reflection, and passes the child to layoutPort.addOneChild. Children reach the port in the
 * order they appear in the file.
 */
package com.galvavio.game.layout;

import android.content.Context;
import android.util.Xml;

import com.galvavio.game.WSystem;
import com.galvavio.game.main.child.ClockChild;
import com.galvavio.game.main.child.PokerChild;
import com.galvavio.game.objects.ChildObject;
import com.galvavio.game.objects.impl.AnimationChild;
import com.galvavio.game.objects.impl.ListChildBox;
import com.galvavio.game.objects.impl.TextChild;
import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.apache.http.util.EncodingUtils;
import org.xmlpull.v1.XmlPullParser;

public class LayoutParser {

	/**
	 * Reads the whole asset as UTF-8 text and turns each line, up to its first ';', into one
	 * child.
	 */
	public static void loadTxtLayout(Context context, LayoutPort layoutPort,
			String layoutName) {

		InputStream inputStream;
		String content = "";
		try {
			inputStream = context.getResources().getAssets().open(layoutName);
			// available() is taken as the size of the whole asset, and the buffer is filled by one
			// read call.
			int length = inputStream.available();
			LogWawa.i("length:" + length);
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			content = EncodingUtils.getString(buffer, "UTF-8");
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		LogWawa.i("content:" + content);
		// One child per line; every line must contain ';', because substring uses its index as the
		// end.
		String[] s = content.split("\n");
		for (String item : s) {
			LogWawa.i("item:" + item);
			// 0:class,1:tag,2:imagePath,3:layerIndex,4:x,5:y
			item = item.substring(0, item.indexOf(';'));
			// Example: "TextChild,title,drawable:bg,3,10,20;" gives className TextChild, tag
			// title, props2 {"drawable","bg"}, layer 3, x 10, y 20.
			String properties[] = item.split(",");
			String className = properties[0];
			String tag = properties[1];
			String props2[] = null;
			// An empty background field leaves props2 null, so addOneChild sets no background.
			if (!properties[2].equals(""))
				props2 = properties[2].split(":");
			// The layer field is always parsed and must be a number; x and y fall back to 0 when
			// empty.
			int layerIndex = Integer.parseInt(properties[3]);
			int xPos = 0;
			int yPos = 0;
			if (!properties[4].equals(""))
				xPos = Integer.parseInt(properties[4]);
			if (!properties[5].equals(""))
				yPos = Integer.parseInt(properties[5]);

			addOneChild(context, layoutPort, className, tag, props2,
					layerIndex, xPos, yPos);
		}
	}

	/**
	 * Builds a child for each <Child> start tag at any depth, e.g. <Child class="PokerChild"
	 * tag="poker" bg="drawable:name" layer="7" x="0" y="40"/>; all other elements are skipped.
	 */
	public static void loadXmlLayout(Context context, LayoutPort layoutPort,
			String layoutName) {
		XmlPullParser xmlParser = Xml.newPullParser();
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().getAssets()
					.open(layoutName);
			xmlParser.setInput(inputStream, "UTF-8");
			int eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					LogWawa.i("START_DOCUMENT");
					break;
				case XmlPullParser.START_TAG:
					LogWawa.i("START_TAG");
					String childName = xmlParser.getName();
					// Nesting is not interpreted, so a Child inside any other element is still
					// added as a flat child of the port.
					if (childName.equals("Child")) {
						LogWawa.i("add");
						String className = xmlParser.getAttributeValue(null,
								"class");
						String tag = xmlParser.getAttributeValue(null, "tag");
						String str = xmlParser.getAttributeValue(null, "bg");
						String[] props2 = null;
						if (str != null && !str.equals(""))
							props2 = str.split(":");

						str = xmlParser.getAttributeValue(null, "layer");
						// Unlike the text format, a missing or empty layer attribute defaults to 1
						// here.
						int layerIndex = 1;
						if (str != null && !str.equals(""))
							layerIndex = Integer.parseInt(str);
						int xPos = 0;
						int yPos = 0;
						str = xmlParser.getAttributeValue(null, "x");
						if (str != null && !str.equals("")) {
							xPos = Integer.parseInt(xmlParser.getAttributeValue(
									null, "x"));
						}
						str = xmlParser.getAttributeValue(null, "y");
						if (str != null && !str.equals("")) {
							yPos = Integer.parseInt(str);
						}

						LogWawa.i("className " + className + " tag " + tag
								+ " imagePath " + props2 + " layerIndex "
								+ layerIndex + " xPos " + xPos + " yPos " + yPos);

						addOneChild(context, layoutPort, className, tag, props2,
								layerIndex, xPos, yPos);
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				eventType = xmlParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 添加一个导航
	 * 
	 * @param context
	 * @param layoutPort
	 * @param className
	 * @param tag
	 * @param imagePath
	 * @param layerIndex
	 * @param x
	 * @param y
	 */
	public static void addOneChild(Context context, LayoutPort layoutPort,
			String className, String tag, String[] imagePath, int layerIndex,
			int x, int y) {
		// The class name must be one of the seven names below; "ProgressChild" also builds a
		// ListChildBox. Any other name leaves child null before the setters run.
		ChildObject child = null;
		if (className.equals("ChildObject")) {
			child = new ChildObject(context);
		} else if (className.equals("AnimationChild")) {
			child = new AnimationChild(context);
		} else if (className.equals("ListChildBox")) {
			child = new ListChildBox(context);
		} else if (className.equals("ProgressChild")) {
			child = new ListChildBox(context);
		} else if (className.equals("TextChild")) {
			child = new TextChild(context);
		} else if (className.equals("ClockChild")) {
			child = new ClockChild(context);
		} else if (className.equals("PokerChild")) {
			child = new PokerChild(context);
		}

		child.setTag(tag);
		child.setLayerIndex(layerIndex);
		child.setPosition(x, y);

		// imagePath is the background spec split on ':'. "assert" loads an asset bitmap by file
		// name, and "drawable" resolves a field of R.drawable to its int id. Any other prefix, or
		// fewer than two parts, leaves the child without a background.
		if (imagePath != null && imagePath.length >= 2) {//设置背景图片，若没有则不设置
			if (imagePath[0].equals("assert")) {
				child.addBackground(WSystem.getGameActivity().getOneBitmap(
						imagePath[1]));
			} else if (imagePath[0].equals("drawable")) {
				try {
					// If no drawable field has that name, or reading it fails, the trace is
					// printed and the child is still added below without a background.
					Field f = R.drawable.class.getField(imagePath[1]);
					// R.drawable fields are static, so Field.getInt ignores the instance passed in
					// and returns the resource id.
					int imageId = f.getInt(new R.drawable());
					LogWawa.i("imageId:" + imageId);
					child.addBackground(WSystem.getGameActivity().getOneBitmap(
							imageId));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The port receives the child only after its tag, layer, position and any background are
		// set.
		layoutPort.addOneChild(child);
	}
}
