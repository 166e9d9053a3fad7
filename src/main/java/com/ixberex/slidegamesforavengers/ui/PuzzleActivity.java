/*
 * Runs one puzzle level at a time, from loading through win or game over, and stores the player's
 * progress. onCreate reads the level and mode from the intent and waits for the board to be laid
 * out. startPuzzle then finds the image, setupLevel sets the difficulty and move limit, and a
 * LoadPuzzleTask returns the split image through onPuzzleLoaded. Each tile move arrives as a
 * MoveEvent on the EventBus and drives the counter and the win and game-over panels. Progress and
 * ratings go to the savegame preferences, keyed by level mode, and ad settings come from a JSON
 * entry stored there.
 */
package com.ixberex.slidegamesforavengers.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eugeneek.smilebar.SmileBar;
import com.google.gson.Gson;
import com.google.android.gms.ads.AdSize;
import com.ixberex.slidegamesforavengers.R;
import com.ixberex.slidegamesforavengers.ads.BannerAd;
import com.ixberex.slidegamesforavengers.ads.InterstitialAd;
import com.ixberex.slidegamesforavengers.helpers.BitmapUtils;
import com.ixberex.slidegamesforavengers.helpers.NetworkUtils;
import com.ixberex.slidegamesforavengers.myapi.model.AppConfigFactory;
import com.ixberex.slidegamesforavengers.myapi.model.AppConfiguration;
import com.ixberex.slidegamesforavengers.myapi.model.Difficulty;
import com.ixberex.slidegamesforavengers.myapi.model.mEntry;
import com.ixberex.slidegamesforavengers.puzzle.MoveEvent;
import com.ixberex.slidegamesforavengers.puzzle.PuzzleLayout;
import com.ixberex.slidegamesforavengers.puzzle.Puzzle;
import com.ixberex.slidegamesforavengers.sound.SoundPoolManager;
import com.ixberex.slidegamesforavengers.ui.win.WinDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PuzzleActivity extends AppCompatActivity implements View.OnClickListener,PuzzleListener {
    private static final String TAG = PuzzleActivity.class.toString();
    /**
     * Level-id boundaries read by computeLevelIndex: the number of them that a levelId exceeds
     * sets the offset added to the levelPuzzle extra.
     */
    private static final int[] levelThresholds = {0, 8, 16, 24, 32};
    private final EventBus eventBus = EventBus.getDefault();
    private String imagePath;
    private RelativeLayout photoInfoLayout;
    private TextView titleTextView;
    private TextView infoTextView;
    private Button nextButton;
    private Button shuffleButton;
    private Button homeButton;
    private TextView movesTextView;
    private PuzzleLayout puzzleLayout;
    private Puzzle puzzle = null;
    private int levelId = 1;
    /**
     * Last level: solving it, or pressing Next past it, shows WinDialog in place of the win panel.
     */
    private int maxLevel = 40;
    private int levelIndex;
    private Difficulty difficulty;
    /**
     * Passed negated to setPuzzle when the loaded puzzle arrives; onCreate and setupLevel set it
     * back to false.
     */
    private boolean levelStarted;
    private AppConfiguration configuration;
    /**
     * Moves remaining in the current level. It starts at the difficulty's moveLimit and drops by
     * one per MoveEvent.
     */
    private int movesLeft = 0;
    private int layoutWidth;
    private int layoutHeight;
    private SharedPreferences prefs;
    private String levelMode;
    private SharedPreferences.Editor editor;
    private BannerAd bannerAd;
    private InterstitialAd interstitialAd;
    SmileBar  ratingBar;
    private Button savetosdButton;
    private Button wallpaperButton;

    /**
     * Returns true and sets imagePath to gambar/image_<levelId>.jpg when the gambar asset folder
     * holds image_1.jpg; the path itself is built from levelId alone. A failed listing clears
     * imagePath and returns false, and in that case startPuzzle goes no further.
     */
    private boolean loadImagePath() {
        AssetManager assets = getAssets();
        try {
            List<String> images = Arrays.asList(assets.list("gambar"));
            if (images.contains("image_1.jpg")) {
                imagePath = "gambar/image_" + levelId + ".jpg";
                return true;
            }
        } catch (IOException e) {
            imagePath = null;
        }
        return false;
    }

    private void startPuzzle() {
        // The info panel is hidden first, so a replay or a new level clears the win or game-over
        // panel even when no image is found.
        photoInfoLayout.setVisibility(View.GONE);
        if (loadImagePath()) {
            // Posting makes setupLevel run after the work already queued on the UI thread, such as
            // a pending layout of the board.
            puzzleLayout.post(new Runnable() {
                @Override
                public void run() {
                    setupLevel();
                }
            });
        }
    }

    private void setupLevel() {
        // This call must come first, because getDifficultyAt reads levelIndex.
        computeLevelIndex();
        difficulty = configuration.getDifficultyAt(levelIndex);
        levelStarted = false;
        // The move budget is reset on each setup, so a replay starts with the full moveLimit.
        movesLeft = difficulty.moveLimit;
        movesTextView.setText(String.valueOf(Math.max(movesLeft, 0)));
        // The board is set up at once from the puzzle field with the difficulty's move, rotation
        // and flip counts. The image that LoadPuzzleTask splits arrives later in onPuzzleLoaded.
        puzzleLayout.setPuzzle(puzzle, true, difficulty.knapMoves, difficulty.numRotatedTiles, difficulty.numFlippedTiles);
        puzzleLayout.setTileMovingEnabled(true);
        startLoad();
    }

    private void startLoad() {
        AssetManager assets = getAssets();
        LoadPuzzleTask loadPuzzleTask = new LoadPuzzleTask(imagePath, layoutWidth, layoutHeight, assets, difficulty, this);
        // execute returns at once; the result comes back on the UI thread through onPuzzleLoaded
        // or onPuzzleCancelled.
        loadPuzzleTask.execute();
        // Hard mode shows the rotation tutorial and expert mode shows the flip tutorial while the
        // image loads; other modes show neither.
        if (levelMode.equals("hard")) {
            showRotationTutorial();
        } else if (levelMode.equals("expert")) {
            showFlipTutorial();
        }
    }

    /**
     * Each threshold the levelId exceeds sets levelIndex to the levelPuzzle extra plus that
     * threshold's position, and the loop stops at the first threshold not exceeded. For example,
     * levelId 10 with extra 2: 10 > 0 gives 2, 10 > 8 gives 3, and 10 <= 16 stops the loop, so
     * levelIndex is 3. levelId 40 exceeds all five and gives the extra plus 4. A levelId of 0 or
     * less stops at once and leaves levelIndex as it was.
     */
    private void computeLevelIndex() {
        for (int i = 0; i < levelThresholds.length; i++) {
            if (levelId <= levelThresholds[i]) {
                break;
            }
            levelIndex = getIntent().getExtras().getInt("levelPuzzle") + i;
        }
    }

    private void showGameOver() {
        // Tile moving is turned off first, so the board takes no more moves while the panel shows.
        // Next is hidden, and Shuffle replays the same levelId.
        puzzleLayout.setTileMovingEnabled(false);
        titleTextView.setText("Gama Over");
        infoTextView.setText("Try Loving Again?");
        photoInfoLayout.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        shuffleButton.setVisibility(View.VISIBLE);
        SoundPoolManager.playSound(6);
    }

    private void showWin() {
        puzzleLayout.updateTiles(false, false);
        puzzleLayout.setTileMovingEnabled(false);
        titleTextView.setText("Congratulation");
        infoTextView.setText("You have completed this level");
        photoInfoLayout.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        shuffleButton.setVisibility(View.GONE);
        // The rating shown here and the one saveProgress stores both come from computeRating with
        // the same movesLeft, so they match.
        ratingBar.setRating(computeRating());
        saveProgress();
        SoundPoolManager.playSound(5);
    }



    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font handling applies to this
        // activity's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
    /**
     * Each key is per levelMode. numUnlock only rises, to the highest levelId finished;
     * currentPlay is overwritten with this levelId; and the level's rating key is overwritten with
     * the latest rating even when that rating is lower. commit writes synchronously.
     */
    public void saveProgress() {

        int unlocked = prefs.getInt("numUnlock" + levelMode, 0);

        editor = prefs.edit();

        if(unlocked < levelId) {
            editor.putInt("numUnlock" + levelMode, levelId);
        }

        editor.putInt("currentPlay" + levelMode, levelId);

        editor.putInt("rating_"+levelMode+"_" +levelId, computeRating());

        editor.commit();
    }

    /**
     * moves is moveLimit minus knapMoves, numFlippedTiles and numRotatedTiles. The rating is
     * movesLeft*15/(moves*2) in integer math, clamped to 1..5. For example, a limit of 40 with 10
     * knapMoves gives moves 30: 20 left gives 300/60 = 5, 8 left gives 120/60 = 2, and 3 left
     * gives 0, which is raised to 1.
     */
    public int computeRating()
    {
        int moves = difficulty.moveLimit -  (difficulty.knapMoves+difficulty.numFlippedTiles+difficulty.numRotatedTiles);
        int rating = movesLeft*15/(moves*2);

        if (rating>5){
            return 5;
        }
        if (rating < 1){
            return 1;
        }
        return rating;
    }


    protected void enableFullscreen() {
        // The fullscreen flag is set only on KitKat and later; onCreate calls this before
        // super.onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Stays "0" unless loadAdConfig reads "1". bannerAd and interstitialAd are created only in
     * that case, and every use of them is guarded by the same check.
     */
    String adsEnabled = "0";
    private int adCounter = 3;
    private NetworkUtils adDelayHelper = new NetworkUtils(this);
    mEntry apiEntry;
    /**
     * Reads the stored api JSON into an mEntry; with no stored entry, nothing changes and ads stay
     * off. This needs prefs to be set and, for the admob_banner view, setContentView to have run.
     */
    protected void loadAdConfig(){
        String api = prefs.getString("api", null);
        Gson gson = new Gson();
        apiEntry = gson.fromJson(api, mEntry.class);
        if (api != null) {

            adsEnabled = apiEntry.getGsx$booleanads().get$t();

            String keywordEnabled = apiEntry.getGsx$booleankeyword().get$t();
            String keyword = apiEntry.getGsx$keyword().get$t();

            String bannerId = apiEntry.getGsx$bannerid().get$t();
            String interstitialId = apiEntry.getGsx$interstitialid().get$t();

            int admobPercent = Integer.parseInt(apiEntry.getGsx$admobpercentage().get$t());
            int myBannerPercent = Integer.parseInt(apiEntry.getGsx$mybannerpercentage().get$t());

            if (adsEnabled.equals("1")) {

                interstitialAd = new InterstitialAd(this, interstitialId, admobPercent, myBannerPercent,keywordEnabled, keyword);
                bannerAd = new BannerAd(this, findViewById(R.id.admob_banner), AdSize.SMART_BANNER, bannerId, 0, keywordEnabled, keyword);

            }
        }
    }

    /**
     * adCounter starts at 3 and rises on every call, so the first call shows no ad and every
     * second call after it shows and reloads the interstitial.
     */
    public void showAdIfDue(){
        int modulus = 2;

        if (adCounter % modulus == 0) {
            if (adsEnabled.equals("1")) {
                interstitialAd.show();
                interstitialAd.reload();
            }
        }
        adCounter++;
    }

    public void showRotationTutorial(){
        // The tutorial shows on every hard-mode load until "Dont Show Again!" stores false under
        // rotationTutorial; Close only dismisses the dialog.
        if(prefs.getBoolean("rotationTutorial", true)) {
            View rotationPreferenceView = getLayoutInflater().inflate(R.layout.dialog_rotation_tutorial, null);
            AlertDialog.Builder adbuilder = new AlertDialog.Builder(this);
            adbuilder.setTitle("Quick Tutorial");
            adbuilder.setIcon(R.drawable.ic_error_24dp);
            adbuilder.setView(rotationPreferenceView);
            adbuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            adbuilder.setNeutralButton("Dont Show Again!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    editor = prefs.edit();
                    editor.putBoolean("rotationTutorial", false);
                    editor.commit();
                }
            });
            adbuilder.show();
        }
    }

    public void showFlipTutorial(){
        // Same pattern as the rotation tutorial, but keyed by rotationFlip and shown for expert
        // mode.
        if(prefs.getBoolean("rotationFlip", true)) {
            View rotationPreferenceView = getLayoutInflater().inflate(R.layout.dialog_flip_tutorial, null);
            AlertDialog.Builder adbuilder = new AlertDialog.Builder(this);
            adbuilder.setTitle("Quick Tutorial");
            adbuilder.setIcon(R.drawable.ic_error_24dp);
            adbuilder.setView(rotationPreferenceView);
            adbuilder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            adbuilder.setNeutralButton("Dont Show Again!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    editor = prefs.edit();
                    editor.putBoolean("rotationFlip", false);
                    editor.commit();
                }
            });
            adbuilder.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from launched activities are only logged.
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    public void onClick(View v) {
        // Only the wallpaper and save buttons reach showAdIfDue; any other view returns before it,
        // so those clicks do not advance the ad counter.
        switch (v.getId()) {
            case R.id.wallpaper:
                setAsWallpaper();
                break;
            case R.id.savetosd:
                saveImageToSd();
                break;
            default:
                return;
        }
        showAdIfDue();
    }

    private void saveImageToSd(){
        // The file goes to Acme/Puzzle under the external storage root, and only when storage is
        // mounted. The image is read again from the asset, not taken from the board, and written
        // as JPEG at quality 100.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File path = new File(Environment.getExternalStorageDirectory().toString()+"/Acme/Puzzle");
            path.mkdirs();

            try {
                Bitmap bitmap = BitmapUtils.loadAsset(this, "gambar/image_" + levelId + ".jpg");

                File file = new File(path.toString()+"/image_"+ levelId +".jpg");

                FileOutputStream fOutputStream = new FileOutputStream(file);

                // The stream is closed on the error path too; the close below comes first on
                // success, so a failed close never follows the saved message.
                try (BufferedOutputStream bos = new BufferedOutputStream(fOutputStream)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    Toast.makeText(this, "Image saved : /acme /Puzzle", Toast.LENGTH_SHORT).show();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "SD card was not detected", Toast.LENGTH_SHORT).show();
        }
    }
    private void setAsWallpaper(){
        // The asset stream goes straight to Context.setWallpaper, and try-with-resources closes it
        // on both paths. A failure only prints the stack trace, with no toast.
        try (InputStream input = getAssets().open("gambar/image_"+levelId+".jpg")) {
            getBaseContext().setWallpaper(input);
            Toast.makeText(this, "Wallpaper set", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onPuzzleCancelled() {
        startPuzzle();
    }

    @Override
    public void onPuzzleLoaded(Puzzle puzzle) {
        // A null puzzle means LoadPuzzleTask could not read the image, so the board keeps what
        // setupLevel put there.
        if (puzzle == null) {
            return;
        }
        // The view is looked up again if the field is null, and a missing view skips the update.
        if (puzzleLayout == null) {
            puzzleLayout = findViewById(R.id.puzzle_layout);
        }
        if (puzzleLayout != null) {
            puzzleLayout.setPuzzle(puzzle, !levelStarted, difficulty.knapMoves, difficulty.numRotatedTiles, difficulty.numFlippedTiles);
        }
    }


    /**
     * Raises levelId and calls increaseDifficulty before the bound check, so both change even when
     * the last level is passed and WinDialog shows instead.
     */
    private class NextClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SoundPoolManager.playSound(2);
            levelId++;
            configuration.increaseDifficulty();
            if (levelId <= maxLevel){
                startPuzzle();
            }else {
                new WinDialog(PuzzleActivity.this,new FinishListener(),null).show();
            }
            showAdIfDue();
        }
    }

    /**
     * Replays the current levelId; the ad check runs before the new load starts.
     */
    private class ShuffleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SoundPoolManager.playSound(2);
            showAdIfDue();
            startPuzzle();
        }
    }

    /**
     * Returns levelId to the caller as a string extra named result, the same result the back key
     * returns.
     */
    private class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            SoundPoolManager.playSound(2);
            Intent intent = new Intent();
            intent.putExtra("result",String.valueOf(levelId));
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate and before the content view is set.
        enableFullscreen();
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        SoundPoolManager.getInstance();
        SoundPoolManager.init(this);
        SoundPoolManager.loadSounds();
        setContentView(R.layout.activity_puzzle);
        Context context = getApplicationContext();
        prefs = getSharedPreferences("savegame", Context.MODE_PRIVATE);
        // prefs must be assigned before this call reads the api entry from it, and setContentView
        // must already have run so the banner view can be found.
        loadAdConfig();
        // soundGame defaults to true, so sound stays on unless the player turned it off.
        if(!prefs.getBoolean("soundGame", true)) {
            SoundPoolManager.setMuted(true);
        }else{
            SoundPoolManager.setMuted(false);
        }

        // The caller supplies the level number as id and the mode as levelMode; the mode picks the
        // preference keys and the tutorial.
        levelId = getIntent().getExtras().getInt("id");
        levelMode = getIntent().getExtras().getString("levelMode");
        configuration = AppConfigFactory.obtainManager(context, eventBus);
        levelStarted = false;
        puzzleLayout = findViewById(R.id.puzzle_layout);
        photoInfoLayout = findViewById(R.id.photo_info_layouts);
        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(new NextClickListener());
        shuffleButton = findViewById(R.id.shuffle_button);
        shuffleButton.setOnClickListener(new ShuffleClickListener());
        homeButton = findViewById(R.id.home_button);
        homeButton.setOnClickListener(new HomeClickListener());
        movesTextView = findViewById(R.id.moves_text_view);
        titleTextView = findViewById(R.id.photo_title_text_view);
        infoTextView = findViewById(R.id.photo_info_text_view);
        puzzleLayout.setTileMovingEnabled(true);
        // Width and height are read in a posted runnable because the board has no size until it is
        // laid out; LoadPuzzleTask scales the image to these values.
        puzzleLayout.post(new Runnable() {
            @Override
            public void run() {
                layoutWidth = puzzleLayout.getWidth();
                layoutHeight = puzzleLayout.getHeight();
                startPuzzle();
            }
        });
        ratingBar=findViewById(R.id.starBar);

        savetosdButton = findViewById(R.id.savetosd);
        wallpaperButton = findViewById(R.id.wallpaper);

        savetosdButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);



    }

    @Override
    public void onDestroy() {
        if (adsEnabled.equals("1")) {
            bannerAd.onDestroy();
        }
        eventBus.unregister(this);
        super.onDestroy();
    }

    /**
     * Each MoveEvent counts as one move. An event with solved set ends the level as won. At
     * maxLevel WinDialog shows in place of the win panel; the progress is saved either way.
     */
    @Subscribe
    public void onEvent(MoveEvent move) {
        SoundPoolManager.playSound(1);
        // The move is counted before the solved check, so the winning move lowers movesLeft and
        // the rating.
        movesLeft--;
        // The displayed count never goes below 0, even if movesLeft does.
        movesTextView.setText(String.valueOf(Math.max(movesLeft, 0)));
        if (move.solved) {
            // check if level is 40 (win a game)
            if(levelId == maxLevel){
                SoundPoolManager.playSound(5);
                saveProgress();
                new WinDialog(this,new FinishListener(),null).show();
            }else{
                showWin();
            }
        } else if (movesLeft == 0) {
            showGameOver();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back leaves with the same result as the home button.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("result",String.valueOf(levelId));
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
        return false;
    }

    @Override
    public void onPause(){
        if (adsEnabled.equals("1")) {
            bannerAd.onPause();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (adsEnabled.equals("1")) {
            bannerAd.onResume();
        }
        // onStart and onResume both register, and EventBus rejects a second registration, so this
        // check keeps the later call from registering again.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adsEnabled.equals("1")) {
            bannerAd.onResume();
        }
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public void onStop() {
        // While the activity is stopped, no MoveEvents reach it; onStart registers it again.
        eventBus.unregister(this);
        super.onStop();
    }

    /**
     * Ends the activity only on the positive choice from WinDialog; any other choice leaves it
     * open.
     */
    private class FinishListener implements WinDialog.ChoiceListener{
        @Override
        public void onChoice(boolean isPositive) {
            if (isPositive){
                finish();
            }
        }
    }
}
