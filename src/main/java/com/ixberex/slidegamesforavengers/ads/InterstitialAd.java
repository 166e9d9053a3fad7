package com.ixberex.slidegamesforavengers.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ixberex.slidegamesforavengers.helpers.NetworkUtils;
import com.ixberex.slidegamesforavengers.ui.MyBannerActivity;

import java.util.Random;

/**
 * The interstitial exists only if the device was online at construction. Otherwise show and reload
 * do nothing.
 */
public class InterstitialAd {

  private com.google.android.gms.ads.InterstitialAd interstitial = null;
  private Context context;
  private String adUnitId;
  private boolean adAllowed = false, online = false, shown = false;
  private NetworkUtils network;
  private static Handler handler = new Handler();
  private int rollPercent = 0;// for alternating when to show ads
  private int myBannerPercent = 0;
  private String keywordEnabled;
  private String keyword;

  /**
   * Custom interstitial ad.
   * 
   * @param context
   *          The context with which to create the interstitial ad.
   * @param adUnitId
   *          The AdMob ID to be used for ad service identification.
   * @param rollPercent
   *          What percent out of 100 that this ad will be shown.
   * @param myBannerPercent
   *          What percent out of 100 that the house banner (MyBannerActivity) is shown when
   *          show() does not show this ad.
   */
  public InterstitialAd(Context context, String adUnitId, int rollPercent,
      int myBannerPercent, String keywordEnabled, String keyword) {
    this.context = context;
    this.adUnitId = adUnitId;
    network = new NetworkUtils(context);
    online = network.isOnline();
    this.rollPercent = rollPercent;
    this.myBannerPercent = myBannerPercent;
    this.keywordEnabled = keywordEnabled;
    this.keyword = keyword;
    // When offline, interstitial stays null. show and reload check online before touching it.
    if (online) {
      setupAd();
    }
  }

  private void setupAd() {
    // Create the interstitial.
    interstitial = new com.google.android.gms.ads.InterstitialAd(context);
    interstitial.setAdUnitId(adUnitId);

    // Create ad listener.
    interstitial.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("interstitialAd", "onAdLoaded");
      }

      @Override
      public void onAdFailedToLoad(int errCode) {
        super.onAdFailedToLoad(errCode);
        // The handler is static, so this clears pending retries from every instance. Repeated
        // failures therefore leave only one queued retry.
        handler.removeCallbacksAndMessages(null);
        // The retry delay is random, from 3000 to 5999 ms.
        int delay = new Random().nextInt(
            3000) + 3000;
        final Runnable myRunnable = new Runnable() {
          @Override
          public void run() {
            // A retry rolls the percent again, so it may request no ad at all.
            requestAd();
          }
        };
        handler.postDelayed(myRunnable, delay);
        Log.e("interstitialAd", "onAdFailedToLoad");
      }

      @Override
      public void onAdOpened() {
        super.onAdOpened();
        Log.e("interstitialAd", "onAdOpened");
      }

      @Override
      public void onAdClosed() {
        super.onAdClosed();
        Log.e("interstitialAd", "onAdClosed");
      }

      @Override
      public void onAdLeftApplication() {
        super.onAdLeftApplication();
        Log.e("interstitialAd", "onAdLeftApplication");
      }
    });

    // Begin pre-loading an ad.
    requestAd();
  }

  private void requestAd() {
    // Check if there should be an ad shown at this time.
    adAllowed = network.rollPercent(rollPercent);
    String deviceId = "6CA1228A2AEC44A8A472F262A0E2AFD8";

    if (adAllowed) {
      Bundle extras;
      AdRequest.Builder adRequest;
      // keywordEnabled must not be null. Only "1" adds the keyword, and both branches cap content
      // at rating "G".
      if (keywordEnabled.equals("1")) {
        extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        adRequest = new AdRequest.Builder().addTestDevice(deviceId)
            .addKeyword(keyword);
      } else {
        extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        adRequest = new AdRequest.Builder().addTestDevice(deviceId);
      }

      adRequest = adRequest.tagForChildDirectedTreatment(true).addNetworkExtrasBundle(
          AdMobAdapter.class, extras);
      interstitial.loadAd(adRequest.build());
      // Resetting shown makes reload keep this ad until it has been displayed.
      shown = false;
    }

  }

  public void show() {
    // The ad is shown only if the last roll allowed it and the interstitial has finished loading.
    // A not-yet-loaded ad is skipped without logging. When no ad shows, the house banner gets its
    // own roll of myBannerPercent.
    if (adAllowed && online) {
      if (interstitial.isLoaded()) {
        interstitial.show();
        shown = true;
        return;
      }
    } else {
      Log.e("interstitialAd", "Interstitial ad was not ready to be shown.");
    }
    if (network.rollPercent(myBannerPercent)) {
      context.startActivity(new Intent(context, MyBannerActivity.class));
    }
  }

  public void reload() {
    // The interstitial is rebuilt only after an ad was shown or the last roll denied one. An ad
    // still loading is kept.
    if (online &&
        (shown || !adAllowed)) {
      Log.e("interstitialAd", "Request Lagi");
      setupAd();
    }

  }

}
