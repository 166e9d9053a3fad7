// Stand-in for the ad SDK's AdRequest (the ad service is not rebuilt here): takes what the app
// asks for and sends nothing anywhere.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

  public static final class Builder {
    /** Adds a keyword; the stand-in targets nothing. */
    public Builder addKeyword(String keyword) {
      return this;
    }

    /** Marks a test device; the stand-in has no devices to mark. */
    public Builder addTestDevice(String deviceId) {
      return this;
    }

    /** Tags the request for child-directed treatment; the stand-in serves no ads either way. */
    public Builder tagForChildDirectedTreatment(boolean childDirected) {
      return this;
    }

    public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
