/*
 * Shows the activity_banner layout full screen and then closes itself after a short random pause.
 * onCreate sets the fullscreen flag before the layout is set, then schedules finish on a Handler
 * kept in a static field that every instance shares.
 */
package com.ixberex.slidegamesforavengers.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ixberex.slidegamesforavengers.R;
import com.ixberex.slidegamesforavengers.helpers.NetworkUtils;

public class MyBannerActivity extends AppCompatActivity {
	private static Handler handler = new Handler();

	private void scheduleFinish(){
		// The value from randomInRange(1000,2000) is the delay, which postDelayed reads as
		// milliseconds.
		int second = new NetworkUtils(this).randomInRange(1000,2000);
		Runnable r = new Runnable() {
			public void run() {
				finish();
			}
		};
		handler.postDelayed(r, second);
	}

    protected void enableFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableFullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner);
		scheduleFinish();
    }
}
