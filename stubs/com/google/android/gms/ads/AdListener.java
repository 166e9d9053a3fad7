// Stand-in for the ad SDK's AdListener (the ad service is not rebuilt here), under the names the
// app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
  /** The ad loaded. */
  public void a() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }

  /** The ad opened. */
  public void b() {
  }

  /** The ad closed. */
  public void c() {
  }

  /** The user left the app from the ad. */
  public void d() {
  }
}
