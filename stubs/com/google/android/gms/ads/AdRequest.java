// Stand-in for the ad SDK's AdRequest (the ad service is not rebuilt here): collects what the app
// asks for and sends nothing anywhere.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
  private final List<String> keywords;

  private AdRequest(List<String> keywords) {
    this.keywords = keywords;
  }

  public static final class Builder {
    private final List<String> keywords = new ArrayList<String>();

    /** Adds a keyword. */
    public Builder a(String keyword) {
      keywords.add(keyword);
      return this;
    }

    /** Marks a test device; the stand-in has no devices to mark. */
    public Builder b(String deviceId) {
      return this;
    }

    /** Tags the request for child-directed treatment; the stand-in serves no ads either way. */
    public Builder a(boolean childDirected) {
      return this;
    }

    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
      return this;
    }

    /** Builds the request. */
    public AdRequest a() {
      return new AdRequest(keywords);
    }
  }
}
