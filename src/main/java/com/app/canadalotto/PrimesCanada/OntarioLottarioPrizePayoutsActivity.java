/*
 * Displays a game's prize-payout web page in a WebView, with a banner ad below it. onCreate takes
 * the title and page name from payoutTitle and payoutPage, which a subclass can override to reuse
 * the screen for another game. It shows the loading dialog, which onPageFinished then closes. The
 * banner tries AdMob first and switches to a Facebook banner when that load fails.
 */
package com.app.canadalotto.PrimesCanada;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class OntarioLottarioPrizePayoutsActivity extends AppCompatActivity {

    private WebView webView;

    private LinearLayout adContainer;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ontario_lottario_prize_payouts);
        setTitle(payoutTitle());
        Message.showLoadingDialog("Loading, Please wait...",this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.webView);

        // Setting a client keeps navigation inside the WebView. onPageFinished is also the only
        // place the loading dialog is closed, so a page that never finishes leaves the
        // non-cancelable dialog up.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Message.closeDialog();
            }
        });

        // payoutPage's result is appended right after the trailing slash of the base path.
        webView.loadUrl("http://api-host.example/loto_canada_V2/" + payoutPage());

        adContainer = (LinearLayout)findViewById(R.id.adViewLayout);

        mAdView = (AdView)findViewById(R.id.adView);
        showBannerAdMob_canada();
    }

    /** The screen's title; each game's payout screen gives its own. */
    protected String payoutTitle() {
        return "Ontario Lottario - Payout";
    }

    /** The game's payout page on the payouts host. */
    protected String payoutPage() {
        return "prize-payouts-ontario-lottario.html";
    }

    // METHOD SHOW ADMOB BANNER ADS
    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        // Build the ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Fall back to a Facebook banner
                showBannerFacebookAds();
            }
        });
        mAdView.loadAd(adRequest);
    }

    // METHOD SHOW FACEBOOK BANNER ADS
    private void showBannerFacebookAds() {
        // Hides the AdMob view so the 90dp Facebook banner added to adContainer takes its place.
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in onCreate closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
