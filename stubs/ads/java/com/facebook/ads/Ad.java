// Stand-in for the Audience Network SDK (not served here): what every ad is.
package com.facebook.ads;

public interface Ad {
    void loadAd();

    void destroy();
}
