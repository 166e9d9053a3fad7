package com.ixberex.slidegamesforavengers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import sheetserver.SheetServer;

/**
 * Starts the app under Robolectric, its host, as Android would: the sheet feed stand-in first,
 * then the manifest's launcher activity. Prints what the screen shows and what the start saved,
 * and leaves a picture of the screen in target/start-screen.png. Not part of the test suite:
 * run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		SheetServer server = new SheetServer(new File("stubs/sheetserver"), SheetServer.DEFAULT_PORT);
		server.start();
		try {
			Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(RuntimeEnvironment.getApplication().getPackageName());
			ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
					.queryIntentActivities(launch, 0).get(0);
			Class<?> activityClass = Class.forName(launcher.activityInfo.name);
			@SuppressWarnings("unchecked")
			android.app.Activity activity = Robolectric.buildActivity(
					(Class<android.app.Activity>) activityClass, launch).setup().get();
			SharedPreferences prefs = activity.getSharedPreferences("savegame", 0);
			TestSupport.waitFor(() -> prefs.contains("api"));

			View screen = activity.getWindow().getDecorView();
			System.out.println("Started " + activityClass.getName() + "; the screen shows:");
			print(screen);
			System.out.println("Saved in prefs savegame: " + prefs.getAll());

			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			File file = new File("target/start-screen.png");
			try (OutputStream out = new FileOutputStream(file)) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Picture of the screen: " + file.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			String state = view instanceof CompoundButton
					? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText() + state);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
