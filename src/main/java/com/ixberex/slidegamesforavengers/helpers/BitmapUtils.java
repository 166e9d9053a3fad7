package com.ixberex.slidegamesforavengers.helpers;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.io.IOException;
import java.io.InputStream;

/**
 * Class to assist with common bitmap related operations.
 */
public class BitmapUtils {
  /** Load a bitmap from the assets folder.
   *
   *  @param context
   *        The context the bitmap should be loaded in.
   *  @param filename
   *        The filename of the asset to be loaded.
   *
   *  @return
   *        The loaded bitmap, or null if the asset could not be opened.
   */
  public static Bitmap loadAsset(Context context, String filename) {
    AssetManager assets = context.getAssets();

    try (InputStream inputStream = assets.open(filename)) {
      return BitmapFactory.decodeStream(inputStream);
    } catch (IOException e) {
      return null;
    }
  }
  
  /**
   * Scale the bitmap so that it covers the given size, centred and cropped,
   * and recycle the source bitmap.
   */
  public static Bitmap scaleToFill(Bitmap src, int dstWidth, int dstHeight) {
    // Returns null for a null source without allocating the destination bitmap.
    if (src == null) {
      return null;
    }
    int width = src.getWidth();
    int height = src.getHeight();

    Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, Config.ARGB_8888);
    Paint paint = new Paint();

    // Taking the larger of the two ratios makes both sides reach at least the target, and the
    // overflow is cropped equally on each side. Example: 200x100 into 100x100 gives factors 1.0
    // and 0.5, so 1.0, output 200x100, offsetX -50, showing the middle 100 columns.
    float scaleFactor = dstHeight / (float) height;
    float widthFactor = dstWidth / (float) width;
    if (widthFactor > scaleFactor) {
      scaleFactor = widthFactor;
    }

    int outputWidth = (int) (width * scaleFactor);
    int outputHeight = (int) (height * scaleFactor);
    Canvas canvas = new Canvas(dst);
    // Offsets are zero or negative; a negative offset pushes the overflow past both edges.
    int offsetX = (dstWidth - outputWidth) / 2;
    int offsetY = (dstHeight - outputHeight) / 2;
    paint.setFilterBitmap(true); // enables bilinear filtering
    paint.setAntiAlias(true);
    paint.setDither(false);
    canvas.drawBitmap(src, null, new Rect(offsetX, offsetY, outputWidth + offsetX,
        outputHeight + offsetY), paint);
    
    // The source is recycled once drawn, so callers must not use it after this call.
    src.recycle();
    return dst;
  }
}
