/*
 * Holds game settings: the difficulty levels read from a raw JSON resource, plus three persisted
 * player values (the current difficulty index, the highest level reached, and whether challenges
 * are unlocked). It also keeps fixed ad and timing values. The constructor loads the levels first
 * and then restores and repairs the saved values, clamping the index into the list before other
 * methods use it. increaseDifficulty, decreaseDifficulty and showLevelUp change these values and
 * write them back to shared preferences at once. isShowInterstitial also records a timestamp
 * whenever it answers yes.
 */
package com.ixberex.slidegamesforavengers.myapi.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ixberex.slidegamesforavengers.R;
import com.ixberex.slidegamesforavengers.helpers.PreferencesUtils;
import com.ixberex.slidegamesforavengers.puzzle.LevelUpResult;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class AppConfiguration {

    private static final String TAG = AppConfiguration.class.toString();

    /**
     * Preference keys; the stored values survive restarts and are read again by the constructor.
     */
    private static final String PREF_DIFFICULTY_INDEX = "difficulty_index";
    private static final String PREF_HIGHEST_USER_LEVEL = "highest_user_level";
    private static final String PREF_CHALLENGES_ENABLED = "challenges_enabled";

    private final List<Difficulty> mDifficulties;
    private final RequestQueue mRequestQueue;
    private final SharedPreferences mPreferences;

    private EventBus mEventBus;

    /**
     * Zero-based position in mDifficulties; the constructor and the increase and decrease methods
     * keep it between 0 and the last index.
     */
    private int mDifficultyIndex;
    /**
     * Highest level reported through showLevelUp; it climbs by one per call toward
     * mDifficultyIndex.
     */
    private int mHighestUserLevel;

    private boolean mChallengesEnabled = false;
    /**
     * Milliseconds, so 180000 is three minutes between interstitials.
     */
    private int mMinTimeBetweenInterstitials = 180000;
    private int mPauseBeforeTextShowsOnPuzzleComplete = 2000;
    private boolean mPurchaseAllEnabled = true;
    private boolean mShowBannerAds = false;
    private boolean mShowInterstitial = false;
    private int mStartingHelpPacks = 5;


    /**
     * Seconds per episode, indexed by episode number; getTimeUntilEpisodeUnlocked converts them to
     * milliseconds.
     */
    private int[] mUnlockEpisodeTimer = new int[] {60};

    public AppConfiguration(Context context, RequestQueue requestQueue, EventBus eventBus) {
        mEventBus = eventBus;
        mRequestQueue = requestQueue;
        // The levels must load before the saved index is clamped below, because the clamp uses the
        // list size.
        mDifficulties = loadDifficulties(context);

        mPreferences = PreferencesUtils.getPrefs(context);
        mDifficultyIndex = mPreferences.getInt(PREF_DIFFICULTY_INDEX, 0);
        mHighestUserLevel = mPreferences.getInt(PREF_HIGHEST_USER_LEVEL, 0);
        // A saved index with no saved highest level is treated as the highest level. Seeding it
        // here keeps showLevelUp from reporting level-ups for levels already passed.
        if (mHighestUserLevel == 0 && mDifficultyIndex != 0) {
            mHighestUserLevel = mDifficultyIndex;
            writeHighestUserLevel();
        }
        // Clamps a stored index that points past the list and saves the corrected value; for
        // example, index 5 with three levels becomes 2.
        if (mDifficultyIndex >= mDifficulties.size()) {
            mDifficultyIndex = mDifficulties.size() - 1;
            writeDifficultyIndex();
        }

        mChallengesEnabled = mPreferences.getBoolean(PREF_CHALLENGES_ENABLED, false);
        // An index of 10 or more unlocks challenges. Once the flag is written true, nothing in
        // this class sets it back to false.
        if (mDifficultyIndex >= 10 && !mChallengesEnabled) {
            mChallengesEnabled = true;
            writeChallengesEnabled();
        }
    }

    /**
     * Fallback set of three levels, used when the resource can't be read; the arguments follow the
     * Difficulty constructor order.
     */
    private List<Difficulty> createDefaultDifficulties() {
        List<Difficulty> difficulties = new ArrayList<Difficulty>();
        difficulties.add(new Difficulty(2, 2, 10, 0, 0));
        difficulties.add(new Difficulty(2, 4, 12, 0, 0));
        difficulties.add(new Difficulty(2, 6, 14, 0, 0));
        return difficulties;
    }

    // Reads the difficulty levels from the raw JSON resource, falling back to defaults if it can't be read
    private List<Difficulty> loadDifficulties(Context context) {
        List<Difficulty> difficulties = null;
        InputStream ins = null;
        String difficultyText = null;
        ins = context.getResources().openRawResource(R.raw.custom_difficulty);
        try {
            difficultyText = IOUtils.toString(ins);
        } catch (IOException e) {
            difficulties = createDefaultDifficulties();
        } finally {
            IOUtils.closeQuietly(ins);
        }
        // difficultyText is still null only when reading failed, and then the defaults set in the
        // catch are returned.
        if (difficultyText != null) {
            difficulties = readJsonDifficulties(difficultyText);
        }
        return difficulties;
    }

    /**
     * Expects a JSON array of objects, each with integer keys num_x_tiles, knap_moves, counter,
     * rotated_tiles and flipped_tiles. These are passed in that order to the Difficulty
     * constructor. A missing key makes get return null, so the chained getAsInt throws.
     */
    private List<Difficulty> readJsonDifficulties(String content) {
        JsonParser jsonParser = new JsonParser();
        JsonArray difficultiesArray = jsonParser.parse(content).getAsJsonArray();
        List<Difficulty> jsonDifficulties = new ArrayList<Difficulty>();
        for (JsonElement element : difficultiesArray) {
            jsonDifficulties.add(new Difficulty(element.getAsJsonObject().get("num_x_tiles").getAsInt(),
                    element.getAsJsonObject().get("knap_moves").getAsInt(), element.getAsJsonObject().get("counter").getAsInt(),
                    element.getAsJsonObject().get("rotated_tiles").getAsInt(),
                    element.getAsJsonObject().get("flipped_tiles").getAsInt()));
        }
        return jsonDifficulties;
    }

    /**
     * Sets the in-memory flag as well, so callers need not set it first; apply saves it
     * asynchronously.
     */
    private void writeChallengesEnabled() {
        mChallengesEnabled = true;
        mPreferences.edit().putBoolean(PREF_CHALLENGES_ENABLED, mChallengesEnabled).apply();
    }

    private void writeDifficultyIndex() {
        mPreferences.edit().putInt(PREF_DIFFICULTY_INDEX, mDifficultyIndex).apply();
    }

    private void writeHighestUserLevel() {
        mPreferences.edit().putInt(PREF_HIGHEST_USER_LEVEL, mHighestUserLevel).apply();
    }

    /**
     * Steps down one level, stopping at 0, and saves the index.
     */
    public void decreaseDifficulty() {
        mDifficultyIndex = Math.max(mDifficultyIndex - 1, 0);
        writeDifficultyIndex();
    }

    /**
     * Falls back to the last level when the index is past the end; for example, with three levels
     * an index of 4 returns the level at 2.
     */
    public Difficulty getCurrentDifficulty() {
        int index = mDifficultyIndex;
        if (index >= mDifficulties.size()) {
            index = mDifficulties.size() - 1;
            return mDifficulties.get(index);
        }
        return mDifficulties.get(index);
    }

    public int getCurrentDifficultyLevel() {
        return mDifficultyIndex;
    }

    public Difficulty getDifficultyAt(int index) {
        return mDifficulties.get(index);
    }

    /**
     * Highest valid index, which is 2 for the three default levels.
     */
    public int getMaxDifficulty() {
        return mDifficulties.size() - 1;
    }

    public int getPauseBeforeTextShowsOnPuzzleComplete() {
        return mPauseBeforeTextShowsOnPuzzleComplete;
    }

    public int getStartingHelpPacks() {
        return mStartingHelpPacks;
    }

    // Returns milliseconds; episodes past the end of the table use its last entry
    public int getTimeUntilEpisodeUnlocked(int episode) {
        int length = mUnlockEpisodeTimer.length;
        int result = 0;
        if (episode >= length) {
            result = mUnlockEpisodeTimer[length - 1] * 1000;
        } else {
            result = mUnlockEpisodeTimer[episode] * 1000;
        }
        return result;
    }

    /**
     * Steps up one level, capped at the last one, and unlocks challenges when the new index
     * reaches 10. With fewer than 11 levels the cap keeps the index below 10.
     */
    public void increaseDifficulty() {
        mDifficultyIndex = Math.min(mDifficultyIndex + 1, mDifficulties.size() - 1);
        if (!isChallengesEnabled() && mDifficultyIndex >= 10) {
            writeChallengesEnabled();
        }
        writeDifficultyIndex();
    }

    public boolean isChallengesEnabled() {
        return mChallengesEnabled;
    }

    public boolean isPurchaseAllEnabled() {
        return mPurchaseAllEnabled;
    }

    public boolean isShowBannerAds() {
        return mShowBannerAds;
    }



    /**
     * Returns true only when interstitials are enabled and more than mMinTimeBetweenInterstitials
     * milliseconds have passed since the stored time. A true result stores the current time, so an
     * immediate second call returns false. With no stored time, the default of 0 lets the first
     * check pass.
     */
    public boolean isShowInterstitial() {
        long lastTimeInterstitialShown = mPreferences.getLong("last_time_interstitial_shown", 0L);
        if (!mShowInterstitial) {
            return false;
        }
        if ((System.currentTimeMillis() - lastTimeInterstitialShown) > mMinTimeBetweenInterstitials) {
            writeWhenLastInterstitialShown(System.currentTimeMillis());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Raises the highest level by one per call while it is below the current index, saving each
     * step. For example, index 3 with highest 1 gives (true, 2), then (true, 3), then (false, 3).
     */
    public LevelUpResult showLevelUp() {
        if (mDifficultyIndex <= mHighestUserLevel) {
            return new LevelUpResult(false, mHighestUserLevel);
        }
        mHighestUserLevel++;
        writeHighestUserLevel();
        return new LevelUpResult(true, mHighestUserLevel);
    }

    /**
     * Written under the same key that isShowInterstitial reads, as milliseconds in the form
     * System.currentTimeMillis returns.
     */
    public void writeWhenLastInterstitialShown(long value) {
        mPreferences.edit().putLong("last_time_interstitial_shown", value).apply();
    }
}
