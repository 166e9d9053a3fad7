/*
 * Tests ListActivity as opened from MainActivity's easy button: a FlipView of 40 level pages whose
 * shown page drives the rating bar, prev, next, first and last controls, drags that flip or log an
 * overflip at either end, a play button that starts the puzzle for the shown page, and results
 * coming back from PuzzleActivity. Saved config rows turn on the banner, the interstitial or the
 * house banner activity. Each test first clears Picasso's shared loader, and openEasyList idles a
 * second so the pages are set up before any check.
 */
package com.ixberex.slidegamesforavengers.ui.list;

import static com.ixberex.slidegamesforavengers.TestSupport.drag;
import static com.ixberex.slidegamesforavengers.TestSupport.idle;
import static com.ixberex.slidegamesforavengers.TestSupport.saveConfigRow;
import static com.ixberex.slidegamesforavengers.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eugeneek.smilebar.SmileBar;
import com.google.android.gms.ads.AdView;
import com.ixberex.slidegamesforavengers.R;
import com.ixberex.slidegamesforavengers.pustaka.flipview.FlipView;
import com.ixberex.slidegamesforavengers.ui.MainActivity;
import com.ixberex.slidegamesforavengers.ui.MyBannerActivity;
import com.ixberex.slidegamesforavengers.ui.PuzzleActivity;
import com.squareup.picasso.Picasso;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences("savegame", 0);

	/** Each test is a new app process for the page images, as on a device. */
	@Before
	public void newImageLoader() {
		// The singleton field is private and static, so it is cleared by reflection.
		ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
	}

	/** Opens the list as the launcher's "easy" button does. */
	private static ListActivity openEasyList() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Going through the real button gives the list the same intent extras MainActivity builds.
		main.findViewById(R.id.easy).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
		idle(1000);
		return list;
	}

	private static FlipView flipView(Activity list) {
		return list.findViewById(R.id.flip_view);
	}

	private static int rating(Activity list) {
		return ((SmileBar) list.findViewById(R.id.starBar)).getRating();
	}

	/** The view of the page that shows: the flip view's top child. */
	private static View shownPage(FlipView flipView) {
		return flipView.getChildAt(flipView.getChildCount() - 1);
	}

	@Test
	public void pagesFlipBySwipeAndButtonsAndTheBarFollows() {
		// Page n shows level n + 1, so the bar reads 2 on page 0 and 4 on page 1.
		prefs.edit().putInt("rating_easy_1", 2).putInt("rating_easy_2", 4).commit();
		ListActivity list = openEasyList();
		FlipView flipView = flipView(list);
		assertEquals(40, flipView.getPageCount());
		assertEquals(0, flipView.getCurrentPage());
		assertEquals(2, rating(list));
		final ImageView image = shownPage(flipView).findViewById(R.id.img);
		// Waits for the first page's image to load before dragging.
		waitFor(() -> image.getDrawable() != null);

		// Dragging from y 400 up to 100 flips forward one page.
		drag(flipView, 160, 400, 160, 100);
		assertEquals(1, flipView.getCurrentPage());
		assertEquals(4, rating(list));

		list.findViewById(R.id.prev).performClick();
		// The second press on page 0 leaves the page at 0.
		list.findViewById(R.id.prev).performClick();
		assertEquals(0, flipView.getCurrentPage());
		list.findViewById(R.id.next).performClick();
		assertEquals(1, flipView.getCurrentPage());

		// The last-page control jumps to 39, and next there must not pass it.
		shownPage(flipView).findViewById(R.id.last_page).performClick();
		assertEquals(39, flipView.getCurrentPage());
		list.findViewById(R.id.next).performClick();
		assertEquals(39, flipView.getCurrentPage());
		shownPage(flipView).findViewById(R.id.first_page).performClick();
		assertEquals(0, flipView.getCurrentPage());
	}

	@Test
	public void dragPastEitherEndOverFlips() {
		ListActivity list = openEasyList();
		FlipView flipView = flipView(list);
		// Dragging down on page 0 cannot go back, so the page stays while overflip entries are
		// logged; the same pull at page 39 must log more.
		drag(flipView, 160, 100, 160, 400);
		assertEquals(0, flipView.getCurrentPage());
		int pulls = ShadowLog.getLogsForTag("overflip").size();
		assertTrue(pulls > 0);
		flipView.flipTo(39);
		drag(flipView, 160, 400, 160, 100);
		assertEquals(39, flipView.getCurrentPage());
		assertTrue(ShadowLog.getLogsForTag("overflip").size() > pulls);
	}

	@Test
	public void playOpensThePuzzleOfThePageShown() {
		ListActivity list = openEasyList();
		// Page 3 shows level 4, so play sends id 4 with the easy mode and its start index 0.
		flipView(list).flipTo(3);
		shownPage(flipView(list)).findViewById(R.id.play).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(4, intent.getIntExtra("id", 0));
		assertEquals("easy", intent.getStringExtra("levelMode"));
		assertEquals(0, intent.getIntExtra("levelPuzzle", -1));
	}

	@Test
	public void returningFromAPuzzleRefreshesOrFlipsToItsPage() {
		ListActivity list = openEasyList();
		shownPage(flipView(list)).findViewById(R.id.play).performClick();
		Intent toPuzzle = shadowOf(list).getNextStartedActivity();
		PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, toPuzzle).setup().get();
		// The rating changes while the puzzle is open, and home returns id 1, the page already
		// shown, so the bar must refresh to 3.
		prefs.edit().putInt("rating_easy_1", 3).commit();
		puzzle.findViewById(R.id.home_button).performClick();
		shadowOf(list).receiveResult(toPuzzle, shadowOf(puzzle).getResultCode(), shadowOf(puzzle).getResultIntent());
		assertEquals(3, rating(list));

		prefs.edit().putInt("rating_easy_6", 5).commit();
		// A result naming level 6 must flip to page 5 and show that level's rating.
		shadowOf(list).receiveResult(toPuzzle, Activity.RESULT_OK, new Intent().putExtra("result", "6"));
		assertEquals(5, flipView(list).getCurrentPage());
		assertEquals(5, rating(list));
	}

	@Test
	public void savedRowTurnsOnTheBannerAndTheInterstitial() {
		// A row with ads on and 100 in the third argument is expected to give a 50 dp AdView
		// banner with the flip view and page image still laid out, and an interstitial on play
		// that then logs a new request.
		saveConfigRow(RuntimeEnvironment.getApplication(), "1", 100, 0);
		ListActivity list = openEasyList();
		ViewGroup banner = list.findViewById(R.id.admob_banner);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		int strip = Math.round(50 * list.getResources().getDisplayMetrics().density);
		assertEquals(strip, banner.getChildAt(0).getHeight());
		assertTrue(flipView(list).getHeight() > strip);
		assertTrue(shownPage(flipView(list)).findViewById(R.id.img).getHeight() > 0);
		shownPage(flipView(list)).findViewById(R.id.play).performClick();
		assertEquals(1, ShadowLog.getLogsForTag("interstitialAd").stream()
				.filter(item -> item.msg.equals("onAdOpened")).count());
		assertTrue(ShadowLog.getLogsForTag("interstitialAd").stream()
				.anyMatch(item -> item.msg.equals("Request Lagi")));
	}

	@Test
	public void houseBannerShowsOnItsRollAndClosesItself() {
		// With the 100 moved to the last argument, play starts MyBannerActivity ahead of the
		// puzzle, and the banner finishes itself within two seconds.
		saveConfigRow(RuntimeEnvironment.getApplication(), "1", 0, 100);
		ListActivity list = openEasyList();
		shownPage(flipView(list)).findViewById(R.id.play).performClick();
		Intent bannerIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(MyBannerActivity.class.getName(), bannerIntent.getComponent().getClassName());
		assertEquals(PuzzleActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		MyBannerActivity banner = Robolectric.buildActivity(MyBannerActivity.class, bannerIntent).setup().get();
		assertFalse(banner.isFinishing());
		idle(2000);
		assertTrue(banner.isFinishing());

		// With both values 0, play starts only the puzzle and nothing after it.
		saveConfigRow(RuntimeEnvironment.getApplication(), "1", 0, 0);
		list = openEasyList();
		shownPage(flipView(list)).findViewById(R.id.play).performClick();
		assertEquals(PuzzleActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(list).getNextStartedActivity());
	}
}
