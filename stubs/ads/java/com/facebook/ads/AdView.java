// Stand-in for the Audience Network SDK (not served here): a banner that loads as InterstitialAd's
// setting says and shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Empty: unlike the SDK, requests no ad.
     */
    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }
}
