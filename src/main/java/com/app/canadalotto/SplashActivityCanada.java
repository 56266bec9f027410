/*
 * Shows a splash layout with the action bar hidden. Half a second later it requests an AdMob
 * interstitial and opens MainActivityCanada once the ad is closed, fails to load, or loads without
 * being ready. Each of those paths starts the main screen and finishes the splash, so Back does
 * not return here. A separate Audience Network interstitial method shows its ad once loaded and
 * navigates when it is dismissed; onDestroy releases that ad if one was created.
 */
package com.app.canadalotto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.app.canadalotto.OtherCanada.ToAppCompatProject;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class SplashActivityCanada extends AppCompatActivity {

    //Facebook ads
    InterstitialAd interstitialAdFacebook_canada;

    //Admob Ads
    com.google.android.gms.ads.InterstitialAd mInterstitialAd_canada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_canada);

        // ToAppCompatProject.Open receives this activity before the action bar is hidden and the
        // delayed ad work is posted.
        ToAppCompatProject.Open(SplashActivityCanada.this);

        getSupportActionBar().hide();

        // Posts the ad setup 500 ms later. A Handler created here uses the main thread's looper,
        // so the Runnable and the ad calls inside it run on the UI thread.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {

                mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(SplashActivityCanada.this);
                mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                // The listener is attached right after loadAd within the same main-thread task, so
                // it is in place before any load callback is delivered.
                requestNewInterstitial_canada();
                mInterstitialAd_canada.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // If the ad reports loaded but isLoaded is false, the else branch goes
                        // straight to the main screen instead of waiting.
                        if (mInterstitialAd_canada.isLoaded()) {
                            mInterstitialAd_canada.show();
                        }
                        else {
                            startActivity(new Intent(SplashActivityCanada.this, MainActivityCanada.class));
                            finish();
                        }
                    }

                    @Override
                    public void onAdClosed(){
                        // The normal exit after a shown ad: open the main screen and finish the
                        // splash.
                        startActivity(new Intent(SplashActivityCanada.this, MainActivityCanada.class));
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode){
                        // Any load error code skips the ad and continues to the main screen.
                        super.onAdFailedToLoad(errorCode);
                        startActivity(new Intent(SplashActivityCanada.this, MainActivityCanada.class));
                        finish();

                    }
                });

            }
        }, 500);
    }


    //AdMobAds Interstitial Ads
    private void requestNewInterstitial_canada() {
        // Requests from an emulator are marked as test traffic and receive test ads; other devices
        // get normal ads.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd_canada.loadAd(adRequest);
    }



    //FacebookAds

    private void showInterstitialFacebookAds_canada(){
        // Builds an Audience Network interstitial; the listener shows it once loaded and opens the
        // main screen when it is dismissed.
        interstitialAdFacebook_canada = new InterstitialAd(this, getString(R.string.fb_ad_interstitial_id));
        // Set listeners for the Interstitial Ad
        interstitialAdFacebook_canada.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                startActivity(new Intent(SplashActivityCanada.this, MainActivityCanada.class));
                finish();
            }

            // Errors are ignored, so on this path navigation happens only through
            // onInterstitialDismissed.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAdFacebook_canada.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // loadAd returns before loading finishes, so the checks below show the ad only if it is
        // already loaded and still valid; otherwise display is left to onAdLoaded.
        interstitialAdFacebook_canada.loadAd();

        if (interstitialAdFacebook_canada == null || !interstitialAdFacebook_canada.isAdLoaded()) {
            return;
        }
        // Do not show the ad if it is already expired or invalidated
        if (interstitialAdFacebook_canada.isAdInvalidated()) {
            return;
        }
        // Show the ad
        interstitialAdFacebook_canada.show();
    }


    /**
     *
     * @onDestroy interstitialAd Facebook
     */

    @Override
    protected void onDestroy() {
        // The field is set only by the Audience Network method, so it may be null here; destroy
        // releases that ad before the activity goes away.
        if (interstitialAdFacebook_canada != null) {
            interstitialAdFacebook_canada.destroy();
        }
        super.onDestroy();
    }
}
