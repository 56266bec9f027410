// Stand-in for the Audience Network SDK (not served here). Loads answer on the main looper and fill
// by default; only a test's own call to setLoadsFail(true) makes them fail (onError). show()
// counts as shown and dismissed at once, the dismissal posted.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private static boolean loadsFail;

    private InterstitialAdListener adListener;
    private boolean loaded;
    private boolean destroyed;

    /**
     * Context and placement id are ignored, while the SDK keeps the placement id.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    public void setAdListener(InterstitialAdListener listener) {
        adListener = listener;
    }

    @Override
    public void loadAd() {
        final boolean fail = loadsFail;
        post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || adListener == null) return;
                if (fail) {
                    adListener.onError(InterstitialAd.this, AdError.NO_FILL);
                } else {
                    loaded = true;
                    adListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return destroyed;
    }

    /**
     * Never calls onLoggingImpression or onAdClicked, which the SDK reports around a displayed ad.
     */
    public boolean show() {
        if (!loaded || destroyed) return false;
        loaded = false;
        if (adListener != null) adListener.onInterstitialDisplayed(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onInterstitialDismissed(InterstitialAd.this);
            }
        });
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
