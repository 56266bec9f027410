// Stand-in for the AdMob SDK (not served here): a banner view that loads as MobileAds says and
// shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * The request is ignored here, unlike the SDK, which sends it.
     */
    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(adListener, new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
