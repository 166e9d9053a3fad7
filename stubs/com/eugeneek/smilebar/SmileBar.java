// Stand-in for the SmileBar rating view, which no registry here serves: five plain circles, filled
// up to the rating.
package com.eugeneek.smilebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Unlike the library's rating view, this one handles no touch, so the rating changes only through
 * setRating.
 */
public class SmileBar extends View {
  private static final int COUNT = 5;
  private final Paint filled = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint empty = new Paint(Paint.ANTI_ALIAS_FLAG);
  private int rating;

  public SmileBar(Context context) {
    this(context, null);
  }

  public SmileBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    filled.setColor(Color.rgb(255, 193, 7));
    empty.setColor(Color.rgb(189, 189, 189));
  }

  public void setRating(int rating) {
    this.rating = Math.max(0, Math.min(COUNT, rating));
    invalidate();
  }

  public int getRating() {
    return rating;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float cell = getWidth() / (float) COUNT;
    float radius = Math.min(cell, getHeight()) * 0.4f;
    for (int i = 0; i < COUNT; i++) {
      canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, i < rating ? filled : empty);
    }
  }
}
