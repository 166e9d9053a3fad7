// Stand-in for the ad SDK's AdSize (the ad service is not rebuilt here): only the size the app uses,
// a banner of the full width (FULL_WIDTH) and 50 dp high.
package com.google.android.gms.ads;

public final class AdSize {
  static final int FULL_WIDTH = -1;

  public static final AdSize g = new AdSize(FULL_WIDTH, 50);

  final int widthDp;
  final int heightDp;

  private AdSize(int widthDp, int heightDp) {
    this.widthDp = widthDp;
    this.heightDp = heightDp;
  }
}
