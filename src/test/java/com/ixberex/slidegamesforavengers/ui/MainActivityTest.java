/*
 * Runs MainActivity under Robolectric: its three mode buttons start ListActivity with the mode
 * name and starting puzzle index, its sound switch reads and writes the soundGame flag in the
 * savegame preferences, and a matching sheet row is stored as JSON under api. A local SheetServer,
 * started before the activity when a folder is given and stopped after the test, supplies the
 * rows; the no-row and no-server cases wait for a log line first, since the outcome arrives after
 * setup.
 */
package com.ixberex.slidegamesforavengers.ui;

import static com.ixberex.slidegamesforavengers.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Switch;

import com.google.gson.Gson;
import com.ixberex.slidegamesforavengers.R;
import com.ixberex.slidegamesforavengers.myapi.model.mEntry;
import com.ixberex.slidegamesforavengers.ui.list.ListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import sheetserver.SheetServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * logged() finds only messages filed under this exact tag string.
	 */
	private static final String TAG = MainActivity.class.toString();
	private SheetServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * The server starts before setupActivity so it is already up when the activity is created; a
	 * null folder runs the activity with nothing listening.
	 */
	private SharedPreferences startWithServer(File folder) throws Exception {
		if (folder != null) {
			server = new SheetServer(folder, SheetServer.DEFAULT_PORT);
			server.start();
		}
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		return activity.getSharedPreferences("savegame", 0);
	}

	private static boolean logged(String text) {
		return ShadowLog.getLogsForTag(TAG).stream().anyMatch(item -> item.msg.contains(text));
	}

	@Test
	public void modeButtonsOpenTheirList() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		int[] buttons = {R.id.easy, R.id.hard, R.id.expert};
		String[] modes = {"easy", "hard", "expert"};
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(ListActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(modes[i], intent.getStringExtra("levelMode"));
			// Easy, hard and expert start at puzzle index 0, 5 and 10, the levelPuzzle values the
			// puzzle tests pass.
			assertEquals(i * 5, intent.getIntExtra("levelPuzzle", -1));
		}
	}

	@Test
	public void soundSwitchShowsAndWritesTheSetting() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Switch sound = activity.findViewById(R.id.sound);
		assertTrue(sound.isChecked());
		sound.performClick();
		assertFalse(activity.getSharedPreferences("savegame", 0).getBoolean("soundGame", true));
		// A freshly set-up activity must read the stored false back into the switch.
		assertFalse(Robolectric.setupActivity(MainActivity.class).<Switch>findViewById(R.id.sound).isChecked());
	}

	@Test
	public void storesThisGamesRowFromTheSheetFeed() throws Exception {
		// The folder path is relative to the working directory; its feed is expected to hold a row
		// whose game id equals the package name.
		SharedPreferences prefs = startWithServer(new File("stubs/sheetserver"));
		waitFor(() -> prefs.contains("api"));
		mEntry entry = new Gson().fromJson(prefs.getString("api", null), mEntry.class);
		assertEquals("com.ixberex.slidegamesforavengers", entry.getGsx$gameid().get$t());
		assertEquals("1", entry.getGsx$booleanads().get$t());
	}

	@Test
	public void storesNothingWithoutAMatchingRow() throws Exception {
		File folder = Files.createTempDirectory("sheets").toFile();
		// The only row names another game, so no row matches.
		Files.write(new File(folder, "slidegames.csv").toPath(),
				"gameid,booleanads\ncom.example.other,1\n".getBytes());
		SharedPreferences prefs = startWithServer(folder);
		waitFor(() -> logged("No config row"));
		assertNull(prefs.getString("api", null));
	}

	@Test
	public void storesNothingWithoutAServerAndTheListStillOpens() throws Exception {
		SharedPreferences prefs = startWithServer(null);
		waitFor(() -> logged("Config not loaded"));
		assertNull(prefs.getString("api", null));
		Intent intent = new Intent().putExtra("levelMode", "easy").putExtra("levelPuzzle", 0);
		ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
		assertEquals(0, ((android.view.ViewGroup) list.findViewById(R.id.admob_banner)).getChildCount());
	}
}
