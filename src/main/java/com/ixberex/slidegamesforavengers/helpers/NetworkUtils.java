/*
 * Wraps a Context to check connectivity and to make random picks, including the percent roll that
 * the ad code uses to decide whether to show an ad.
 */
package com.ixberex.slidegamesforavengers.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;

public class NetworkUtils {
  private Context context;

  /**
   * Default constructor
   * 
   * @param context
   *          The context that the network utilities will be used in.
   */
  public NetworkUtils(Context context) {
    this.context = context;
  }

  /**
   * The result lies in [min, max): min 3 and max 6 give 3, 4 or 5; max must exceed min or nextInt
   * throws.
   */
  public int randomInRange(int min, int max) {
    Random rand = new Random();
    return rand.nextInt(max - min) + min;
  }

  public boolean isOnline() {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo netInfo = cm.getActiveNetworkInfo();
    if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
      return true;
    }
    return false;
  }

  public boolean rollPercent(int percent) {
    Random rand = new Random();
    // roll is 0 to 99, so percent 0 never passes and 100 always does; 30 passes on rolls 0 to 29.
    int roll = rand.nextInt(100);
    if (roll < percent)
      return true;
    return false;
  }
}
