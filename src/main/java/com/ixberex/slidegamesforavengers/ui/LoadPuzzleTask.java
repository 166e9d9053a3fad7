/*
 * Builds a sliding puzzle from an asset image off the UI thread and reports it to a
 * PuzzleListener. doInBackground runs computePuzzle on a worker thread, which reads the asset,
 * scales it to the given width and height, and splits it by the Difficulty. onPostExecute then
 * passes the result, or null if the image could not be read, to onPuzzleLoaded on the UI thread. A
 * cancelled task calls onPuzzleCancelled instead.
 */
package com.ixberex.slidegamesforavengers.ui;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.ixberex.slidegamesforavengers.helpers.BitmapUtils;
import com.ixberex.slidegamesforavengers.myapi.model.Difficulty;
import com.ixberex.slidegamesforavengers.puzzle.Puzzle;
import com.ixberex.slidegamesforavengers.puzzle.PuzzleSplitter;

import java.io.InputStream;

public class LoadPuzzleTask extends AsyncTask<Void, Void, Puzzle> {
	private String imagePath;

	private int width;

	private int height;

	private AssetManager assets;

	private Difficulty difficulty;

	private PuzzleListener listener;

	public LoadPuzzleTask(String imagePath, int width, int height, AssetManager assets, Difficulty difficulty,
			PuzzleListener listener) {
		this.imagePath = imagePath;
		this.width = width;
		this.height = height;
		this.assets = assets;
		this.difficulty = difficulty;
		this.listener = listener;
	}

	public Bitmap loadBitmap() {
		InputStream is = null;
		try {
			is = assets.open(imagePath);
			Bitmap image = BitmapFactory.decodeStream(is);
			image = BitmapUtils.scaleToFill(image, width, height);
			return image;
		} catch (Exception e) {
			// Any failure in opening, decoding or scaling ends in null, which computePuzzle passes
			// on as a null puzzle.
			return null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	protected Puzzle computePuzzle(Void... arg0) {
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		Bitmap bitmap = loadBitmap();
		if (bitmap == null){
			return null;
		}
		Puzzle puzzle = PuzzleSplitter.splitBitmapByDifficulty(bitmap, difficulty);
		// The source bitmap is freed once it is split, so nothing may use it after this line.
		bitmap.recycle();
		return puzzle;
	}

	@Override
	protected Puzzle doInBackground(Void... params) {
		return computePuzzle(params);
	}

	protected void deliverPuzzle(Puzzle puzzle) {
		listener.onPuzzleLoaded(puzzle);
	}

	@Override
	protected void onCancelled() {
		listener.onPuzzleCancelled();
	}

	@Override
	protected void onPostExecute(Puzzle result) {
		deliverPuzzle(result);
	}
}
