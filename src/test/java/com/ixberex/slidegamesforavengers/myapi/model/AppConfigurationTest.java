package com.ixberex.slidegamesforavengers.myapi.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppConfigurationTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("puzzli_prefs", 0);

	@Test
	public void tableLoadsFromTheRawJsonByMode() {
		AppConfiguration configuration = AppConfigFactory.obtainManager(context, null);
		assertEquals(14, configuration.getMaxDifficulty());
		Difficulty easy = configuration.getDifficultyAt(0);
		assertEquals(0, easy.numRotatedTiles + easy.numFlippedTiles);
		assertEquals(2, configuration.getDifficultyAt(5).numRotatedTiles);
		assertEquals(2, configuration.getDifficultyAt(10).numFlippedTiles);
		for (int i = 0; i <= 14; i++) {
			Difficulty d = configuration.getDifficultyAt(i);
			assertTrue(d.moveLimit > d.knapMoves + d.numRotatedTiles + d.numFlippedTiles);
		}
	}

	@Test
	public void storedIndexIsClampedAndUnlocksChallenges() {
		prefs.edit().putInt("difficulty_index", 99).commit();
		AppConfiguration configuration = new AppConfiguration(context, null, null);
		assertEquals(14, configuration.getCurrentDifficultyLevel());
		assertEquals(14, prefs.getInt("difficulty_index", 0));
		assertTrue(configuration.isChallengesEnabled());
		configuration.increaseDifficulty();
		assertEquals(14, prefs.getInt("difficulty_index", 0));
	}

	@Test
	public void progressRisesLevelsUpAndPersists() {
		AppConfiguration configuration = new AppConfiguration(context, null, null);
		configuration.decreaseDifficulty();
		assertEquals(0, configuration.getCurrentDifficultyLevel());
		configuration.showLevelUp();
		assertEquals(0, prefs.getInt("highest_user_level", 0));
		configuration.increaseDifficulty();
		configuration.showLevelUp();
		assertEquals(1, prefs.getInt("highest_user_level", 0));
		for (int i = 1; i < 9; i++) {
			configuration.increaseDifficulty();
		}
		assertFalse(prefs.getBoolean("challenges_enabled", false));
		configuration.increaseDifficulty();
		assertTrue(prefs.getBoolean("challenges_enabled", false));
		AppConfiguration reopened = new AppConfiguration(context, null, null);
		assertEquals(10, reopened.getCurrentDifficultyLevel());
		assertTrue(reopened.isChallengesEnabled());
	}
}
