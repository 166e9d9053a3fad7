// Stand-in for the ad SDK's interstitial (the ad service is not rebuilt here): it reports loaded
// once loadAd was called and shows nothing; its listener hears the load and the opening.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
  private AdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    loaded = true;
    if (listener != null) {
      listener.onAdLoaded();
    }
  }

  public boolean isLoaded() {
    return loaded;
  }

  /** Shows the loaded ad: here it only reports the opening and uses the ad up. */
  public void show() {
    if (loaded && listener != null) {
      listener.onAdOpened();
    }
    loaded = false;
  }
}
