// Stand-in for the ad SDK's banner view (the ad service is not rebuilt here): an empty view that
// takes its settings and loads no content.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void loadAd(AdRequest request) {
  }

  /** Pause. */
  public void a() {
  }

  /** Resume. */
  public void b() {
  }

  /** Destroy. */
  public void c() {
  }
}
