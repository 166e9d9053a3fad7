/*
 * Gives one place to open the app's private preferences file, so every caller shares one store.
 */
package com.ixberex.slidegamesforavengers.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
  public static SharedPreferences getPrefs(Context context) {
    return context.getSharedPreferences("puzzli_prefs", Context.MODE_PRIVATE);
  }
}
