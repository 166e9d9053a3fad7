// Stand-in for the ad SDK's AdSize (the ad service is not rebuilt here): only the size the app uses.
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize g = new AdSize();
}
