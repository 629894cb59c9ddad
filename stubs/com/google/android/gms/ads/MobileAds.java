// Stand-in for Google Mobile Ads (not served on Maven Central): no ad network here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
