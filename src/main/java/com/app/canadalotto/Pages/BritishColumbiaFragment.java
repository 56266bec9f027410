/*
 * Shows the latest draw for four games, read from the keys lotto_max, lotto_649, bc_49 and
 * bc_extra, and opens result or payout screens from seven buttons, sometimes putting an
 * interstitial ad in front of the screen. The results arrive through Volley as one JSON array.
 * onCreateView binds the text views and buttons, starts the fetch and loads an AdMob banner; the
 * response listener then writes each game's numbers and tirage_du value into those views. Every
 * click adds one to a counter shared through GlobalVariable. On the click that brings it to 7, the
 * counter returns to 0 and, 500 ms later, an AdMob interstitial is loaded, with a Facebook
 * interstitial tried if it fails; the target activity starts when the ad closes or fails. The text
 * views must be bound before the reply arrives, and onDestroy drops pending delayed work and the
 * fetch tagged with this fragment.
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
import com.app.canadalotto.HistoricalResults.BC49HistoricalActivity;
import com.app.canadalotto.HistoricalResults.BCExtraHistoricalActivity;
import com.app.canadalotto.HistoricalResults.Lotto649HistoricalActivity;
import com.app.canadalotto.HistoricalResults.LottoMaxHistoricalActivity;
import com.app.canadalotto.OtherCanada.ErrorApiMessage;
import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.PrimesCanada.BC49PrizePayoutActivity;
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
 * The fragment is itself the click listener for all seven buttons, so one onClick makes every
 * navigation and ad decision by view id.
 */
public class BritishColumbiaFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys written by newInstance and read back by onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Host activity, cast in onAttach and cleared in onDetach; onButtonPressed forwards to it only
     * while it is set.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Current AdMob interstitial. Each seventh-click flow builds a new one into this field, and
     * the listener callbacks read the field rather than a local variable, so they act on whatever
     * instance it holds when they run.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd_canada;
    // Runs the seventh click's delayed ad setup; onDestroy drops what is still waiting.
    final Handler handler = new Handler();
    // One queue serves every view this fragment creates; onDestroy stops it.
    RequestQueue requestQueue;
    /**
     * Current Facebook interstitial, replaced on every call to showInterstitialFacebookAds_canada;
     * that call's onAdLoaded shows whatever instance the field holds at that moment.
     */
    InterstitialAd interstitialAdFacebook_canada;

    /**
     * AdMob banner from the layout. Only showBannerFacebookAds hides it.
     */
    AdView mAdView;
    /**
     * Parent layout that showBannerFacebookAds adds a Facebook banner view to.
     */
    private LinearLayout adContainer;

    /**
     * The framework re-creates fragments through this no-argument constructor, so values have to
     * travel in the arguments Bundle rather than as constructor parameters.
     */
    public BritishColumbiaFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores both strings in the arguments Bundle, where they survive re-creation and
     * are read again in onCreate.
     */
    public static BritishColumbiaFragment newInstance(String param1, String param2) {
        BritishColumbiaFragment fragment = new BritishColumbiaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the arguments into mParam1 and mParam2. When the fragment was built with the plain
     * constructor and no arguments, both stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Order matters here. Text views are bound before callAPI_canada so the reply has non-null
     * targets, and buttons are wired to onClick. The ad views are looked up before
     * showBannerAdMob_canada uses mAdView. Because the fetch runs on every view creation, a new
     * view for this fragment fetches the results again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_british_columbia, container, false);

        // The title is set here and again in onResume, so it comes back when the user returns from
        // one of the activities this fragment starts.
        getActivity().setTitle(getString(R.string.app_name));

        setTextviews_canada(view);
        setButtons(view);

        // Must follow setTextviews_canada, because the response listener writes straight into the
        // bound fields.
        callAPI_canada();


        adContainer = (LinearLayout) view.findViewById(R.id.adViewLayout);
        mAdView = (AdView) view.findViewById(R.id.adView);

        // Needs mAdView, so it runs after the findViewById call above.
        showBannerAdMob_canada();

        return view;
    }

    /**
     * Makes the AdMob banner visible and requests an ad. It runs from onCreateView and again
     * whenever the page becomes visible while resumed, so MobileAds.initialize and loadAd are
     * repeated on each such call. A failed load hits the empty listener and no other banner is
     * tried.
     */
    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        mAdView.loadAd(adRequest);
    }

    /**
     * Alternative banner path: hides the AdMob view, adds a new Facebook banner of
     * BANNER_HEIGHT_90 size to adContainer and loads it. adContainer must already be bound, which
     * onCreateView does, and each call adds one more view to it.
     */
    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * A pager-style host calls this when the page's visibility changes. The banner reloads only
     * when the page turns visible after onResume. Before that, isResumed is false and the banner
     * requested in onCreateView is the one shown, and mAdView is known to be bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            showBannerAdMob_canada();
        }
    }

    /**
     * Builds a request that marks the emulator as a test device and loads it into
     * mInterstitialAd_canada. Each click flow first assigns that field and its ad unit id, because
     * until then the field is null or unconfigured.
     */
    private void requestNewInterstitial_canada() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();
        mInterstitialAd_canada.loadAd(adRequest);
    }

    /**
     * Binds the 30 views the response listener fills: 26 number views (8 for lotto_max, 7 for
     * lotto_649, 7 for bc_49, 4 for bc_extra) plus one tirage_du view per game. It must run before
     * callAPI_canada.
     */
    private void setTextviews_canada(View view) {
        textview_canada_lotto_max_n1 = (TextView) view.findViewById(R.id.txt_lottomax_n1);
        textview_canada_lotto_max_n2 = (TextView) view.findViewById(R.id.txt_lottomax_n2);
        textview_canada_lotto_max_n3 = (TextView) view.findViewById(R.id.txt_lottomax_n3);
        textview_canada_lotto_max_n4 = (TextView) view.findViewById(R.id.txt_lottomax_n4);
        textview_canada_lotto_max_n5 = (TextView) view.findViewById(R.id.txt_lottomax_n5);
        textview_canada_lotto_max_n6 = (TextView) view.findViewById(R.id.txt_lottomax_n6);
        textview_canada_lotto_max_n7 = (TextView) view.findViewById(R.id.txt_lottomax_n7);
        textview_canada_lotto_max_n8 = (TextView) view.findViewById(R.id.txt_lottomax_n8);
        textview_canada_lotto_max_tirage_du = (TextView) view.findViewById(R.id.txt_lotto_max_tirage_du);

        textview_canada_lotto_649_n1 = (TextView) view.findViewById(R.id.txt_lotto649_n1);
        textview_canada_lotto_649_n2 = (TextView) view.findViewById(R.id.txt_lotto649_n2);
        textview_canada_lotto_649_n3 = (TextView) view.findViewById(R.id.txt_lotto649_n3);
        textview_canada_lotto_649_n4 = (TextView) view.findViewById(R.id.txt_lotto649_n4);
        textview_canada_lotto_649_n5 = (TextView) view.findViewById(R.id.txt_lotto649_n5);
        textview_canada_lotto_649_n6 = (TextView) view.findViewById(R.id.txt_lotto649_n6);
        textview_canada_lotto_649_n7 = (TextView) view.findViewById(R.id.txt_lotto649_n7);
        textview_canada_lotto_649_tirage_du = (TextView) view.findViewById(R.id.txt_lotto_649_tirage_du);

        textview_bc_49_n1 = (TextView) view.findViewById(R.id.txt_bc_49_n1);
        textview_bc_49_n2 = (TextView) view.findViewById(R.id.txt_bc_49_n2);
        textview_bc_49_n3 = (TextView) view.findViewById(R.id.txt_bc_49_n3);
        textview_bc_49_n4 = (TextView) view.findViewById(R.id.txt_bc_49_n4);
        textview_bc_49_n5 = (TextView) view.findViewById(R.id.txt_bc_49_n5);
        textview_bc_49_n6 = (TextView) view.findViewById(R.id.txt_bc_49_n6);
        textview_bc_49_n7 = (TextView) view.findViewById(R.id.txt_bc_49_n7);
        textview_bc_49_tirage_du = (TextView) view.findViewById(R.id.txt_bc_49_tirage_du);

        textview_bc_extra_n1 = (TextView) view.findViewById(R.id.txt_bc_extra_n1);
        textview_bc_extra_n2 = (TextView) view.findViewById(R.id.txt_bc_extra_n2);
        textview_bc_extra_n3 = (TextView) view.findViewById(R.id.txt_bc_extra_n3);
        textview_bc_extra_n4 = (TextView) view.findViewById(R.id.txt_bc_extra_n4);
        textview_bc_extra_tirage_du = (TextView) view.findViewById(R.id.txt_bc_extra_tirage_du);

    }

    /**
     * Binds the seven action buttons and routes them all to onClick, which tells them apart by
     * view id. bc_extra has a past-drawings button only, with no payout button.
     */
    private void setButtons(View view) {
        btn_lotto_649_prize_payouts = (Button) view.findViewById(R.id.btnLotto649Payout);
        btn_lotto_649_prize_payouts.setOnClickListener(this);

        btn_lotto_649_past = (Button) view.findViewById(R.id.btnLotto649PastDrawings);
        btn_lotto_649_past.setOnClickListener(this);

        btn_lotto_max_prize_payouts = (Button) view.findViewById(R.id.btnLottoMaxPayout);
        btn_lotto_max_prize_payouts.setOnClickListener(this);

        btn_lotto_max_past = (Button) view.findViewById(R.id.btnLottoMaxPastDrawings);
        btn_lotto_max_past.setOnClickListener(this);

        btnBc49PrizePayouts = (Button) view.findViewById(R.id.btnBc49Payout);
        btnBc49PrizePayouts.setOnClickListener(this);

        btnBc49Past = (Button) view.findViewById(R.id.btnBc49PastDrawings);
        btnBc49Past.setOnClickListener(this);

        btnBcExtraPast = (Button) view.findViewById(R.id.btnBcExtraPastDrawings);
        btnBcExtraPast.setOnClickListener(this);
    }

    /**
     * Fetches the latest results once and fills the bound text views. A progress dialog covers the
     * wait, and every exit of either listener closes it.
     */
    private void callAPI_canada() {
        // The value returned by ErrorApiMessage.s for the current activity is appended as the p
        // query parameter.
        String url = "https://lotto-api.example/loto_canada_api_V2/Api/getLastBC.php?p=" + ErrorApiMessage.s(getActivity());
        // Shown before the request is queued; the success, catch and error paths below each
        // dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "Loading", "Please wait...", true);

        // Built with only a URL, so Volley sends a GET with no body. Volley calls both listeners
        // on the main thread, which is why they can write to views directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The reply must be an array whose first element holds the four game
                            // arrays, for example
                            // [{"lotto_max":[{"n1":...,"tirage_du":...}],"lotto_649":[...],"bc_49":[...],"bc_extra":[...]}].
                            // An empty reply throws here, and any further elements are ignored.
                            JSONObject jsonObject = response.getJSONObject(0);

                            // Only entry 0 of each game array is read. getString turns numeric
                            // JSON values into text, so n1 to n8 may arrive as strings or as
                            // numbers.
                            JSONArray lotto_max = jsonObject.getJSONArray("lotto_max");
                            textview_canada_lotto_max_n1.setText(lotto_max.getJSONObject(0).getString("n1"));
                            textview_canada_lotto_max_n2.setText(lotto_max.getJSONObject(0).getString("n2"));
                            textview_canada_lotto_max_n3.setText(lotto_max.getJSONObject(0).getString("n3"));
                            textview_canada_lotto_max_n4.setText(lotto_max.getJSONObject(0).getString("n4"));
                            textview_canada_lotto_max_n5.setText(lotto_max.getJSONObject(0).getString("n5"));
                            textview_canada_lotto_max_n6.setText(lotto_max.getJSONObject(0).getString("n6"));
                            textview_canada_lotto_max_n7.setText(lotto_max.getJSONObject(0).getString("n7"));
                            textview_canada_lotto_max_n8.setText(lotto_max.getJSONObject(0).getString("n8"));
                            textview_canada_lotto_max_tirage_du.setText(lotto_max.getJSONObject(0).getString("tirage_du"));

                            // lotto_649 supplies n1 to n7 plus tirage_du; there is no eighth view
                            // for this game.
                            JSONArray lotto_649 = jsonObject.getJSONArray("lotto_649");
                            textview_canada_lotto_649_n1.setText(lotto_649.getJSONObject(0).getString("n1"));
                            textview_canada_lotto_649_n2.setText(lotto_649.getJSONObject(0).getString("n2"));
                            textview_canada_lotto_649_n3.setText(lotto_649.getJSONObject(0).getString("n3"));
                            textview_canada_lotto_649_n4.setText(lotto_649.getJSONObject(0).getString("n4"));
                            textview_canada_lotto_649_n5.setText(lotto_649.getJSONObject(0).getString("n5"));
                            textview_canada_lotto_649_n6.setText(lotto_649.getJSONObject(0).getString("n6"));
                            textview_canada_lotto_649_n7.setText(lotto_649.getJSONObject(0).getString("n7"));
                            textview_canada_lotto_649_tirage_du.setText(lotto_649.getJSONObject(0).getString("tirage_du"));

                            // bc_49 has the same shape as lotto_649: n1 to n7 plus tirage_du.
                            JSONArray bc_49 = jsonObject.getJSONArray("bc_49");
                            textview_bc_49_n1.setText(bc_49.getJSONObject(0).getString("n1"));
                            textview_bc_49_n2.setText(bc_49.getJSONObject(0).getString("n2"));
                            textview_bc_49_n3.setText(bc_49.getJSONObject(0).getString("n3"));
                            textview_bc_49_n4.setText(bc_49.getJSONObject(0).getString("n4"));
                            textview_bc_49_n5.setText(bc_49.getJSONObject(0).getString("n5"));
                            textview_bc_49_n6.setText(bc_49.getJSONObject(0).getString("n6"));
                            textview_bc_49_n7.setText(bc_49.getJSONObject(0).getString("n7"));
                            textview_bc_49_tirage_du.setText(bc_49.getJSONObject(0).getString("tirage_du"));

                            // bc_extra uses only four numbers, n1 to n4, plus tirage_du.
                            JSONArray bc_extra = jsonObject.getJSONArray("bc_extra");
                            textview_bc_extra_n1.setText(bc_extra.getJSONObject(0).getString("n1"));
                            textview_bc_extra_n2.setText(bc_extra.getJSONObject(0).getString("n2"));
                            textview_bc_extra_n3.setText(bc_extra.getJSONObject(0).getString("n3"));
                            textview_bc_extra_n4.setText(bc_extra.getJSONObject(0).getString("n4"));
                            textview_bc_extra_tirage_du.setText(bc_extra.getJSONObject(0).getString("tirage_du"));

                            // Reached only when all four blocks were written. If a key is missing
                            // or a game array is empty, getJSONObject or getString throws first.
                            // Views filled before the failing key keep their new text, and the
                            // rest keep what they had.
                            progressDialog.dismiss();
                        } catch (Exception e) {
                            // Any exception lands here, not only JSON ones. The dialog closes and
                            // the exception's message goes to Message.showErrorDialog with the
                            // fragment's current context.
                            progressDialog.dismiss();
                            Message.showErrorDialog(e.getMessage(), getContext());
                        }
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network failures, server errors and a body that cannot be parsed as a
                        // JSON array arrive here. VolleyError's message can be null, and it is
                        // passed on as it is.
                        progressDialog.dismiss();
                        Message.showErrorDialog(error.getMessage(), getContext());
                    }
                }
        );


        // The queue is created on the first call and reused when the view is created again.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        // Tagging with the fragment lets onDestroy cancel just the requests this fragment queued.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Decides per click whether to open the target activity at once or after an interstitial.
     * GlobalVariable.count paces the ads across clicks.
     */
    @Override
    public void onClick(View v) {
        // The increment comes before the switch, so every click routed here advances the counter,
        // including ids that fall to the default case.
        GlobalVariable.count = GlobalVariable.count + 1;

        switch (v.getId()) {

            // Past Lotto 649 drawings. The flow in this case is repeated in the six cases below,
            // which differ only in the activity they open.
            case R.id.btnLotto649PastDrawings:

                // Trace: if count was 5 before two clicks, the first makes it 6 and opens the
                // screen directly, and the second makes it 7, enters this branch and resets it to
                // 0. The next six clicks then open screens directly again. The test is equality,
                // so a count already past 7 keeps rising and does not take this branch.
                if (GlobalVariable.count == 7) {
                    //Here we reset Global variable count variable
                    GlobalVariable.count = 0;

                    // The fragment's handler was made on the main thread, so the delayed ad setup
                    // runs there too.
                    // The ad setup runs 500 ms after the click. A new AdMob interstitial is built
                    // each time and replaces any earlier instance held in mInterstitialAd_canada.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Prepare the Interstitial Ad Canada
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());

                            // Insert the Ad Unit ID
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));

                            // Loads into the field assigned just above, after its ad unit id is
                            // set.
                            requestNewInterstitial_canada();

                            // On the ad path, the target screen opens only when an ad is closed
                            // or fails to load, or from the else branch if the ad reports loaded
                            // but isLoaded() is false.
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // getActivity() is read when the failure arrives, not when the
                                    // click happened, and becomes the starting context for the
                                    // Facebook path's Intent.
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649HistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    // Below the threshold the target opens at once, with no ad.
                    startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                }

                break;

            // Lotto 649 prize payouts. Same flow, with Lotto649PrizePayoutsActivity at every exit:
            // the direct click, the onAdLoaded else branch, onAdClosed and the Facebook fallback.
            case R.id.btnLotto649Payout:

                if (GlobalVariable.count == 7) {
                    //Here we reset Global variable count variable
                    GlobalVariable.count = 0;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Prepare the Interstitial Ad Canada
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());

                            // Insert the Ad Unit ID
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));

                            requestNewInterstitial_canada();

                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // When AdMob fails, a Facebook interstitial is tried instead.
                                    // Navigation then follows that ad's dismissal or failure.
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649PrizePayoutsActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                }

                break;


            // Lotto Max past drawings. Same seventh-click flow, targeting
            // LottoMaxHistoricalActivity.
            case R.id.btnLottoMaxPastDrawings:

                if (GlobalVariable.count == 7) {
                    //Here we reset Global variable count variable
                    GlobalVariable.count = 0;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Prepare the Interstitial Ad Canada
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());

                            // Insert the Ad Unit ID
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));

                            requestNewInterstitial_canada();

                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), LottoMaxHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), LottoMaxHistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), LottoMaxHistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), LottoMaxHistoricalActivity.class));
                }

                break;

            // Lotto Max prize payouts. Same flow, targeting LottoMaxPrizePayoutsActivity at each
            // exit.
            case R.id.btnLottoMaxPayout:

                if (GlobalVariable.count == 7) {
                    //Here we reset Global variable count variable
                    GlobalVariable.count = 0;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Prepare the Interstitial Ad Canada
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());

                            // Insert the Ad Unit ID
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));

                            requestNewInterstitial_canada();

                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class));
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), LottoMaxPrizePayoutsActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class));
                }

                break;


            // BC 49 past drawings. Same flow, targeting BC49HistoricalActivity.
            case R.id.btnBc49PastDrawings:

                if (GlobalVariable.count == 7) {
                    //Here we reset Global variable count variable
                    GlobalVariable.count = 0;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Prepare the Interstitial Ad Canada
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());

                            // Insert the Ad Unit ID
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));

                            requestNewInterstitial_canada();

                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), BC49HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), BC49HistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), BC49HistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);


                } else {
                    startActivity(new Intent(getActivity(), BC49HistoricalActivity.class));
                }

                break;

            // BC 49 prize payouts. Same flow, targeting BC49PrizePayoutActivity.
            case R.id.btnBc49Payout:

                if (GlobalVariable.count == 7) {
                    //Here we reset Global variable count variable
                    GlobalVariable.count = 0;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Prepare the Interstitial Ad Canada
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());

                            // Insert the Ad Unit ID
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));

                            requestNewInterstitial_canada();

                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), BC49PrizePayoutActivity.class));
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), BC49PrizePayoutActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), BC49PrizePayoutActivity.class);
                                }
                            });
                        }
                    }, 500);
                } else {
                    startActivity(new Intent(getActivity(), BC49PrizePayoutActivity.class));
                }

                break;

            // BC Extra past drawings. Same flow, targeting BCExtraHistoricalActivity.
            case R.id.btnBcExtraPastDrawings:

                if (GlobalVariable.count == 7) {
                    //Here we reset Global variable count variable
                    GlobalVariable.count = 0;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Prepare the Interstitial Ad Canada
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());

                            // Insert the Ad Unit ID
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));

                            requestNewInterstitial_canada();

                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), BCExtraHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), BCExtraHistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), BCExtraHistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);
                } else {
                    startActivity(new Intent(getActivity(), BCExtraHistoricalActivity.class));
                }

                break;

            // Any other id only advances the counter.
            default:
                break;
        }
    }

    /**
     * Runs on every return to the fragment, including after one of the started activities
     * finishes.
     */
    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getResources().getString(R.string.app_name));
    }

    // LOTTO MAX
    TextView textview_canada_lotto_max_n1;
    TextView textview_canada_lotto_max_n2;
    TextView textview_canada_lotto_max_n3;
    TextView textview_canada_lotto_max_n4;
    TextView textview_canada_lotto_max_n5;
    TextView textview_canada_lotto_max_n6;
    TextView textview_canada_lotto_max_n7;
    TextView textview_canada_lotto_max_n8;

    /**
     * Receives tirage_du from lotto_max entry 0. Like all result fields here, it is bound in
     * setTextviews_canada and written only by the response listener.
     */
    TextView textview_canada_lotto_max_tirage_du;

    // LOTTO 649
    TextView textview_canada_lotto_649_n1;
    TextView textview_canada_lotto_649_n2;
    TextView textview_canada_lotto_649_n3;
    TextView textview_canada_lotto_649_n4;
    TextView textview_canada_lotto_649_n5;
    TextView textview_canada_lotto_649_n6;
    TextView textview_canada_lotto_649_n7;

    /**
     * Receives tirage_du from lotto_649 entry 0.
     */
    TextView textview_canada_lotto_649_tirage_du;

    // BC 49
    TextView textview_bc_49_n1;
    TextView textview_bc_49_n2;
    TextView textview_bc_49_n3;
    TextView textview_bc_49_n4;
    TextView textview_bc_49_n5;
    TextView textview_bc_49_n6;
    TextView textview_bc_49_n7;

    /**
     * Receives tirage_du from bc_49 entry 0.
     */
    TextView textview_bc_49_tirage_du;

    // BC EXTRA
    TextView textview_bc_extra_n1;
    TextView textview_bc_extra_n2;
    TextView textview_bc_extra_n3;
    TextView textview_bc_extra_n4;

    /**
     * Receives tirage_du from bc_extra entry 0; this block has only four number views.
     */
    TextView textview_bc_extra_tirage_du;


    /**
     * Set in setButtons. onClick compares view ids, not these references.
     */
    Button btn_lotto_649_prize_payouts, btn_lotto_649_past, btn_lotto_max_prize_payouts, btn_lotto_max_past, btnBc49PrizePayouts,
            btnBc49Past, btnBcExtraPast;


    // FACEBOOK INTERSTITIAL ADS
    private void showInterstitialFacebookAds_canada(final Activity activityFrom, final Class activityTo) {
        // This loads a Facebook interstitial, then starts activityTo from activityFrom once the
        // user dismisses it, or at once if it fails to load. A new instance replaces the field
        // on each call.
        interstitialAdFacebook_canada = new InterstitialAd(getActivity(), getString(R.string.fb_ad_interstitial_id));

        // Set listeners for the Interstitial Ad
        interstitialAdFacebook_canada.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The target screen opens after the ad is dismissed. If the ad never loads,
                // onError opens it instead.
                startActivity(new Intent(activityFrom, activityTo));
            }

            // A load error skips the ad and opens the target at once, so even when both ad
            // networks fail the requested screen still opens.
            @Override
            public void onError(Ad ad, AdError adError) {
                startActivity(new Intent(activityFrom, activityTo));
            }

            // Shows whichever instance the field holds when the load completes.
            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAdFacebook_canada.show();
            }

            // Clicks, impressions and display are not acted on. Navigation depends only on
            // dismissal or error.
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });

        // The ad loads asynchronously, with the listener reporting back. The check that follows
        // calls show only if the instance already reports loaded and not invalidated; otherwise
        // its branches are empty and onAdLoaded does the showing.
        interstitialAdFacebook_canada.loadAd();

        // Show the ad when it's ready
        if(interstitialAdFacebook_canada == null || !interstitialAdFacebook_canada.isAdLoaded()){
        } else
        if (interstitialAdFacebook_canada.isAdInvalidated()) {
        } else {
            // Show the ad
            interstitialAdFacebook_canada.show();
        }
    }

    /**
     * Forwards a Uri to the host. It does nothing between onDetach and the next onAttach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Precondition: the host context must implement OnFragmentInteractionListener, or attaching
     * throws a RuntimeException that names the context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is gone: its delayed ad setup and pending request are dropped, and the
        // queue's threads end.
        handler.removeCallbacksAndMessages(null);
        // requestQueue is null if no view was ever created, because only callAPI_canada creates
        // it. The null check keeps teardown from failing in that case.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }

    /**
     * Clearing the reference keeps onButtonPressed from calling a host that is no longer attached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Contract the host activity implements; onAttach enforces it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
