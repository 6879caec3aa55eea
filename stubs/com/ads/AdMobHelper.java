// Stand-in for the AdMob set-up helper: shows no ads; no ad network is linked, so there is
// nothing to initialise.
package com.ads;

import android.content.Context;

public class AdMobHelper {
    public static void initialize(Context context, String appId) {
    }
}
