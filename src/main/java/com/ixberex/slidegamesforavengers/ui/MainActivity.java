package com.ixberex.slidegamesforavengers.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.ixberex.slidegamesforavengers.R;
import com.ixberex.slidegamesforavengers.myapi.core.ApiService;
import com.ixberex.slidegamesforavengers.myapi.model.DataApi;
import com.ixberex.slidegamesforavengers.myapi.model.mEntry;
import com.ixberex.slidegamesforavengers.ui.list.ListActivity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The launcher: one button per level mode, the sound switch, and the fetch of the remote config
 * row that the other activities read from "api" in "savegame".
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private static final String TAG = MainActivity.class.toString();

	private SharedPreferences prefs;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	protected void setFullscreen() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setFullscreen();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		prefs = getSharedPreferences("savegame", MODE_PRIVATE);
		findViewById(R.id.easy).setOnClickListener(this);
		findViewById(R.id.hard).setOnClickListener(this);
		findViewById(R.id.expert).setOnClickListener(this);
		Switch sound = findViewById(R.id.sound);
		sound.setChecked(prefs.getBoolean("soundGame", true));
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				prefs.edit().putBoolean("soundGame", checked).apply();
			}
		});
		loadConfig();
	}

	/**
	 * Fetches the sheet feed off the main thread and stores this game's row. With no server or no
	 * matching row nothing is stored, so the ads stay off.
	 */
	private void loadConfig() {
		ApiService api = new Retrofit.Builder()
				.baseUrl(getString(R.string.api_base_url))
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.build()
				.create(ApiService.class);
		final String gameId = getString(R.string.game_id);
		api.getData(getString(R.string.sheet_id))
				.subscribeOn(Schedulers.io())
				.subscribe(new Action1<DataApi>() {
					@Override
					public void call(DataApi data) {
						for (mEntry entry : data.getFeed().getEntry()) {
							if (gameId.equals(entry.getGsx$gameid().get$t())) {
								prefs.edit().putString("api", entry.toJson()).apply();
								return;
							}
						}
						Log.w(TAG, "No config row for " + gameId);
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable error) {
						Log.w(TAG, "Config not loaded: " + error);
					}
				});
	}

	@Override
	public void onClick(View v) {
		int levelPuzzle;
		String levelMode;
		switch (v.getId()) {
		case R.id.hard:
			levelMode = "hard";
			levelPuzzle = 5;
			break;
		case R.id.expert:
			levelMode = "expert";
			levelPuzzle = 10;
			break;
		default:
			levelMode = "easy";
			levelPuzzle = 0;
			break;
		}
		Intent intent = new Intent(this, ListActivity.class);
		intent.putExtra("levelMode", levelMode);
		intent.putExtra("levelPuzzle", levelPuzzle);
		startActivity(intent);
	}
}
