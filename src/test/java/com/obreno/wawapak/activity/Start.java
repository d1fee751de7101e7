package com.obreno.wawapak.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.galvavio.game.gamescene.GameScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

/**
 * The program in its host, Robolectric (the README's start command): it starts the stand-in game
 * server, launches LaunchActivity, follows each activity that is started while the main looper
 * runs, and saves a picture of each screen, with its open dialogs, as target/screens/NN-Name.png.
 * It stops after ten seconds without a new screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w854dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** The stand-in game server of stubs/ on 127.0.0.1:5500, the address of R.string.server_netsock. */
	static void startServer() throws Exception {
		com.obreno.stub.server.StubServer.start(5500);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		startServer();
		Activity screen = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		int count = 0;
		for (long quiet = 0; quiet < 10000; quiet += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				save(screen, count++);
				Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				screen = Robolectric.buildActivity(type, delivered(next)).setup().get();
				quiet = 0;
			}
		}
		save(screen, count);
	}

	/** The intent as the system hands it to the started activity: a copy read from a Parcel. */
	static Intent delivered(Intent intent) {
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	static void save(Activity screen, int count) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		drawScenes(root, bitmap);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View view = dialog.getWindow().getDecorView();
			if (dialog.isShowing() && view.getWidth() > 0) {
				canvas.save();
				canvas.translate((bitmap.getWidth() - view.getWidth()) / 2, (bitmap.getHeight() - view.getHeight()) / 2);
				view.draw(canvas);
				canvas.restore();
			}
		}
		File file = new File("target/screens", String.format("%02d-%s.png", count, screen.getClass().getSimpleName()));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A GameScene draws on its surface: its own drawAll() is run with a holder that lends the picture's canvas. */
	static void drawScenes(View view, Bitmap bitmap) throws Exception {
		if (view instanceof GameScene) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			final Canvas canvas = new Canvas(bitmap);
			canvas.translate(at[0], at[1]);
			Field holder = GameScene.class.getDeclaredField("mHolder");
			holder.setAccessible(true);
			Object own = holder.get(view);
			holder.set(view, Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class },
					(proxy, method, args) -> method.getName().startsWith("lockCanvas") ? canvas : null));
			((GameScene) view).drawAll();
			holder.set(view, own);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				drawScenes(((ViewGroup) view).getChildAt(i), bitmap);
			}
		}
	}
}
