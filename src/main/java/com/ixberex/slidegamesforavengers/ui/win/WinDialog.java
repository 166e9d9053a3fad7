/*
 * Shows the end-of-puzzle dialog with a back button and a "more" button. Both report a positive
 * choice to the listener and then dismiss the dialog, and "more" also opens a store search through
 * a market: URI. The listener is called without a null check, so it must be non-null.
 */
package com.ixberex.slidegamesforavengers.ui.win;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixberex.slidegamesforavengers.R;

public class WinDialog extends Dialog {

	public interface ChoiceListener {
		public void onChoice(boolean isPositive);
	}

	private class MoreClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			listener.onChoice(true);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("market://search?q=pub:Example Games"));
			// This uses the constructor's context. startActivity throws ActivityNotFoundException
			// if no installed app handles the market: scheme.
			context.startActivity(i);
			dismiss();
		}
	}

	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			listener.onChoice(true);
			dismiss();
		}
	}

	private ChoiceListener listener;
	private Context context;

	public WinDialog(Context context, ChoiceListener choiceListener, Typeface font) {
		super(context);
		this.context = context;
		this.listener = choiceListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.enddialog);
		setTitle("Winner!");		
		// While the dialog has focus, the volume keys control the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Button back = findViewById(R.id.back);
		back.setOnClickListener(new BackClickListener());		
		Button more = findViewById(R.id.more);
		more.setOnClickListener(new MoreClickListener());
	}
}
