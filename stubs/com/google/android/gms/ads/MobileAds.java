// Stand-in for the Mobile Ads SDK's MobileAds: there is no ad network to initialize, so this does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
