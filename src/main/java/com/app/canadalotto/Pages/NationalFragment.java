/*
 * Shows the latest draw results for three national lotteries and sends each of six buttons to a
 * payout or past-draw screen. onCreateView finds the number views and buttons. It then sends one
 * Volley request, whose JSON fills those views while a progress dialog is up, and last it loads an
 * AdMob banner. Every button click raises a shared static counter. On the seventh click, the
 * chosen screen opens only after an AdMob interstitial, or an Audience Network interstitial as
 * fallback, has closed or failed to load. The Handler and request queue fields serve these paths
 * and are torn down in onDestroy.
 */
package com.app.canadalotto.Pages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.app.canadalotto.HistoricalResults.DailyGrandHistoricalActivity;
import com.app.canadalotto.HistoricalResults.Lotto649HistoricalActivity;
import com.app.canadalotto.HistoricalResults.LottoMaxHistoricalActivity;
import com.app.canadalotto.OtherCanada.ErrorApiMessage;
import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.PrimesCanada.DailyGrandPrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.Lotto649PrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.LottoMaxPrizePayoutsActivity;
import com.app.canadalotto.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A support-library Fragment that is also the click listener for all six of its buttons, so
 * onClick must tell them apart by view id.
 */
public class NationalFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Audience Network interstitial, replaced by a new object each time
     * showInterstitialFacebookAds_canada runs; its listener reads this field to show the ad.
     */
    InterstitialAd interstitialAdFacebook_canada;
    /**
     * AdMob interstitial, replaced on every seventh click inside the delayed runnable; the
     * onAdLoaded listeners read this field rather than a local copy.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd_canada;
    // Runs the seventh click's delayed ad setup; onDestroy drops what is still waiting.
    final Handler handler = new Handler();
    // One queue serves every view this fragment creates; onDestroy stops it.
    RequestQueue que;
    /**
     * Holds the banner area; showBannerFacebookAds adds its own ad view here as a child.
     */
    private LinearLayout adContainer;
    /**
     * Views for the latest Lotto Max draw: n1 to n8 get the JSON fields of the same names and
     * tirage_du gets the tirage_du field.
     */
    TextView textview_canada_lotto_max_n1;
    TextView textview_canada_lotto_max_n2;
    TextView textview_canada_lotto_max_n3;
    TextView textview_canada_lotto_max_n4;
    TextView textview_canada_lotto_max_n5;
    TextView textview_canada_lotto_max_n6;
    TextView textview_canada_lotto_max_n7;
    TextView textview_canada_lotto_max_n8;
    TextView textview_canada_lotto_max_tirage_du;
    /**
     * Views for the latest Lotto 649 draw, filled from JSON fields n1 to n7 and tirage_du.
     */
    TextView textview_canada_lotto_649_n1;
    TextView textview_canada_lotto_649_n2;
    TextView textview_canada_lotto_649_n3;
    TextView textview_canada_lotto_649_n4;
    TextView textview_canada_lotto_649_n5;
    TextView textview_canada_lotto_649_n6;
    TextView textview_canada_lotto_649_n7;
    TextView textview_canada_lotto_649_tirage_du;
    /**
     * Views for the latest Daily Grand draw, filled from JSON fields n1 to n6 and tirage_du.
     */
    TextView textview_canada_daily_n1;
    TextView textview_canada_daily_n2;
    TextView textview_canada_daily_n3;
    TextView textview_canada_daily_n4;
    TextView textview_canada_daily_n5;
    TextView textview_canada_daily_n6;
    TextView textview_canada_daily_tirage_du;
    /**
     * Each button is bound in setButtons to this fragment as its click listener, and onClick picks
     * the destination by the button's id.
     */
    Button btn_lotto_max_prize_payouts;
    Button btn_lotto_max_past;
    Button btn_lotto_649_prize_payouts;
    Button btn_lotto_649_past;
    Button btn_daily_prize_payouts;
    Button btn_daily_past;
    /**
     * AdMob banner. showBannerAdMob_canada makes it visible and showBannerFacebookAds hides it, so
     * whichever of the two ran last decides which banner is seen.
     */
    AdView mAdView;
    /**
     * Copied from the arguments in onCreate; they stay null when no arguments were set.
     */
    private String mParam1;
    private String mParam2;
    /**
     * The host activity, set in onAttach and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * The framework recreates fragments through this no-argument constructor, so setup belongs in
     * newInstance and the lifecycle methods, not here.
     */
    public NationalFragment() {

    }

    /**
     * Stores the two values as arguments rather than fields, so they come back through
     * getArguments after the framework recreates the fragment.
     */
    public static NationalFragment newInstance(String param1, String param2) {
        NationalFragment fragment = new NationalFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor; the params
        // then keep their null defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_national, container, false);

        // The views must be looked up before callAPI_canada, because its response listener writes
        // straight into these fields.
        setTextviews_canada(view);
        setButtons(view);
        // The request is sent each time the view is created, so a recreated view is filled again
        // and does not show stale numbers.
        callAPI_canada();

        // Both views are looked up before the banner is loaded, because showBannerAdMob_canada and
        // showBannerFacebookAds both dereference them.
        adContainer = (LinearLayout) view.findViewById(R.id.adViewLayout);
        mAdView = (AdView) view.findViewById(R.id.adView);
        showBannerAdMob_canada();

        return view;
    }

    /**
     * Makes the banner visible and sends a fresh ad request. It runs once from onCreateView and
     * again every time setUserVisibleHint reports the page as visible.
     */
    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        // Initializes the Mobile Ads SDK with the id stored in the banner_admob_id_canada string
        // resource before the first request is built.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The failure callback is empty, so a banner that fails to load leaves its space blank and
        // nothing is retried.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the AdMob banner and puts a 90-dp-high Audience Network banner into adContainer
     * instead. Every call adds one more view to the container, because none is removed first.
     */
    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adFacebookView = new com.facebook.ads.AdView(getActivity(),
                getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        // Add the ad view to your activity layout
        adContainer.addView(adFacebookView);

        // Request an ad
        adFacebookView.loadAd();
    }

    /**
     * In a pager this is called when the page's visibility changes. The isResumed test skips the
     * call made before the view exists, when mAdView is still null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            showBannerAdMob_canada();
        }
    }

    /**
     * Loads a request flagged for the emulator test device into the current
     * mInterstitialAd_canada, so the field must be assigned before this is called.
     */
    private void requestNewInterstitial_canada() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd_canada.loadAd(adRequest);
    }

    /**
     * Looks up the 24 result views in the inflated layout. If an id is missing from it, the
     * matching field stays null and the response listener throws when it writes to that view.
     */
    private void setTextviews_canada(View view) {
        textview_canada_lotto_max_n1 = view.findViewById(R.id.txt_lottomax_n1);
        textview_canada_lotto_max_n2 = view.findViewById(R.id.txt_lottomax_n2);
        textview_canada_lotto_max_n3 = view.findViewById(R.id.txt_lottomax_n3);
        textview_canada_lotto_max_n4 = view.findViewById(R.id.txt_lottomax_n4);
        textview_canada_lotto_max_n5 = view.findViewById(R.id.txt_lottomax_n5);
        textview_canada_lotto_max_n6 = view.findViewById(R.id.txt_lottomax_n6);
        textview_canada_lotto_max_n7 = view.findViewById(R.id.txt_lottomax_n7);
        textview_canada_lotto_max_n8 = view.findViewById(R.id.txt_lottomax_n8);
        textview_canada_lotto_max_tirage_du = view.findViewById(R.id.txt_lottomax_tirage_du);
        textview_canada_lotto_649_n1 = view.findViewById(R.id.txt_lotto649_n1);
        textview_canada_lotto_649_n2 = view.findViewById(R.id.txt_lotto649_n2);
        textview_canada_lotto_649_n3 = view.findViewById(R.id.txt_lotto649_n3);
        textview_canada_lotto_649_n4 = view.findViewById(R.id.txt_lotto649_n4);
        textview_canada_lotto_649_n5 = view.findViewById(R.id.txt_lotto649_n5);
        textview_canada_lotto_649_n6 = view.findViewById(R.id.txt_lotto649_n6);
        textview_canada_lotto_649_n7 = view.findViewById(R.id.txt_lotto649_n7);
        textview_canada_lotto_649_tirage_du = view.findViewById(R.id.txt_lotto649_tirage_du);
        textview_canada_daily_n1 = view.findViewById(R.id.txt_daily_n1);
        textview_canada_daily_n2 = view.findViewById(R.id.txt_daily_n2);
        textview_canada_daily_n3 = view.findViewById(R.id.txt_daily_n3);
        textview_canada_daily_n4 = view.findViewById(R.id.txt_daily_n4);
        textview_canada_daily_n5 = view.findViewById(R.id.txt_daily_n5);
        textview_canada_daily_n6 = view.findViewById(R.id.txt_daily_n6);
        textview_canada_daily_tirage_du = view.findViewById(R.id.txt_daily_tirage_du);
    }

    /**
     * Registers this fragment as the listener of each button. Any button id added here also needs
     * a case in onClick, or its click only raises the counter.
     */
    private void setButtons(View view) {
        btn_lotto_649_prize_payouts = view.findViewById(R.id.btnLotto649Payout);
        btn_lotto_649_prize_payouts.setOnClickListener(this);
        btn_lotto_649_past = view.findViewById(R.id.btnLotto649PastDrawings);
        btn_lotto_649_past.setOnClickListener(this);
        btn_lotto_max_prize_payouts = view.findViewById(R.id.btnLottoMaxPayout);
        btn_lotto_max_prize_payouts.setOnClickListener(this);
        btn_lotto_max_past = view.findViewById(R.id.btnLottoMaxPastDrawings);
        btn_lotto_max_past.setOnClickListener(this);
        btn_daily_prize_payouts = view.findViewById(R.id.btnDailyGrandPayout);
        btn_daily_prize_payouts.setOnClickListener(this);
        btn_daily_past = view.findViewById(R.id.btnDailyGrandPastDrawings);
        btn_daily_past.setOnClickListener(this);
    }

    /**
     * Fetches the latest draws for all three games in one JSON array request and writes them into
     * the views. A progress dialog covers the screen until the success or error listener dismisses
     * it.
     */
    private void callAPI_canada() {
        String url = "http://lotto-api.example/loto_canada_api_V2/Api/getLastNational.php?p=" + ErrorApiMessage.s(getActivity());
        // The dialog is final so that both anonymous listeners can dismiss it. Each path below
        // calls dismiss exactly once.
        final ProgressDialog progress = ProgressDialog.show(getContext(), "Loading", "Please wait...", true);
        JsonArrayRequest rq = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Expects a response shaped like
                    // [{"lotto_max":[{...}],"lotto_649":[{...}],"daily_grand":[{...}]}]. Only
                    // element 0 of the outer array and of each inner array is read, and any extra
                    // elements are ignored.
                    JSONObject jsonObject = response.getJSONObject(0);
                    // Each getString throws if its key is missing. The views set before the throw
                    // keep their new text, so the screen can show one game updated and the rest
                    // unchanged.
                    JSONArray lottoMaxResults = jsonObject.getJSONArray("lotto_max");
                    textview_canada_lotto_max_n1.setText(lottoMaxResults.getJSONObject(0).getString("n1"));
                    textview_canada_lotto_max_n2.setText(lottoMaxResults.getJSONObject(0).getString("n2"));
                    textview_canada_lotto_max_n3.setText(lottoMaxResults.getJSONObject(0).getString("n3"));
                    textview_canada_lotto_max_n4.setText(lottoMaxResults.getJSONObject(0).getString("n4"));
                    textview_canada_lotto_max_n5.setText(lottoMaxResults.getJSONObject(0).getString("n5"));
                    textview_canada_lotto_max_n6.setText(lottoMaxResults.getJSONObject(0).getString("n6"));
                    textview_canada_lotto_max_n7.setText(lottoMaxResults.getJSONObject(0).getString("n7"));
                    textview_canada_lotto_max_n8.setText(lottoMaxResults.getJSONObject(0).getString("n8"));
                    textview_canada_lotto_max_tirage_du.setText(lottoMaxResults.getJSONObject(0).getString("tirage_du"));
                    // Lotto 649 is read the same way, with seven numbers instead of eight.
                    JSONArray lotto649Results = jsonObject.getJSONArray("lotto_649");
                    textview_canada_lotto_649_n1.setText(lotto649Results.getJSONObject(0).getString("n1"));
                    textview_canada_lotto_649_n2.setText(lotto649Results.getJSONObject(0).getString("n2"));
                    textview_canada_lotto_649_n3.setText(lotto649Results.getJSONObject(0).getString("n3"));
                    textview_canada_lotto_649_n4.setText(lotto649Results.getJSONObject(0).getString("n4"));
                    textview_canada_lotto_649_n5.setText(lotto649Results.getJSONObject(0).getString("n5"));
                    textview_canada_lotto_649_n6.setText(lotto649Results.getJSONObject(0).getString("n6"));
                    textview_canada_lotto_649_n7.setText(lotto649Results.getJSONObject(0).getString("n7"));
                    textview_canada_lotto_649_tirage_du.setText(lotto649Results.getJSONObject(0).getString("tirage_du"));
                    // Daily Grand is read last, with six numbers.
                    JSONArray dailyGrandResults = jsonObject.getJSONArray("daily_grand");
                    textview_canada_daily_n1.setText(dailyGrandResults.getJSONObject(0).getString("n1"));
                    textview_canada_daily_n2.setText(dailyGrandResults.getJSONObject(0).getString("n2"));
                    textview_canada_daily_n3.setText(dailyGrandResults.getJSONObject(0).getString("n3"));
                    textview_canada_daily_n4.setText(dailyGrandResults.getJSONObject(0).getString("n4"));
                    textview_canada_daily_n5.setText(dailyGrandResults.getJSONObject(0).getString("n5"));
                    textview_canada_daily_n6.setText(dailyGrandResults.getJSONObject(0).getString("n6"));
                    textview_canada_daily_tirage_du.setText(dailyGrandResults.getJSONObject(0).getString("tirage_du"));
                    // Dismissed only after the last view is set, so the dialog stays up until the
                    // whole response has been applied.
                    progress.dismiss();
                } catch (Exception e) {
                    progress.dismiss();
                    Message.showErrorDialog(e.getMessage(), getContext());
                }
            }
        }, new Response.ErrorListener() {
            // Network and HTTP failures arrive here. The VolleyError's message can be null, and it
            // is passed on as it is.
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
                Message.showErrorDialog(error.getMessage(), getContext());
            }
        });
        // The queue is created on the first call and reused when the view is created again.
        if (que == null) que = Volley.newRequestQueue(getContext());
        // Tagging the request with the fragment lets onDestroy cancel it with cancelAll(this) and
        // leave any other requests alone.
        rq.setTag(this);
        que.add(rq);
    }

    /**
     * Resets the activity title to the app name each time the fragment resumes, so a title set by
     * another screen is replaced on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.app_name));
    }

    /**
     * Shared by all six buttons. Each case either opens its screen at once or, on every seventh
     * click, first runs the interstitial chain and opens the same screen from the ad callbacks.
     */
    @Override
    public void onClick(View v) {
        // The counter is static and counts clicks on any of the six buttons. For example, if
        // counts 1 to 6 fall on different buttons, the seventh click on any button takes the ad
        // path.
        GlobalVariable.count++;
        switch (v.getId()) {
            case R.id.btnLottoMaxPastDrawings:
                // The check is for exactly 7 and the counter is reset at once. The next ad
                // therefore comes on the seventh click after this one, as long as nothing else
                // moves the counter.
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    // The handler was made with the fragment, on the main thread. The ad object is
                    // therefore created and loaded on the main thread, 500 ms after the click.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // This callback runs after a load has finished, so the else
                                    // branch only opens the screen directly if isLoaded is false
                                    // at that moment.
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        // The user still reaches the screen when there is no ad to
                                        // show.
                                        Intent in = new Intent(getActivity(), LottoMaxHistoricalActivity.class);
                                        startActivity(in);
                                    }
                                }

                                // Showing the ad does not open the screen; this callback does so
                                // after the user closes the ad.
                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    Intent in = new Intent(getActivity(), LottoMaxHistoricalActivity.class);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    // If the AdMob interstitial cannot load, the Audience Network
                                    // interstitial is tried instead. That path opens the same
                                    // destination when its ad is dismissed or fails to load.
                                    showInterstitialFacebookAds_canada(getActivity(), LottoMaxHistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);
                } else {
                    // Clicks that are not the seventh open the screen at once, with no delay and
                    // no ad.
                    Intent in = new Intent(getActivity(), LottoMaxHistoricalActivity.class);
                    startActivity(in);
                }
                break;
            // Same pattern as the case above, leading to the Lotto Max prize payouts screen.
            case R.id.btnLottoMaxPayout:
                // The reset and delay work as in the first case. Only the destination class
                // differs, and it must match in all four places within this case.
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent in = new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class);
                                        startActivity(in);
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    Intent in = new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), LottoMaxPrizePayoutsActivity.class);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent in = new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class);
                    startActivity(in);
                }
                break;
            // Same seventh-click chain, leading to the Lotto 649 history screen.
            case R.id.btnLotto649PastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent in = new Intent(getActivity(), Lotto649HistoricalActivity.class);
                                        startActivity(in);
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    Intent in = new Intent(getActivity(), Lotto649HistoricalActivity.class);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649HistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent in = new Intent(getActivity(), Lotto649HistoricalActivity.class);
                    startActivity(in);
                }
                break;
            // Same seventh-click chain, leading to the Lotto 649 prize payouts screen.
            case R.id.btnLotto649Payout:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent in = new Intent(getActivity(), Lotto649PrizePayoutsActivity.class);
                                        startActivity(in);
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    Intent in = new Intent(getActivity(), Lotto649PrizePayoutsActivity.class);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649PrizePayoutsActivity.class);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent in = new Intent(getActivity(), Lotto649PrizePayoutsActivity.class);
                    startActivity(in);
                }
                break;
            // Same seventh-click chain, leading to the Daily Grand history screen.
            case R.id.btnDailyGrandPastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent in = new Intent(getActivity(), DailyGrandHistoricalActivity.class);
                                        startActivity(in);
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    Intent in = new Intent(getActivity(), DailyGrandHistoricalActivity.class);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), DailyGrandHistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent in = new Intent(getActivity(), DailyGrandHistoricalActivity.class);
                    startActivity(in);
                }
                break;
            // Same seventh-click chain, leading to the Daily Grand prize payouts screen.
            case R.id.btnDailyGrandPayout:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent in = new Intent(getActivity(), DailyGrandPrizePayoutsActivity.class);
                                        startActivity(in);
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    Intent in = new Intent(getActivity(), DailyGrandPrizePayoutsActivity.class);
                                    startActivity(in);
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), DailyGrandPrizePayoutsActivity.class);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent in = new Intent(getActivity(), DailyGrandPrizePayoutsActivity.class);
                    startActivity(in);
                }
                break;
        }
    }

    /**
     * activityFrom is used as the Intent context, and activityTo is the screen opened after the
     * ad, or at once when the ad fails to load.
     */
    private void showInterstitialFacebookAds_canada(final Activity activityFrom, final Class activityTo) {
        // Builds a new Audience Network interstitial for every call, using the id in the
        // fb_ad_interstitial_id string resource, and keeps it in the field that the listener below
        // reads.
        interstitialAdFacebook_canada = new InterstitialAd(getActivity(), getString(R.string.fb_ad_interstitial_id));
        // Both outcomes end on the destination screen: an error opens it at once, and a shown ad
        // opens it when dismissed.
        interstitialAdFacebook_canada.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load opens the destination right away, so the click is not lost.
                startActivity(new Intent(activityFrom, activityTo));
            }

            // The ad is shown as soon as it loads, with no further check.
            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad
                interstitialAdFacebook_canada.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            // Opens the destination after the user dismisses the ad, so the screen comes up after
            // the ad rather than beneath it.
            @Override
            public void onInterstitialDismissed(Ad ad) {

                Intent in = new Intent(activityFrom, activityTo);
                startActivity(in);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The outcome is handled by the listener above. The code after this call only shows the ad
        // if it already counts as loaded at this point.
        interstitialAdFacebook_canada.loadAd();

        // If the ad is not loaded by this point, the method returns and the listener's onAdLoaded
        // shows it once loading completes.
        if (interstitialAdFacebook_canada == null || !interstitialAdFacebook_canada.isAdLoaded()) {

            return;
        }
        // Do not show an expired or invalidated ad
        if (interstitialAdFacebook_canada.isAdInvalidated()) {

            // An invalidated ad is not shown from here.
            return;
        }
        // Show the ad
        interstitialAdFacebook_canada.show();
    }

    /**
     * Passes the uri to the host activity. It does nothing while the fragment is detached, because
     * mListener is then null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * The host activity must implement OnFragmentInteractionListener. Any other host makes
     * attachment fail with a RuntimeException that names the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context here is the host activity, so the cast gives the fragment a direct reference
        // to it until onDetach.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Runs when the fragment itself is destroyed, not when only its view is, so the queue and
     * handler outlive a view that is recreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is gone: its delayed ad setup and pending request are dropped, and the
        // queue's threads end.
        handler.removeCallbacksAndMessages(null);
        // que is null when no view was ever created, because callAPI_canada is the only place that
        // builds it.
        if (que != null) {
            que.cancelAll(this);
            que.stop();
        }
    }

    /**
     * Dropping the reference here keeps onButtonPressed from calling into an activity the fragment
     * has left.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Contract the host activity must fulfil: it receives the uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
