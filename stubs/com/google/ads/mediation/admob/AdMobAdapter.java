// Stand-in for the ad SDK's mediation adapter class (the ad service is not rebuilt here): the app
// only names the class to key its extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
