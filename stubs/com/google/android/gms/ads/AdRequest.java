// Stand-in for the Mobile Ads SDK's AdRequest: an empty request, since there is no ad network to ask.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {
    // Reports "no fill" later on the main looper; the listener is read when the report runs,
    // because callers set it after loadAd.
    static void noFill(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener l = listener.get();
            if (l != null) {
                l.onAdFailedToLoad(3);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
