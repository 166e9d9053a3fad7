package com.ixberex.slidegamesforavengers.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ixberex.slidegamesforavengers.helpers.NetworkUtils;

/**
 * Network state is checked once, at construction. If the device is offline then, no AdView exists,
 * and the lifecycle calls below do nothing even after the device comes online.
 */
public class BannerAd {

  private Context context;
  private View container;
  private AdSize adSize;
  private String adUnitId;
  private int slotId;
  private AdView adView;
  private NetworkUtils network;
  private boolean loaded = false;
  private static Handler handler = new Handler();
  private String keywordEnabled;
  private String keyword;

  /**
   * Custom ad that connects to the ad service and displays the ad.
   * 
   * @param context
   *          The context the ad should be displayed in.
   * @param container
   *          The view the ad should anchor to.
   * @param adSize
   *          The AdMob AdSize to be used for the ad.
   * @param adUnitId
   *          The AdMob ID to be used for ad service identification.
   * @param slotId
   *          An ad slot ID; it is stored but not used.
   */
  public BannerAd(Context context, View container, AdSize adSize, String adUnitId,
      int slotId, String keywordEnabled, String keyword) {
    super();
    this.context = context;
    this.container = container;
    this.adSize = adSize;
    this.adUnitId = adUnitId;
    this.slotId = slotId;
    this.keywordEnabled = keywordEnabled;
    this.keyword = keyword;
    this.network = new NetworkUtils(context);
    loaded = network.isOnline();
    if (loaded) {
      createAdView();
    }
  }

  private AdRequest buildAdRequest() {
    Bundle extras;
    AdRequest.Builder adRequest;
    // keywordEnabled must not be null. Only "1" adds the keyword, and both branches cap content at
    // rating "G".
    if (keywordEnabled.equals("1")) {
      extras = new Bundle();
      extras.putString("max_ad_content_rating", "G");
      adRequest = new AdRequest.Builder().addKeyword(keyword);
    } else {
      extras = new Bundle();
      extras.putString("max_ad_content_rating", "G");
      adRequest = new AdRequest.Builder();
    }

    // The extras bundle reaches AdMob through its adapter class.
    adRequest = adRequest.tagForChildDirectedTreatment(true).addNetworkExtrasBundle(
        AdMobAdapter.class, extras);
    return adRequest.build();
  }

  /**
   * Each call adds another AdView to the container.
   */
  public void createAdView() {
    // Instantiate an AdView view.
    adView = new AdView(context);
    adView.setAdSize(adSize);
    adView.setAdUnitId(adUnitId);

    adView.loadAd(buildAdRequest());

    // Add the AdView to the view hierarchy.
    RelativeLayout layout = (RelativeLayout) container;
    layout.addView(adView);
  }

  public void onResume() {
    // This guard protects against a null adView when the device was offline at construction.
    if (loaded) {
      adView.resume();
    }
  }

  public void onPause() {
    if (loaded) {
      adView.pause();
    }
  }

  public void onDestroy() {
    if (loaded) {
      adView.destroy();
    }
  }
}
