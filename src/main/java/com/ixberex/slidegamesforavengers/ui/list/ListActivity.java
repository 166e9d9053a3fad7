/*
 * Shows the puzzle pages in a flip view and keeps the rating bar in step with the current page,
 * reading ratings from the "savegame" preferences under keys of the form "rating_<levelMode>_<page
 * number>", where page numbers start at 1. The adapter's play button calls openPuzzle, which
 * starts PuzzleActivity with request code 1. The puzzle number that comes back in onActivityResult
 * either refreshes the rating or flips to that page. Ad settings are read from stored JSON before
 * the views are wired, and the adsEnabled flag "1" gates every banner and interstitial call.
 */
package com.ixberex.slidegamesforavengers.ui.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.eugeneek.smilebar.SmileBar;
import com.google.gson.Gson;
import com.google.android.gms.ads.AdSize;
import com.ixberex.slidegamesforavengers.R;
import com.ixberex.slidegamesforavengers.helpers.ClickHandler;
import com.ixberex.slidegamesforavengers.ads.BannerAd;
import com.ixberex.slidegamesforavengers.ads.InterstitialAd;
import com.ixberex.slidegamesforavengers.sound.SoundPoolManager;
import com.ixberex.slidegamesforavengers.myapi.model.mEntry;
import com.ixberex.slidegamesforavengers.pustaka.flipview.EdgeEffectType;
import com.ixberex.slidegamesforavengers.pustaka.flipview.FlipView;
import com.ixberex.slidegamesforavengers.ui.PuzzleActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ListActivity extends Activity implements View.OnClickListener, FlipView.OnFlipListener, FlipView.OnOverFlipListener, PageAdapter.PageListener {

	private String levelMode;
	private int levelPuzzle;
	private FlipView flipView;
	private PageAdapter adapter;
	private SmileBar smileBar;
	private Button prevButton;
	private Button nextButton;
	private ClickHandler clickHandler = new ClickHandler(this);
	private BannerAd adBanner;
	private InterstitialAd interstitial;
	
	SharedPreferences prefs;
	mEntry apiEntry;
	String adsEnabled = "0";
	private int threshold = 3;
	Handler handler = new Handler();

	/**
	 * Connects the adapter's page callbacks and the flip and over-flip listeners to this activity,
	 * then sets the rating for the first page directly.
	 */
	private void setupFlipView(){
		
        adapter = new PageAdapter(this, levelMode);
        adapter.setListener(this);
		flipView.setAdapter(adapter);
		flipView.setOnFlipListener(this);
		flipView.peakNext(true);
	    flipView.peakPrevious(true);
		flipView.setOverFlipMode(EdgeEffectType.GLOW);
		flipView.setEmptyView(findViewById(R.id.empty_view));
		flipView.setOnOverFlipListener(this);
		
		// The first page has index 0 but uses key suffix "_1", so the key for mode m is
		// "rating_m_1". The rating defaults to 0 when nothing has been saved.
		smileBar.setRating(prefs.getInt("rating_" + levelMode + "_1", 0));
	}

	@Override
	public void openPuzzle() {
		SoundPoolManager.playSound(2);
        final Intent intent = new Intent(this, PuzzleActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", flipView.getCurrentPage() + 1);
        mBundle.putString("levelMode", levelMode);
        mBundle.putInt("levelPuzzle", levelPuzzle);        
        intent.putExtras(mBundle);     
        startActivityForResult(intent, 1);    
		showInterstitial();

	}

	@Override
	public void goToPage(int page) {
		flipView.flipTo(page);
	}

	@Override
	public void onFlippedToPage(FlipView view, int position, long id) {
		Log.i("pageflip", "Page: " + position);
		smileBar.setRating(prefs.getInt("rating_" + levelMode + "_" + (position + 1), 0));
	}

	@Override
	public void onOverFlip(FlipView view, EdgeEffectType overFlipMode, boolean overFlippingPrevious, float overFlipDistance, float flipDistancePerPage) {
		Log.i("overflip", "overFlipDistance = " + overFlipDistance);
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}
	
	/**
	 * onCreate calls this before super.onCreate and setContentView, so the flag is set before any
	 * content is laid out. It only applies on KitKat and later.
	 */
	protected void setFullscreen() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}
	
	/**
	 * Parses the JSON saved under "api" into mEntry with Gson and reads each setting from its $t
	 * string. The two percentage strings go through Integer.parseInt, so a non-numeric value
	 * throws NumberFormatException. The ad objects are only created when the flag is "1", which is
	 * why every later ad call checks adsEnabled first.
	 */
	protected void loadAdConfig() {
		
		String adsData = prefs.getString("api", null);
		apiEntry = new Gson().fromJson(adsData, mEntry.class);
		
		if (adsData != null) {
			adsEnabled = apiEntry.getGsx$booleanads().get$t();
			String keywordEnabled = apiEntry.getGsx$booleankeyword().get$t();
			String keyword =  apiEntry.getGsx$keyword().get$t();
			
			String bannerId = apiEntry.getGsx$bannerid().get$t();
			String interstitialId = apiEntry.getGsx$interstitialid().get$t();
			int admobPercent = Integer.parseInt(apiEntry.getGsx$admobpercentage().get$t());
			int myBannerPercent = Integer.parseInt(apiEntry.getGsx$mybannerpercentage().get$t());
			
			// Ads are only created when the stored config enables them
			if (adsEnabled.equals("1")) {
				interstitial = new InterstitialAd(this, interstitialId, admobPercent, myBannerPercent, keywordEnabled, keyword);
				adBanner = new BannerAd(this, findViewById(R.id.admob_banner), AdSize.SMART_BANNER, bannerId, 0, keywordEnabled, keyword);				
			}			
		}
	}
	
	/**
	 * Calls show and then reload on the interstitial. Both calls are skipped unless ads are
	 * enabled, because the object only exists in that case.
	 */
	public void showInterstitial() {
		if (adsEnabled.equals("1")) {
			interstitial.show();
			interstitial.reload();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1)
        	if (resultCode == RESULT_OK) {
        		String result = data.getStringExtra("result");
        		if (flipView.getCurrentPage() == (Integer.parseInt(result) - 1)) {
            		smileBar.setRating(prefs.getInt("rating_" + levelMode + "_" + (Integer.parseInt(result)), 0));
        		} else {
        			flipView.flipTo(Integer.parseInt(result) - 1);
        			
        		}
        	}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prev:
			if (flipView.getCurrentPage() > 0) {
				flipView.flipTo(flipView.getCurrentPage() - 1);
			}
			break;
		case R.id.next:
			if ((flipView.getCurrentPage() + 1) < flipView.getPageCount()) { 
				flipView.flipTo(flipView.getCurrentPage() + 1);
	        }
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setFullscreen();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);		
		levelMode = getIntent().getExtras().getString("levelMode");
		levelPuzzle = getIntent().getExtras().getInt("levelPuzzle");
		smileBar = findViewById(R.id.starBar);
	    prefs = getSharedPreferences("savegame", MODE_PRIVATE);
	    loadAdConfig();
	    prevButton = findViewById(R.id.prev);
	    nextButton = findViewById(R.id.next);
	    nextButton.setOnClickListener(this);
	    prevButton.setOnClickListener(this);
		flipView = findViewById(R.id.flip_view);
		setupFlipView();
	}
	
	
	@Override
	public void onDestroy() {

		// The banner exists only when ads are enabled, so each lifecycle forward checks the same
		// flag.
		if (adsEnabled.equals("1")) {
			adBanner.onDestroy();
		}
		
		super.onDestroy();
	}

	@Override
	public void onPause() {

		if (adsEnabled.equals("1")) {			
			adBanner.onPause();		
		}
		super.onPause();
	}

	@Override
	protected void onResume() {

		 super.onResume();
		 
		if (adsEnabled.equals("1")) {		
			adBanner.onResume();
		}
	}

	@Override
	public void onStart() {

		super.onStart();

		// onStart also forwards onResume to the banner, so the banner receives it on both start
		// and resume.
		if (adsEnabled.equals("1")) {
			adBanner.onResume();
		}
		
	}

	@Override
	public void onStop() {

		super.onStop();
	}
}
