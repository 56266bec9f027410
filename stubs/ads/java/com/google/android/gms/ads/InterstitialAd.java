// Stand-in for the AdMob SDK (not served here): a full-screen ad whose show() counts as shown and
// closed at once; the close is posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored here; the SDK's loadAd throws IllegalStateException when no ad unit ID was
     * set first.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        // The listener is read when the answer runs, so one set right after loadAd still hears it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MobileAds.answerLoad(adListener, new Runnable() {
                    @Override
                    public void run() {
                        loaded = true;
                    }
                });
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Only onAdClosed is called here; the SDK calls onAdOpened first, when the ad
                // appears.
                if (adListener != null) adListener.onAdClosed();
            }
        });
    }
}
