// Stand-in for the ad SDK's banner view (the ad service is not rebuilt here): an empty view that
// takes its settings, loads no content and measures to its AdSize, as a banner does.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
  private AdSize adSize;

  public AdView(Context context) {
    super(context);
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
    requestLayout();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (adSize == null) {
      setMeasuredDimension(0, 0);
      return;
    }
    float density = getResources().getDisplayMetrics().density;
    int width = adSize.widthDp == AdSize.FULL_WIDTH
        ? MeasureSpec.getSize(widthMeasureSpec) : Math.round(adSize.widthDp * density);
    int height = Math.round(adSize.heightDp * density);
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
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
