/*
 * Shows the latest draw results for six lotteries on one screen and sends ten buttons to per-game
 * history and prize payout screens, with ads shown along the way. When the view is created, the
 * result TextViews and buttons are bound first. A single Volley request then fetches one JSON
 * document whose six named arrays fill those views, while a modal progress dialog stays up until
 * the request succeeds or fails. A banner is loaded on view creation and again whenever the page
 * becomes visible while resumed. Every button click bumps the static counter GlobalVariable.count;
 * the click that brings it to 7 resets it and, half a second later, loads an AdMob interstitial
 * with a Facebook interstitial as fallback, and the chosen screen then opens from the ad callbacks
 * instead of at once.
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
import com.app.canadalotto.HistoricalResults.Lotto649HistoricalActivity;
import com.app.canadalotto.HistoricalResults.LottoMaxHistoricalActivity;
import com.app.canadalotto.HistoricalResults.Western49HistoricalActivity;
import com.app.canadalotto.HistoricalResults.WesternExtraHistoricalActivity;
import com.app.canadalotto.HistoricalResults.WesternMaxHistoricalActivity;
import com.app.canadalotto.HistoricalResults.WesternPick3HistoricalActivity;
import com.app.canadalotto.OtherCanada.ErrorApiMessage;
import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.PrimesCanada.Lotto649PrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.LottoMaxPrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.Western649PrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.WesternMaxPrizePayoutsActivity;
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
 * The host activity must implement OnFragmentInteractionListener, which onAttach enforces. The
 * fragment itself is the click listener for all ten buttons, so every press goes through onClick,
 * which picks the target screen by view id.
 */
public class WesternCanadaFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Bound in setButtons. Each one opens a single history or prize payout activity, either
     * directly or after an interstitial, depending on the shared click counter.
     */
    Button btn_lotto_649_past;
    Button btn_lotto_max_past;
    Button btn_lotto_649_prize_payouts;
    Button btn_lotto_max_prize_payouts;
    Button btn_western649_past;
    Button btn_western649_prize_payouts;
    Button btn_western_extra_historical;
    Button btn_western_max_past;
    Button btn_western_max_prize_payouts;
    Button btn_western_pick3_historical;
    /**
     * Replaced with a new object on each seventh-click ad cycle. The AdMob listener callbacks read
     * this field rather than a local, so they see whichever instance was assigned last;
     * requestNewInterstitial_canada also loads into this field.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd_canada;
    // Runs the seventh click's delayed ad setup; onDestroy drops what is still waiting.
    final Handler handler = new Handler();
    // One queue serves every view this fragment creates; onDestroy stops it.
    RequestQueue requestQueue;
    /**
     * Lotto Max result slots: eight numbers n1 to n8 and the tirage_du text. All of them are
     * filled from element 0 of the lotto_max array in the API response.
     */
    TextView textview_canada_lotto_max_n1,textview_canada_lotto_max_n2,textview_canada_lotto_max_n3,
            textview_canada_lotto_max_n4,textview_canada_lotto_max_n5,textview_canada_lotto_max_n6,
            textview_canada_lotto_max_n7,textview_canada_lotto_max_n8,
            textview_canada_lotto_max_tirage_du;
    /**
     * lotto_649 result slots: seven numbers n1 to n7 plus tirage_du, filled from element 0 of the
     * lotto_649 array.
     */
    TextView textview_canada_lotto_649_n1,textview_canada_lotto_649_n2,textview_canada_lotto_649_n3,
            textview_canada_lotto_649_n4,textview_canada_lotto_649_n5,
            textview_canada_lotto_649_n6,textview_canada_lotto_649_n7,textview_canada_lotto_649_tirage_du;

    /**
     * western_649 result slots: seven numbers plus tirage_du, filled from element 0 of the
     * western_649 array.
     */
    TextView textview_western_649_n1,textview_western_649_n2,textview_western_649_n3,
            textview_western_649_n4,textview_western_649_n5,
            textview_western_649_n6,textview_western_649_n7,textview_western_649_tirage_du;


    /**
     * Three games share this declaration: western_extra (n1 plus tirage_du), western_max (n1 to n8
     * plus tirage_du) and western_pick_3 (n1 to n3 plus tirage_du). Each is filled from element 0
     * of its array.
     */
    TextView textview_western_extra_n1,textview_western_extra_tirage_du,textview_western_max_n1,textview_western_max_n2,textview_western_max_n3,
            textview_western_max_n4,textview_western_max_n5,textview_western_max_n6,
            textview_western_max_n7,textview_western_max_n8,textview_western_pick3_n1,
            textview_western_pick3_n2,textview_western_pick3_n3,
            textview_western_pick3_n4,textview_western_max_tirage_du,
            textview_western_pick3_tirage_du;

    /**
     * Banner from the layout, bound in onCreateView just before showBannerAdMob_canada first uses
     * it; setUserVisibleHint reuses it later.
     */
    AdView mAdView;
    private LinearLayout adContainer;
    /**
     * Facebook fallback interstitial. Each call to showInterstitialFacebookAds_canada overwrites
     * it, and its onAdLoaded callback shows whatever instance this field holds at that moment.
     */
    InterstitialAd interstitialAdFacebook_canada;

    /**
     * Host activity seen as the interaction listener. It is set in onAttach and cleared in
     * onDetach, so it is non-null only while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;

    public WesternCanadaFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that puts both strings into the arguments Bundle rather than into fields, so the
     * values come back through getArguments when the system recreates the fragment with its empty
     * constructor.
     */
    public static WesternCanadaFragment newInstance(String param1, String param2) {
        WesternCanadaFragment fragment = new WesternCanadaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor instead of
        // newInstance; the two fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_western_canada, container, false);
        // The host's title is set here and again in onResume, so it is restored both on view
        // creation and on every return to the fragment.
        getActivity().setTitle(getString(R.string.app_name));
        // Order matters. The result TextViews must be bound before callAPI_canada queues the
        // request, because the response listener writes straight into those fields, and a null
        // field would throw inside the listener's try block.
        setTextviews_canada(view);
        setButtons(view);
        callAPI_canada();
        // mAdView must be assigned before showBannerAdMob_canada runs on the next lines, because
        // that method calls it without a null check.
        adContainer = view.findViewById(R.id.adViewLayout);
        mAdView = view.findViewById(R.id.adView);
        showBannerAdMob_canada();
        return view;
    }

    /**
     * Makes the layout banner visible, initialises the Mobile Ads SDK with the
     * banner_admob_id_canada string resource, then loads a fresh AdRequest. It runs on every view
     * creation and on each visible-and-resumed hint, so one fragment may request several banner
     * loads over its life.
     */
    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener(){
            // A failed banner load only reaches this empty callback: the banner view stays visible
            // and nothing retries here.
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });

        mAdView.loadAd(adRequest);
    }

    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Pager-style adapters call this when the page switches. The isResumed check keeps the banner
     * reload from running before onCreateView has bound mAdView, and onCreateView already loads a
     * banner for the first showing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed()) {
            showBannerAdMob_canada();
        }
    }

    /**
     * Binds every result TextView from the inflated layout by id. Each id must exist in
     * fragment_western_canada; a missing one leaves its field null, and the later setText in the
     * response listener then throws and ends up in the listener's catch block.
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

        textview_western_649_n1 = view.findViewById(R.id.txt_western_649_n1);
        textview_western_649_n2 = view.findViewById(R.id.txt_western_649_n2);
        textview_western_649_n3 = view.findViewById(R.id.txt_western_649_n3);
        textview_western_649_n4 = view.findViewById(R.id.txt_western_649_n4);
        textview_western_649_n5 = view.findViewById(R.id.txt_western_649_n5);
        textview_western_649_n6 = view.findViewById(R.id.txt_western_649_n6);
        textview_western_649_n7 = view.findViewById(R.id.txt_western_649_n7);
        textview_western_649_tirage_du = view.findViewById(R.id.txt_western649_tirage_du);

        textview_western_extra_n1 = view.findViewById(R.id.txt_western_extra_n1);
        textview_western_extra_tirage_du = view.findViewById(R.id.txt_western_extra_tirage_du);

        textview_western_max_n1 = view.findViewById(R.id.txt_western_max_n1);
        textview_western_max_n2 = view.findViewById(R.id.txt_western_max_n2);
        textview_western_max_n3 = view.findViewById(R.id.txt_western_max_n3);
        textview_western_max_n4 = view.findViewById(R.id.txt_western_max_n4);
        textview_western_max_n5 = view.findViewById(R.id.txt_western_max_n5);
        textview_western_max_n6 = view.findViewById(R.id.txt_western_max_n6);
        textview_western_max_n7 = view.findViewById(R.id.txt_western_max_n7);
        textview_western_max_n8 = view.findViewById(R.id.txt_western_max_n8);
        textview_western_max_tirage_du = view.findViewById(R.id.txt_western_max_tirage_du);

        textview_western_pick3_n1 = view.findViewById(R.id.txt_western_pick_3_n1);
        textview_western_pick3_n2 = view.findViewById(R.id.txt_western_pick_3_n2);
        textview_western_pick3_n3 = view.findViewById(R.id.txt_western_pick_3_n3);
        textview_western_pick3_tirage_du = view.findViewById(R.id.txt_western_pick3_tirage_du);

    }
    /**
     * Binds the ten buttons and registers this fragment as their listener. findViewById and
     * setOnClickListener are paired for each button, so a button missing from the layout fails
     * here at view creation rather than at click time.
     */
    private void setButtons(View view) {
        this.btn_lotto_649_prize_payouts = view.findViewById(R.id.btnLotto649Payout);
        this.btn_lotto_649_prize_payouts.setOnClickListener(this);
        this.btn_lotto_649_past = view.findViewById(R.id.btnLotto649PastDrawings);
        this.btn_lotto_649_past.setOnClickListener(this);
        this.btn_lotto_max_prize_payouts = view.findViewById(R.id.btnLottoMaxPayout);
        this.btn_lotto_max_prize_payouts.setOnClickListener(this);
        this.btn_lotto_max_past = view.findViewById(R.id.btnLottoMaxPastDrawings);
        this.btn_lotto_max_past.setOnClickListener(this);
        this.btn_western649_prize_payouts = view.findViewById(R.id.btnWestern649Payout);
        this.btn_western649_prize_payouts.setOnClickListener(this);
        this.btn_western649_past = view.findViewById(R.id.btnWestern649PastDrawings);
        this.btn_western649_past.setOnClickListener(this);
        this.btn_western_extra_historical = view.findViewById(R.id.btnWesternExtraPastDrawings);
        this.btn_western_extra_historical.setOnClickListener(this);
        this.btn_western_max_prize_payouts = view.findViewById(R.id.btnWesternMaxPayout);
        this.btn_western_max_prize_payouts.setOnClickListener(this);
        this.btn_western_max_past = view.findViewById(R.id.btnWesternMaxPastDrawings);
        this.btn_western_max_past.setOnClickListener(this);
        this.btn_western_pick3_historical = view.findViewById(R.id.btnWesternPick3PastDrawings);
        this.btn_western_pick3_historical.setOnClickListener(this);
    }



    /**
     * Queues one GET for a JSON array and fills all six games from it. A modal, indeterminate
     * progress dialog is shown first and dismissed on each of the three endings: full success, an
     * exception while reading the body, or a Volley error.
     */
    private void callAPI_canada() {
        // The p query parameter is whatever ErrorApiMessage.s returns for the host activity,
        // appended to the fixed endpoint without encoding.
        String apiURL = "http://api.example/loto_canada_api_V2/Api/getLastWestern.php?p="+ ErrorApiMessage.s(getActivity());
        final ProgressDialog dialog = ProgressDialog.show(this.getContext(), "Loading", "Please wait...", true);
        // Volley runs the network call on its own threads but hands the result to these listeners
        // on the main thread, which is why they can touch views and the dialog directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(apiURL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element of the top-level array is read. An empty
                            // array makes getJSONObject(0) throw a JSONException, which lands in
                            // the catch block below.
                            JSONObject jsonObject = response.getJSONObject(0);


                            // Each game is a named array inside that object, and only its element
                            // 0 is used. Its keys n1, n2 and so on plus tirage_du are read as
                            // strings and shown unchanged. A missing key throws at the point of
                            // reading, so views for games processed earlier keep their new values.
                            // For example, if western_max is absent, lotto_max, lotto_649,
                            // western_649 and western_extra are updated while western_max and
                            // western_pick_3 keep their previous text.
                            JSONArray arrayLottoMax = jsonObject.getJSONArray("lotto_max");
                            textview_canada_lotto_max_n1.setText(arrayLottoMax.getJSONObject(0).getString("n1"));
                            textview_canada_lotto_max_n2.setText(arrayLottoMax.getJSONObject(0).getString("n2"));
                            textview_canada_lotto_max_n3.setText(arrayLottoMax.getJSONObject(0).getString("n3"));
                            textview_canada_lotto_max_n4.setText(arrayLottoMax.getJSONObject(0).getString("n4"));
                            textview_canada_lotto_max_n5.setText(arrayLottoMax.getJSONObject(0).getString("n5"));
                            textview_canada_lotto_max_n6.setText(arrayLottoMax.getJSONObject(0).getString("n6"));
                            textview_canada_lotto_max_n7.setText(arrayLottoMax.getJSONObject(0).getString("n7"));
                            textview_canada_lotto_max_n8.setText(arrayLottoMax.getJSONObject(0).getString("n8"));
                            textview_canada_lotto_max_tirage_du.setText(arrayLottoMax.getJSONObject(0).getString("tirage_du"));


                            // Same pattern for lotto_649 with seven number keys, n1 to n7; there
                            // is no n8 key here.
                            JSONArray arrayLotto649 = jsonObject.getJSONArray("lotto_649");

                            textview_canada_lotto_649_n1.setText(arrayLotto649.getJSONObject(0).getString("n1"));
                            textview_canada_lotto_649_n2.setText(arrayLotto649.getJSONObject(0).getString("n2"));
                            textview_canada_lotto_649_n3.setText(arrayLotto649.getJSONObject(0).getString("n3"));
                            textview_canada_lotto_649_n4.setText(arrayLotto649.getJSONObject(0).getString("n4"));
                            textview_canada_lotto_649_n5.setText(arrayLotto649.getJSONObject(0).getString("n5"));
                            textview_canada_lotto_649_n6.setText(arrayLotto649.getJSONObject(0).getString("n6"));
                            textview_canada_lotto_649_n7.setText(arrayLotto649.getJSONObject(0).getString("n7"));

                            textview_canada_lotto_649_tirage_du.setText(arrayLotto649.getJSONObject(0).getString("tirage_du"));


                            // western_649 follows the lotto_649 layout: keys n1 to n7 plus
                            // tirage_du.
                            JSONArray arrayWestern649 = jsonObject.getJSONArray("western_649");

                            textview_western_649_n1.setText(arrayWestern649.getJSONObject(0).getString("n1"));
                            textview_western_649_n2.setText(arrayWestern649.getJSONObject(0).getString("n2"));
                            textview_western_649_n3.setText(arrayWestern649.getJSONObject(0).getString("n3"));
                            textview_western_649_n4.setText(arrayWestern649.getJSONObject(0).getString("n4"));
                            textview_western_649_n5.setText(arrayWestern649.getJSONObject(0).getString("n5"));
                            textview_western_649_n6.setText(arrayWestern649.getJSONObject(0).getString("n6"));
                            textview_western_649_n7.setText(arrayWestern649.getJSONObject(0).getString("n7"));

                            textview_western_649_tirage_du.setText(arrayWestern649.getJSONObject(0).getString("tirage_du"));


                            // western_extra carries a single number key, n1, plus tirage_du.
                            JSONArray arrayWesternextra = jsonObject.getJSONArray("western_extra");

                            textview_western_extra_n1.setText(arrayWesternextra.getJSONObject(0).getString("n1"));
                            textview_western_extra_tirage_du.setText(arrayWesternextra.getJSONObject(0).getString("tirage_du"));

                            // western_max mirrors lotto_max: eight number keys plus tirage_du.
                            JSONArray arrayWesternmax = jsonObject.getJSONArray("western_max");

                            textview_western_max_n1.setText(arrayWesternmax.getJSONObject(0).getString("n1"));
                            textview_western_max_n2.setText(arrayWesternmax.getJSONObject(0).getString("n2"));
                            textview_western_max_n3.setText(arrayWesternmax.getJSONObject(0).getString("n3"));
                            textview_western_max_n4.setText(arrayWesternmax.getJSONObject(0).getString("n4"));
                            textview_western_max_n5.setText(arrayWesternmax.getJSONObject(0).getString("n5"));
                            textview_western_max_n6.setText(arrayWesternmax.getJSONObject(0).getString("n6"));
                            textview_western_max_n7.setText(arrayWesternmax.getJSONObject(0).getString("n7"));
                            textview_western_max_n8.setText(arrayWesternmax.getJSONObject(0).getString("n8"));
                            textview_western_max_tirage_du.setText(arrayWesternmax.getJSONObject(0).getString("tirage_du"));


                            // western_pick_3 uses three number keys, n1 to n3, plus tirage_du.
                            JSONArray arrayWesternpick3 = jsonObject.getJSONArray("western_pick_3");

                            textview_western_pick3_n1.setText(arrayWesternpick3.getJSONObject(0).getString("n1"));
                            textview_western_pick3_n2.setText(arrayWesternpick3.getJSONObject(0).getString("n2"));
                            textview_western_pick3_n3.setText(arrayWesternpick3.getJSONObject(0).getString("n3"));
                            textview_western_pick3_tirage_du.setText(arrayWesternpick3.getJSONObject(0).getString("tirage_du"));

                            // The dialog is dismissed only after every game has been written, so
                            // the screen stays blocked until the whole response is applied.
                            dialog.dismiss();

                        } catch (Exception exception) {
                            dialog.dismiss();
                            Message.showErrorDialog(exception.getMessage(),WesternCanadaFragment.this.getContext());
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network, timeout and HTTP errors come here. The dialog is closed and the
                        // Volley error's message is passed on in the same way as a parse failure.
                        dialog.dismiss();
                        Message.showErrorDialog(error.getMessage(),WesternCanadaFragment.this.getContext());
                    }
                });

        // add it to the RequestQueue, made on the first call and reused when the view is created
        // again
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this.getContext());
        // The tag is the fragment itself, and onDestroy cancels by this same tag, so this request
        // is dropped if the fragment is destroyed before the reply arrives.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }
    @Override
    public void onClick(View view) {
        // Every press of any of the ten buttons advances one counter held on GlobalVariable, not
        // on the fragment. Presses on different buttons therefore add up: three taps on one button
        // and four on another still reach 7 and trigger the ad path.
        GlobalVariable.count++;
        switch (view.getId()) {
            case R.id.btnLotto649Payout:
                // Only the press that makes the count exactly 7 takes the ad path. The counter is
                // reset to 0 at once, so the next ad comes seven presses later; every other press
                // opens the screen directly in the else branch. Example: at count 6, a press makes
                // it 7, resets it to 0 and schedules the ad, and the following press makes it 1
                // and navigates directly.
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    // The fragment's handler was made on the main thread, so the runnable runs on
                    // that same thread about 500 ms after the press. A new InterstitialAd object is
                    // built for each ad cycle.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The target screen is not started in this path until an ad callback
                            // runs. If the AdMob ad loads, it is shown and the screen opens in
                            // onAdClosed; if it fails, the Facebook fallback opens the screen when
                            // it is dismissed or errors.
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            // requestNewInterstitial_canada loads into the field just assigned
                            // above, so the field must be set before this call.
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                public void onAdLoaded() {
                                    // Shows the ad once it reports loaded; otherwise navigation
                                    // goes ahead at once so the press still reaches its screen.
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), Lotto649PrizePayoutsActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // A failed AdMob load hands over to the Facebook interstitial
                                    // with the same target class, and that method starts the
                                    // screen from its own callbacks.
                                    showInterstitialFacebookAds_canada(getActivity(),Lotto649PrizePayoutsActivity.class);
                                }

                                // Closing the shown AdMob ad is what finally opens the prize
                                // payout screen in the ad path.
                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), Lotto649PrizePayoutsActivity.class);
                                    startActivity(intent);

                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(getActivity(), Lotto649PrizePayoutsActivity.class);
                    startActivity(intent);
                }
                break;
            // Same seventh-press flow as the payout button above, with Lotto649HistoricalActivity
            // as the target on every route: direct, after the AdMob ad closes, or through the
            // Facebook fallback.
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
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), Lotto649HistoricalActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(),Lotto649HistoricalActivity.class);
                                }

                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), Lotto649HistoricalActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 500);

                } else {
                    Intent intent = new Intent(getActivity(), Lotto649HistoricalActivity.class);
                    startActivity(intent);
                }
                break;
            // Seventh-press flow for the Lotto Max payout button. Each of the four start points,
            // in onAdLoaded, onAdFailedToLoad, onAdClosed and the else branch, uses
            // LottoMaxPrizePayoutsActivity.
            case R.id.btnLottoMaxPayout:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(),LottoMaxPrizePayoutsActivity.class);
                                }

                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class);
                                    startActivity(intent);

                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class);
                    startActivity(intent);
                }
                break;
            // Seventh-press flow for Lotto Max history; all routes lead to
            // LottoMaxHistoricalActivity.
            case R.id.btnLottoMaxPastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), LottoMaxHistoricalActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(),LottoMaxHistoricalActivity.class);
                                }

                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), LottoMaxHistoricalActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(getActivity(), LottoMaxHistoricalActivity.class);
                    startActivity(intent);
                }
                break;
            // Seventh-press flow for the western_649 payout button, targeting
            // Western649PrizePayoutsActivity on every route.
            case R.id.btnWestern649Payout:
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
                                        Intent intent = new Intent(getActivity(), Western649PrizePayoutsActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(),Western649PrizePayoutsActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), Western649PrizePayoutsActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(getActivity(), Western649PrizePayoutsActivity.class);
                    startActivity(intent);
                }
                break;
            // Seventh-press flow for the western_649 history button. Its target is the class named
            // Western49HistoricalActivity, used the same way on every route.
            case R.id.btnWestern649PastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {

                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), Western49HistoricalActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(),Western49HistoricalActivity.class);
                                }

                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), Western49HistoricalActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(getActivity(), Western49HistoricalActivity.class);
                    startActivity(intent);
                }
                break;
            // Seventh-press flow for the western_extra history button, targeting
            // WesternExtraHistoricalActivity.
            case R.id.btnWesternExtraPastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), WesternExtraHistoricalActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(),WesternExtraHistoricalActivity.class);
                                }

                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), WesternExtraHistoricalActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(getActivity(), WesternExtraHistoricalActivity.class);
                    startActivity(intent);
                }
                break;
            // Seventh-press flow for the western_max payout button, targeting
            // WesternMaxPrizePayoutsActivity.
            case R.id.btnWesternMaxPayout:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {

                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), WesternMaxPrizePayoutsActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(),WesternMaxPrizePayoutsActivity.class);
                                }

                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), WesternMaxPrizePayoutsActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(getActivity(), WesternMaxPrizePayoutsActivity.class);
                    startActivity(intent);
                }
                break;
            // Seventh-press flow for the western_max history button, targeting
            // WesternMaxHistoricalActivity.
            case R.id.btnWesternMaxPastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {

                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), WesternMaxHistoricalActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(),WesternMaxHistoricalActivity.class);
                                }

                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), WesternMaxHistoricalActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(getActivity(), WesternMaxHistoricalActivity.class);
                    startActivity(intent);
                }
                break;
            // Seventh-press flow for the western_pick_3 history button, targeting
            // WesternPick3HistoricalActivity. There is no payout button for this game.
            case R.id.btnWesternPick3PastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count = 0;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {

                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        Intent intent = new Intent(getActivity(), WesternPick3HistoricalActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(),WesternPick3HistoricalActivity.class);
                                }

                                public void onAdClosed() {
                                    Intent intent = new Intent(getActivity(), WesternPick3HistoricalActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }, 500);
                } else {
                    Intent intent = new Intent(getActivity(), WesternPick3HistoricalActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    /**
     * Builds a request that marks the emulator as a test device and loads it into
     * mInterstitialAd_canada. The field must already hold the new instance; each ad runnable
     * assigns it right before calling here.
     */
    private void requestNewInterstitial_canada() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mInterstitialAd_canada.loadAd(adRequest);
    }

    /**
     * Re-applies the app name as the host activity's title each time the fragment resumes, for
     * example after returning from one of the screens it started.
     */
    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getResources().getString(R.string.app_name));
    }

    /**
     * Loads a Facebook interstitial and shows it as soon as it loads. activityTo is started from
     * onInterstitialDismissed after the user closes the ad, or from onError when the ad fails.
     * Each call replaces the previous interstitialAdFacebook_canada instance.
     */
    private void showInterstitialFacebookAds_canada(final Activity activityFrom, final Class activityTo) {

        // Takes the host activity at the time of the call, while the target intent below is built
        // from the activityFrom argument. Callers pass getActivity() for both, so they match.
        interstitialAdFacebook_canada = new InterstitialAd(getActivity(), getString(R.string.fb_ad_interstitial_id));
        // Show the ad when it's done loading.
        interstitialAdFacebook_canada.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            // This and onError are where this method starts activityTo. The intent is built
            // from activityFrom, the activity passed in by the caller.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Intent intent = new Intent(activityFrom, activityTo);
                startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Intent intent = new Intent(activityFrom, activityTo);
                startActivity(intent);
            }

            // Shows the ad as soon as it is ready. The target screen then opens from
            // onInterstitialDismissed, once the user closes it.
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

        // Loading is asynchronous; the listener above does the showing and the navigation when the
        // ad finishes or fails.
        interstitialAdFacebook_canada.loadAd();
        if (interstitialAdFacebook_canada != null && interstitialAdFacebook_canada.isAdLoaded()) {
            if (interstitialAdFacebook_canada.isAdInvalidated()) {
                return;
            }
            interstitialAdFacebook_canada.show();
        }
    }


    /**
     * Forwards the Uri to the host activity only while attached; after onDetach clears mListener
     * the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener. Any other host fails at attach
        // time with a RuntimeException naming the context, before any view is created.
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
        // The queue is made only inside callAPI_canada, so it is still null if onCreateView never
        // ran; the guard covers that case.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }

    /**
     * Dropping the reference keeps the detached fragment from holding onto its former host
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback contract the host activity must fulfil. onButtonPressed uses its single method to
     * pass a Uri up to the host.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
