// Stand-in for the AdMob SDK (not served here). Loads fill by default; only a test's own call to
// setLoadsFail(true) makes them fail, to reach the app's fallback branches.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    /**
     * The SDK declares ERROR_CODE_NO_FILL on AdRequest; MobileAds has no such field there.
     */
    public static final int ERROR_CODE_NO_FILL = 3;
    private static boolean loadsFail;

    public static void initialize(Context context, String applicationCode) {
    }

    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** Answers a load on the main looper, as the SDK does, after the caller has returned. */
    static void answerLoad(final AdListener listener, final Runnable onFilled) {
        final boolean fail = loadsFail;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                    return;
                }
                onFilled.run();
                if (listener != null) listener.onAdLoaded();
            }
        });
    }
}
