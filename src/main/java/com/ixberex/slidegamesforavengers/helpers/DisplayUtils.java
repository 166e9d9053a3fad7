package com.ixberex.slidegamesforavengers.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;

/**
 * Class to assist with common display related operations.
 */
public class DisplayUtils {
  private static final Point scratchPoint = new Point();

  /**
   * Calculate the distance (in dp) between two (x, y) coordinates.
   * 
   * @param x1
   *          The coordinate of the x-axis of point 1
   * @param y1
   *          The coordinate of the y-axis of point 1
   * @param x2
   *          The coordinate of the x-axis of point 2
   * @param y2
   *          The coordinate of the y-axis of point 2
   * @param context
   *          The current context
   * 
   * @return The distance between the two supplied coordinates (in dp)
   */
  public static float distanceDp(float x1, float y1, float x2, float y2, Context context) {
    float dx = x1 - x2;
    float dy = y1 - y2;
    // The distance is measured in pixels and then divided by density. Example: points 3 px and 4
    // px apart on the axes give 5 px, which is 2.5 dp at density 2.0.
    float distInPx = (float) Math.sqrt(dx * dx + dy * dy);

    return pxToDp(context, distInPx);
  }
  
  /** Convert a value in dp to px using the supplied context.
  *
  * @param context 
  *        The context to be used for calculation.
  * @param dp
  *        The value to convert.
  *        
  * @return The converted value.
  */
 public static float dpToPx(Context context, float dp) {
   Resources r = context.getResources();
   // Example: 10 dp at density 1.5 is 15 px.
   return (dp * r.getDisplayMetrics().density);
 }
 
 /** Convert a value in px to dp using the supplied context.
  *
  * @param context 
  *        The context to be used for calculation.
  * @param px
  *        The value to convert.
  *        
  * @return The converted value.
  */
 public static float pxToDp(Context context, float px) {
   Resources r = context.getResources();
   // This is the inverse of dpToPx: 15 px at density 1.5 is 10 dp.
   return (px / r.getDisplayMetrics().density);
 }
}
