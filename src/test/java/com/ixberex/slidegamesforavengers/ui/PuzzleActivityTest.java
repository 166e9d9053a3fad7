/*
 * Drives PuzzleActivity through Robolectric in each mode: starting a level cuts the board and sets
 * a move budget, swaps, taps and long presses change tiles and spend moves, and a solved or
 * exhausted board shows the result panel, saves progress to the savegame preferences and plays a
 * sound. Further tests cover the home and back results, saving the image and setting it as
 * wallpaper, the tutorial dialogs, the click sound setting and the banner and interstitial ads.
 * Each activity built by start is kept so the @After hook can tear it down, and prefs reads what
 * the activity wrote.
 */
package com.ixberex.slidegamesforavengers.ui;

import static com.ixberex.slidegamesforavengers.TestSupport.idle;
import static com.ixberex.slidegamesforavengers.TestSupport.puzzleIntent;
import static com.ixberex.slidegamesforavengers.TestSupport.saveConfigRow;
import static com.ixberex.slidegamesforavengers.TestSupport.harmlessPair;
import static com.ixberex.slidegamesforavengers.TestSupport.nodeAt;
import static com.ixberex.slidegamesforavengers.TestSupport.solve;
import static com.ixberex.slidegamesforavengers.TestSupport.swap;
import static com.ixberex.slidegamesforavengers.TestSupport.tap;
import static com.ixberex.slidegamesforavengers.TestSupport.touch;
import static com.ixberex.slidegamesforavengers.TestSupport.centre;
import static com.ixberex.slidegamesforavengers.TestSupport.waitForBoard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import com.eugeneek.smilebar.SmileBar;
import com.ixberex.slidegamesforavengers.R;
import com.ixberex.slidegamesforavengers.puzzle.PuzzleLayout;
import com.ixberex.slidegamesforavengers.puzzle.PuzzleNode;
import com.ixberex.slidegamesforavengers.sound.SoundPoolManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
	/**
	 * Holds every controller so closeActivities can pause, stop and destroy all activities a test
	 * started, even several in one test.
	 */
	private final List<ActivityController<PuzzleActivity>> started = new ArrayList<>();
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("savegame", 0);

	@After
	public void closeActivities() {
		for (ActivityController<PuzzleActivity> controller : started) {
			controller.pause().stop().destroy();
		}
	}

	private PuzzleActivity start(String mode, int id, int levelPuzzle) {
		ActivityController<PuzzleActivity> controller = Robolectric.buildActivity(PuzzleActivity.class,
				puzzleIntent(RuntimeEnvironment.getApplication(), mode, id, levelPuzzle));
		started.add(controller);
		// setup takes the activity through create, start and resume and makes it visible.
		return controller.setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static boolean played(int sound) {
		// The pool is a private static field of SoundPoolManager, so it is read by reflection and
		// checked through Robolectric's SoundPool shadow.
		SoundPool pool = ReflectionHelpers.getStaticField(SoundPoolManager.class, "soundPool");
		return shadowOf(pool).wasResourcePlayed(sound);
	}

	@Test
	public void levelIsCutByItsDifficultyAndASwapCountsAMove() {
		PuzzleActivity activity = start("easy", 1, 0);
		PuzzleLayout layout = waitForBoard(activity);
		assertEquals(9, layout.getPuzzleNodes().size());
		assertFalse(layout.isSolved());
		// An easy level is a 3-by-3 board with 16 moves; one swap moves piece 0 to slot 1 and
		// costs one move.
		assertEquals("16", text(activity, R.id.moves_text_view));
		Object moved = layout.getPieces().get(0);
		swap(layout, 0, 1);
		assertEquals(moved, layout.getPieces().get(1));
		assertEquals("15", text(activity, R.id.moves_text_view));
	}

	@Test
	public void levelIdPicksTheModesDifficultyStep() {
		// In hard mode ids 1 and 8 share a budget of 20, id 9 steps up to 24, and ids 33 and 40
		// share 42, so the budget rises by id range.
		int[] ids = {1, 8, 9, 33, 40};
		String[] moves = {"20", "20", "24", "42", "42"};
		for (int i = 0; i < ids.length; i++) {
			PuzzleActivity activity = start("hard", ids[i], 5);
			waitForBoard(activity);
			assertEquals(moves[i], text(activity, R.id.moves_text_view));
		}
	}

	@Test
	public void ratingStaysWithinOneToFive() {
		PuzzleActivity activity = start("easy", 1, 0);
		waitForBoard(activity);
		// movesLeft is private, so it is set by reflection; 0 still rates 1, 4 rates 2, and 16 or
		// more is capped at 5.
		int[] movesLeft = {0, 4, 16, 100};
		int[] ratings = {1, 2, 5, 5};
		for (int i = 0; i < movesLeft.length; i++) {
			ReflectionHelpers.setField(activity, "movesLeft", movesLeft[i]);
			assertEquals(ratings[i], activity.computeRating());
		}
	}

	@Test
	public void hardModeTurnsATileOnTapAndExpertMirrorsOnLongPress() {
		PuzzleLayout hard = waitForBoard(start("hard", 1, 5));
		PuzzleNode node = nodeAt(hard, 0);
		boolean turned = node.isRotated();
		// A tap is expected to toggle the turned state, whatever the shuffle left it as.
		tap(hard, 0);
		assertEquals(!turned, node.isRotated());

		PuzzleActivity activity = start("expert", 1, 10);
		PuzzleLayout expert = waitForBoard(activity);
		node = nodeAt(expert, 0);
		boolean mirrored = node.isFlipped();
		float[] at = centre(node);
		touch(expert, MotionEvent.ACTION_DOWN, at[0], at[1]);
		// Holding for 1100 ms between down and up makes this a long press, which is expected to
		// toggle the mirror state.
		idle(1100);
		touch(expert, MotionEvent.ACTION_UP, at[0], at[1]);
		assertEquals(!mirrored, node.isFlipped());
		assertEquals("19", text(activity, R.id.moves_text_view));
	}

	@Test
	public void solvedBoardShowsWinSavesRatingAndNextOpensTheNextLevel() {
		// Storage is marked mounted so the later save click can write a file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PuzzleActivity activity = start("easy", 3, 0);
		solve(waitForBoard(activity));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_info_layouts).getVisibility());
		assertEquals("Congratulation", text(activity, R.id.photo_title_text_view));
		// Solving with the full budget left rates 5, and level 3 is recorded as both unlocked and
		// current.
		assertEquals(5, ((SmileBar) activity.findViewById(R.id.starBar)).getRating());
		assertEquals(5, prefs.getInt("rating_easy_3", 0));
		assertEquals(3, prefs.getInt("numUnlockeasy", 0));
		assertEquals(3, prefs.getInt("currentPlayeasy", 0));
		assertTrue(played(R.raw.win_my));

		activity.findViewById(R.id.next_button).performClick();
		waitForBoard(activity);
		idle(500);
		assertEquals(View.GONE, activity.findViewById(R.id.photo_info_layouts).getVisibility());
		// The saved file is named for level 4, showing that next loaded the following level.
		activity.findViewById(R.id.savetosd).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Acme/Puzzle/image_4.jpg").exists());
	}

	@Test
	public void winningTheLastLevelSavesItAndShowsTheWinDialog() {
		// Id 40 is the last of the 40 easy pages; winning it is expected to open the win dialog,
		// whose back button closes it and finishes the activity.
		PuzzleActivity activity = start("easy", 40, 0);
		solve(waitForBoard(activity));
		assertEquals(40, prefs.getInt("numUnlockeasy", 0));
		assertTrue(prefs.getInt("rating_easy_40", 0) >= 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.back).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void winDialogMoreOpensTheStoreSearch() {
		PuzzleActivity activity = start("easy", 40, 0);
		solve(waitForBoard(activity));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.more).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The more button is expected to start a view intent for a store search, then close the
		// dialog and finish.
		assertTrue(store.getDataString().startsWith("market://search"));
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void runningOutOfMovesShowsGameOverAndShuffleReplays() {
		PuzzleActivity activity = start("easy", 1, 0);
		PuzzleLayout layout = waitForBoard(activity);
		int[] pair = harmlessPair(layout);
		// Swapping the same pair 16 times uses the whole easy budget without solving, which must
		// end the game.
		for (int move = 0; move < 16; move++) {
			swap(layout, pair[0], pair[1]);
		}
		assertEquals("Gama Over", text(activity, R.id.photo_title_text_view));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shuffle_button).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.next_button).getVisibility());
		assertTrue(played(R.raw.fail_my));

		// Shuffle is expected to hide the panel, reset the budget to 16 and leave nothing
		// unlocked.
		activity.findViewById(R.id.shuffle_button).performClick();
		waitForBoard(activity);
		idle(500);
		assertEquals(View.GONE, activity.findViewById(R.id.photo_info_layouts).getVisibility());
		assertEquals("16", text(activity, R.id.moves_text_view));
		assertEquals(0, prefs.getInt("numUnlockeasy", 0));
	}

	@Test
	public void homeAndBackReturnTheLevelId() {
		PuzzleActivity activity = start("easy", 7, 0);
		// Home and the back key both finish with RESULT_OK and the level id as a string extra,
		// which ListActivityTest feeds back to ListActivity.
		activity.findViewById(R.id.home_button).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("7", shadowOf(activity).getResultIntent().getStringExtra("result"));
		assertTrue(activity.isFinishing());

		PuzzleActivity other = start("easy", 9, 0);
		other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("9", shadowOf(other).getResultIntent().getStringExtra("result"));
		assertTrue(other.isFinishing());
	}

	@Test
	public void saveWritesTheImageOrSaysTheCardIsMissing() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PuzzleActivity activity = start("easy", 2, 0);
		activity.findViewById(R.id.savetosd).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Acme/Puzzle/image_2.jpg").length() > 0);

		// With the card removed the same button only shows a toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.findViewById(R.id.savetosd).performClick();
		assertEquals("SD card was not detected", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The host's own wallpaper shadow needs a class that its SDK 35 jar lacks, so this one stands
	 * in for the device's wallpaper service.
	 */
	@Implements(WallpaperManager.class)
	public static class WallpaperService {
		/**
		 * Static so the test can read, after the click, the bitmap the activity handed over.
		 */
		static Bitmap wallpaper;

		@Implementation
		protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) {
			wallpaper = BitmapFactory.decodeStream(data);
			return 1;
		}
	}

	@Test
	@Config(shadows = WallpaperService.class)
	public void wallpaperButtonSetsTheLevelImage() {
		PuzzleActivity activity = start("easy", 2, 0);
		activity.findViewById(R.id.wallpaper).performClick();
		assertNotNull(WallpaperService.wallpaper);
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tutorialsShowUntilDontShowAgain() {
		waitForBoard(start("hard", 1, 5));
		AlertDialog rotation = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rotation.isShowing());
		// The neutral button turns the tutorial off, storing false under rotationTutorial.
		rotation.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(100);
		assertFalse(prefs.getBoolean("rotationTutorial", true));

		waitForBoard(start("expert", 1, 10));
		AlertDialog flip = ShadowAlertDialog.getLatestAlertDialog();
		// Expert mode shows a separate dialog, whose flag is stored under rotationFlip.
		assertTrue(flip != rotation && flip.isShowing());
		flip.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle(100);
		assertFalse(prefs.getBoolean("rotationFlip", true));

		// After the reset no dialog may appear, since both flags are now false.
		ShadowAlertDialog.reset();
		waitForBoard(start("hard", 1, 5));
		waitForBoard(start("expert", 1, 10));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void clicksPlayUnlessSoundIsOff() {
		PuzzleLayout layout = waitForBoard(start("easy", 1, 0));
		swap(layout, 0, 1);
		assertTrue(played(R.raw.click));

		// commit writes synchronously, so the next activity reads the sound as off.
		prefs.edit().putBoolean("soundGame", false).commit();
		layout = waitForBoard(start("easy", 1, 0));
		swap(layout, 0, 1);
		assertFalse(played(R.raw.click));
	}

	@Test
	public void everySecondAdButtonPressShowsTheInterstitial() {
		// Saves an ads-on config row before the activity starts, so it is in place during setup.
		saveConfigRow(RuntimeEnvironment.getApplication(), "1", 100, 0);
		PuzzleActivity activity = start("easy", 2, 0);
		android.view.ViewGroup banner = activity.findViewById(R.id.admob_banner);
		assertEquals(1, banner.getChildCount());
		// The banner child is 50 dp tall: 50 times the density, rounded to pixels.
		assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density),
				banner.getChildAt(0).getHeight());
		assertTrue(waitForBoard(activity).getHeight() > banner.getHeight());
		int[] opened = new int[4];
		// The log count is cumulative, so 0, 1, 1, 2 means the interstitial opens on the second
		// and fourth presses.
		for (int press = 0; press < 4; press++) {
			activity.findViewById(R.id.savetosd).performClick();
			opened[press] = (int) ShadowLog.getLogsForTag("interstitialAd").stream()
					.filter(item -> item.msg.equals("onAdOpened")).count();
		}
		assertEquals(0, opened[0]);
		assertEquals(1, opened[1]);
		assertEquals(1, opened[2]);
		assertEquals(2, opened[3]);
	}
}
