package com.ixberex.slidegamesforavengers.helpers;

import android.app.Activity;

/**
 * Built by ListActivity with the activity; nothing is called on it.
 */
public class ClickHandler {

  public ClickHandler(Activity activity) {
  }
}
