// Stand-in for the ad SDK's AdSize (the ad service is not rebuilt here): only the size the app uses,
// a banner of the full width and 50 dp high.
package com.google.android.gms.ads;

public final class AdSize {
  public static final AdSize SMART_BANNER = new AdSize(50);

  final int heightDp;

  private AdSize(int heightDp) {
    this.heightDp = heightDp;
  }
}
