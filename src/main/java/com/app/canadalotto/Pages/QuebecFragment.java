/*
 * Fetches the latest results for a set of lottery games in one Volley request and writes the first
 * entry of each game's JSON array into that game's block of TextViews, with a progress dialog open
 * during the load. onCreateView drives the path: it binds the TextViews, wires eighteen buttons to
 * onClick, starts the request and loads an AdMob banner, and the response listener then fills the
 * bound views on the main thread. Each click bumps the static counter GlobalVariable.count; on the
 * seventh it schedules an AdMob interstitial on the handler, falling back to a Facebook
 * interstitial, and the chosen activity starts only from their callbacks, while other clicks start
 * it at once. Shared state is the handler, the lazily built request queue and the two interstitial
 * fields, which the ad listeners read back, and onDestroy clears the handler and cancels this
 * fragment's requests. The host activity must implement OnFragmentInteractionListener or onAttach
 * throws.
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
import com.app.canadalotto.HistoricalResults.Quebec49HistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecAstroHistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecBancoHistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecExtraHistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecLaMiniHistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecLaQuotidienne3HistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecLaQuotidienne4HistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecLottoDHistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecMaxHistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecSprintHistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecToutOuRienHistoricalActivity;
import com.app.canadalotto.HistoricalResults.QuebecTriplexHistoricalActivity;
import com.app.canadalotto.OtherCanada.ErrorApiMessage;
import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.PrimesCanada.Lotto649PrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.LottoMaxPrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.Quebec49PrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.QuebecMaxPrizePayoutsActivity;
import com.app.canadalotto.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link QuebecFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link QuebecFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuebecFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key for the first argument. newInstance writes under it and onCreate reads under it,
     * so both sides must use this constant or the value arrives as null.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle key for the second argument, paired with ARG_PARAM1 the same way. The two keys must
     * differ, or the second putString in newInstance would overwrite the first value.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate. It stays null when the fragment was built with the
     * public constructor and no arguments, or when the bundle has no entry for the key.
     */
    private String mParam1;
    /**
     * Filled the same way as mParam1, from ARG_PARAM2, and null in the same cases.
     */
    private String mParam2;

    /**
     * Host activity, cast in onAttach and set back to null in onDetach, so it is non-null only
     * between those two calls. onButtonPressed checks it before every use.
     */
    private OnFragmentInteractionListener mListener;

    //TEXTVIEWS
    TextView textview_canada_lotto_max_n1, textview_canada_lotto_max_n2, textview_canada_lotto_max_n3, textview_canada_lotto_max_n4, textview_canada_lotto_max_n5, textview_canada_lotto_max_n6,
            textview_canada_lotto_max_n7, textview_canada_lotto_max_n8, textview_canada_lotto_max_tirage_du;
    /**
     * Each game gets one TextView per drawn value, named n1 upward, plus one for its tirage_du
     * string. setTextviews_canada binds them from the layout and the response listener in
     * callAPI_canada writes them, so a view added to a group needs a matching line in both places.
     */
    TextView textview_canada_lotto_649_n1, textview_canada_lotto_649_n2, textview_canada_lotto_649_n3, textview_canada_lotto_649_n4, textview_canada_lotto_649_n5, textview_canada_lotto_649_n6,
            textview_canada_lotto_649_n7, textview_canada_lotto_649_tirage_du;
    TextView textview_quebec_49_n1, textview_quebec_49_n2, textview_quebec_49_n3, textview_quebec_49_n4, textview_quebec_49_n5, textview_quebec_49_n6,
            textview_quebec_49_n7, textview_quebec_49_tirage_du;
    TextView textview_quebec_astro_n1, textview_quebec_astro_n2, textview_quebec_astro_n3, textview_quebec_astro_n4, textview_quebec_astro_tirage_du;
    /**
     * Twenty value views plus the tirage_du view. The listener reads keys n1 to n20 from the first
     * quebec_banco entry, one key per view, in that order.
     */
    TextView textview_banco_n1, textview_banco_n2, textview_banco_n3, textview_banco_n4, textview_banco_n5, textview_banco_n6,
            textview_banco_n7, textview_banco_n8, textview_banco_n9, textview_banco_n10, textview_banco_n11, textview_banco_n12, textview_banco_n13, textview_banco_n14,
            textview_banco_n15, textview_banco_n16, textview_banco_n17, textview_banco_n18, textview_banco_n19, textview_banco_n20, textview_banco_tirage_du;
    /**
     * The Extra block, and La Mini on the next declaration, hold a single value view each,
     * matching the single n1 key the listener reads for each of those two games.
     */
    TextView textview_quebec_extra_n1, textview_quebec_extra_tirage_du;
    TextView textview_quebec_la_mini_n1, textview_quebec_la_mini_tirage_du;
    /**
     * La Quotidienne 3 takes three values, read from keys n1 to n3 of the first
     * quebec_le_quotidienne_3 entry.
     */
    TextView textview_quebec_la_quotidienne3_n1, textview_quebec_la_quotidienne3_n2, textview_quebec_la_quotidienne3_n3, textview_quebec_la_quotidienne3_tirage_du;
    /**
     * The listener fills n1 to n4 of this group from quebec_le_quotidienne_4, together with its
     * tirage_du view.
     */
    TextView textview_quebec_la_quotidienne4_n1, textview_quebec_la_quotidienne4_n2, textview_quebec_la_quotidienne4_n3, textview_quebec_la_quotidienne4_n4, textview_quebec_la_quotidienne4_n5,
            textview_quebec_la_quotidienne4_tirage_du;
    /**
     * Lotto D, and Quebec Max below, take eight values each, n1 to n8, the same count as the Lotto
     * Max block.
     */
    TextView textview_quebec_lotto_d_n1, textview_quebec_lotto_d_n2, textview_quebec_lotto_d_n3, textview_quebec_lotto_d_n4, textview_quebec_lotto_d_n5, textview_quebec_lotto_d_n6,
            textview_quebec_lotto_d_n7, textview_quebec_lotto_d_n8, textview_quebec_lotto_d_tirage_du;
    TextView textview_quebec_max_n1, textview_quebec_max_n2, textview_quebec_max_n3, textview_quebec_max_n4, textview_quebec_max_n5, textview_quebec_max_n6,
            textview_quebec_max_n7, textview_quebec_max_n8, textview_quebec_max_tirage_du;
    /**
     * The listener fills n1 to n5 of the Triplex group, together with its tirage_du view, from the
     * first quebec_triplex entry.
     */
    TextView textview_quebec_triplex_n1, textview_quebec_triplex_n2, textview_quebec_triplex_n3, textview_quebec_triplex_n4, textview_quebec_triplex_n5, textview_quebec_triplex_n6, textview_quebec_triplex_tirage_du;
    /**
     * Sprinto takes five values, read from n1 to n5 of the first quebec_sprinto entry.
     */
    TextView textview_quebec_sprinto_n1, textview_quebec_sprinto_n2, textview_quebec_sprinto_n3, textview_quebec_sprinto_n4, textview_quebec_sprinto_n5, textview_quebec_sprinto_tirage_du;
    /**
     * Tout ou Rien holds twelve value views, the largest block after Banco, read from keys n1 to
     * n12.
     */
    TextView textview_quebec_toutourien_n1, textview_quebec_toutourien_n2, textview_quebec_toutourien_n3, textview_quebec_toutourien_n4, textview_quebec_toutourien_n5, textview_quebec_toutourien_n6,
            textview_quebec_toutourien_n7, textview_quebec_toutourien_n8, textview_quebec_toutourien_n9, textview_quebec_toutourien_n10, textview_quebec_toutourien_n11, textview_quebec_toutourien_n12,
            textview_quebec_toutourien_tirage_du;

    //BUTTONS
    Button btn_lotto_649_prize_payouts, btn_lotto_649_past,
            btn_lotto_max_prize_payouts, btn_lotto_max_past,
            btn_quebec49_prize_payouts, btn_quebec49_past,
            btn_quebec_astro_historical,
            btn_quebec_banco_historical,
            btn_quebec_extra_historical,
            btn_quebec_laMini_historical,
            btn_quebec_laQuotidienne3_historical,
            btn_quebec_laQuotidienne4_historical,
            btn_quebec_lottoD_historical,
            btn_quebec_max_prize_payouts, btn_quebec_max_past,
            btn_quebec_triplex_historical,
            btn_quebec_sprint_historical,
            btn_quebec_toutOuRien_historical;

    ///////AD/////////
    com.google.android.gms.ads.InterstitialAd mInterstitialAd_canada;
    // Runs the seventh click's delayed ad setup; onDestroy drops what is still waiting.
    final Handler handler = new Handler();
    // One queue serves every view this fragment creates; onDestroy stops it.
    RequestQueue requestQueue;
    /**
     * AdMob banner found in onCreateView. showBannerAdMob_canada makes it visible and loads into
     * it; showBannerFacebookAds hides it when the Facebook banner takes its place.
     */
    AdView mAdView;
    /**
     * Holder for Facebook banners. showBannerFacebookAds adds a newly built view to it on each
     * call, so the views accumulate rather than replace one another.
     */
    private LinearLayout adContainer;
    /**
     * Latest Facebook interstitial, replaced on each call of showInterstitialFacebookAds_canada.
     * The listener's onAdLoaded shows this field, not the ad it was attached to, so it acts on
     * whichever ad was stored last.
     */
    com.facebook.ads.InterstitialAd interstitialAdFacebook_canada;

    /**
     * Android recreates fragments through this no-argument constructor, for example after a
     * configuration change, and hands back the saved arguments bundle. Values therefore travel
     * through newInstance and setArguments rather than constructor parameters.
     */
    public QuebecFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QuebecFragment.
     */
    public static QuebecFragment newInstance(String param1, String param2) {
        // Builds the fragment with the empty constructor and attaches both strings as arguments.
        // Either string may be null; putString stores the null and onCreate reads it back as null.
        QuebecFragment fragment = new QuebecFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The framework keeps this bundle across recreation, so after the fragment is rebuilt
        // through the empty constructor, onCreate receives the same two values again.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads both arguments back. getArguments returns null when the fragment was created without
     * newInstance, hence the check; the two fields then keep their default null.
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
     * Order matters here: the TextViews and buttons are bound before callAPI_canada sends the
     * request, because the response listener writes into those fields, and mAdView is looked up
     * before showBannerAdMob_canada, which calls methods on it. All of this runs again on each
     * view rebuild, repeating the lookups, the request and the banner load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quebec, container, false);
        // Sets the activity title to the app name each time the view is built; onResume repeats it
        // for returns that do not rebuild the view.
        getActivity().setTitle(getString(R.string.app_name));

        setTextviews_canada(view);
        setButtons(view);
        // Returns right after queueing. The dialog it opens stays up until the response or error
        // listener dismisses it, and both run only after this method has returned the view.
        callAPI_canada();

        //ADS
        adContainer = (LinearLayout) view.findViewById(R.id.adViewLayout);
        // The cast assumes R.id.adView is an AdMob AdView in fragment_quebec; another view type
        // under that id throws ClassCastException here, and a missing id leaves mAdView null for
        // the banner call below.
        mAdView = (AdView) view.findViewById(R.id.adView);

        // Loads the banner once the view is built; setUserVisibleHint repeats the call when the
        // fragment becomes visible again while resumed.
        showBannerAdMob_canada();

        // Returned unattached, since inflate was called with attachToRoot false; the fragment
        // manager adds it to container itself.
        return view;
    }

    /**
     * Shows mAdView and loads an AdMob banner into it, so mAdView must already be set by
     * onCreateView. The failure callback below is empty: a failed load leaves the view visible
     * with no ad, and nothing switches to the Facebook banner.
     */
    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        // Initializes the Mobile Ads SDK with the banner_admob_id_canada string. This method runs
        // once per view build and again per visible-and-resumed hint, so the initialize call
        // repeats each time.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.banner_admob_id_canada));
        // A plain request with no test-device entry, unlike the one built in
        // requestNewInterstitial_canada.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        // loadAd is asynchronous; the listener set just above is already in place when its
        // callbacks arrive on the main thread.
        mAdView.loadAd(adRequest);

    }

    /**
     * Switches the banner area to Facebook: hides the AdMob view and adds a 90-dp-high Facebook
     * banner built from fb_ad_banner_id to adContainer. Both mAdView and adContainer must have
     * been set by onCreateView first.
     */
    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView_canada = new com.facebook.ads.AdView(getActivity(), getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        // Each call adds one more child to the container; two calls leave two Facebook banners
        // stacked there.
        adContainer.addView(adView_canada);
        adView_canada.loadAd();
    }

    /**
     * Pager adapters call this when the page becomes visible or hidden. The isResumed check skips
     * an early call that can arrive before onCreateView, when mAdView is still null; in that case
     * onCreateView loads the banner itself. A hidden page changes nothing, so its banner stays
     * loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isResumed()) {
                showBannerAdMob_canada();
            }

        }
    }

    /**
     * Loads an ad into mInterstitialAd_canada, which the caller must already have created and
     * given an ad unit id, as the run() blocks in onClick do. Only emulator requests are marked as
     * test traffic; on real devices the request goes out as live.
     */
    private void requestNewInterstitial_canada() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd_canada.loadAd(adRequest);
    }

    /**
     * Binds every result TextView from the inflated view. findViewById returns null for an id
     * missing from the layout, and that null surfaces later as a NullPointerException in the
     * response listener, where the catch turns it into an error dialog starting with "1 ".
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

        textview_quebec_49_n1 = (TextView) view.findViewById(R.id.txt_quebec49_n1);
        textview_quebec_49_n2 = (TextView) view.findViewById(R.id.txt_quebec49_n2);
        textview_quebec_49_n3 = (TextView) view.findViewById(R.id.txt_quebec49_n3);
        textview_quebec_49_n4 = (TextView) view.findViewById(R.id.txt_quebec49_n4);
        textview_quebec_49_n5 = (TextView) view.findViewById(R.id.txt_quebec49_n5);
        textview_quebec_49_n6 = (TextView) view.findViewById(R.id.txt_quebec49_n6);
        textview_quebec_49_n7 = (TextView) view.findViewById(R.id.txt_quebec49_n7);
        textview_quebec_49_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_49_tirage_du);

        textview_quebec_astro_n1 = (TextView) view.findViewById(R.id.txt_quebec_astro_n1);
        textview_quebec_astro_n2 = (TextView) view.findViewById(R.id.txt_quebec_astro_n2);
        textview_quebec_astro_n3 = (TextView) view.findViewById(R.id.txt_quebec_astro_n3);
        textview_quebec_astro_n4 = (TextView) view.findViewById(R.id.txt_quebec_astro_n4);
        textview_quebec_astro_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_astro_tirage_du);

        textview_banco_n1 = (TextView) view.findViewById(R.id.txt_quebec_banco_n1);
        textview_banco_n2 = (TextView) view.findViewById(R.id.txt_quebec_banco_n2);
        textview_banco_n3 = (TextView) view.findViewById(R.id.txt_quebec_banco_n3);
        textview_banco_n4 = (TextView) view.findViewById(R.id.txt_quebec_banco_n4);
        textview_banco_n5 = (TextView) view.findViewById(R.id.txt_quebec_banco_n5);
        textview_banco_n6 = (TextView) view.findViewById(R.id.txt_quebec_banco_n6);
        textview_banco_n7 = (TextView) view.findViewById(R.id.txt_quebec_banco_n7);
        textview_banco_n8 = (TextView) view.findViewById(R.id.txt_quebec_banco_n8);
        textview_banco_n9 = (TextView) view.findViewById(R.id.txt_quebec_banco_n9);
        textview_banco_n10 = (TextView) view.findViewById(R.id.txt_quebec_banco_n10);
        textview_banco_n11 = (TextView) view.findViewById(R.id.txt_quebec_banco_n11);
        textview_banco_n12 = (TextView) view.findViewById(R.id.txt_quebec_banco_n12);
        textview_banco_n13 = (TextView) view.findViewById(R.id.txt_quebec_banco_n13);
        textview_banco_n14 = (TextView) view.findViewById(R.id.txt_quebec_banco_n14);
        textview_banco_n15 = (TextView) view.findViewById(R.id.txt_quebec_banco_n15);
        textview_banco_n16 = (TextView) view.findViewById(R.id.txt_quebec_banco_n16);
        textview_banco_n17 = (TextView) view.findViewById(R.id.txt_quebec_banco_n17);
        textview_banco_n18 = (TextView) view.findViewById(R.id.txt_quebec_banco_n18);
        textview_banco_n19 = (TextView) view.findViewById(R.id.txt_quebec_banco_n19);
        textview_banco_n20 = (TextView) view.findViewById(R.id.txt_quebec_banco_n20);
        textview_banco_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_banco_tirage_du);

        textview_quebec_extra_n1 = (TextView) view.findViewById(R.id.txt_quebec_extra_n1);
        textview_quebec_extra_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_extra_tirage_du);

        textview_quebec_la_mini_n1 = (TextView) view.findViewById(R.id.txt_quebec_la_mini_n1);
        textview_quebec_la_mini_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_la_mini_tirage_du);

        textview_quebec_la_quotidienne3_n1 = (TextView) view.findViewById(R.id.txt_quebec_la_quotidienne_3_n1);
        textview_quebec_la_quotidienne3_n2 = (TextView) view.findViewById(R.id.txt_quebec_la_quotidienne_3_n2);
        textview_quebec_la_quotidienne3_n3 = (TextView) view.findViewById(R.id.txt_quebec_la_quotidienne_3_n3);
        textview_quebec_la_quotidienne3_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_la_quotidienne_3_tirage_du);

        textview_quebec_la_quotidienne4_n1 = (TextView) view.findViewById(R.id.txt_quebec_la_quotidienne_4_n1);
        textview_quebec_la_quotidienne4_n2 = (TextView) view.findViewById(R.id.txt_quebec_la_quotidienne_4_n2);
        textview_quebec_la_quotidienne4_n3 = (TextView) view.findViewById(R.id.txt_quebec_la_quotidienne_4_n3);
        textview_quebec_la_quotidienne4_n4 = (TextView) view.findViewById(R.id.txt_quebec_la_quotidienne_4_n4);
        textview_quebec_la_quotidienne4_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_la_quotidienne_4_tirage_du);

        textview_quebec_lotto_d_n1 = (TextView) view.findViewById(R.id.txt_quebec_lottod_n1);
        textview_quebec_lotto_d_n2 = (TextView) view.findViewById(R.id.txt_quebec_lottod_n2);
        textview_quebec_lotto_d_n3 = (TextView) view.findViewById(R.id.txt_quebec_lottod_n3);
        textview_quebec_lotto_d_n4 = (TextView) view.findViewById(R.id.txt_quebec_lottod_n4);
        textview_quebec_lotto_d_n5 = (TextView) view.findViewById(R.id.txt_quebec_lottod_n5);
        textview_quebec_lotto_d_n6 = (TextView) view.findViewById(R.id.txt_quebec_lottod_n6);
        textview_quebec_lotto_d_n7 = (TextView) view.findViewById(R.id.txt_quebec_lottod_n7);
        textview_quebec_lotto_d_n8 = (TextView) view.findViewById(R.id.txt_quebec_lottod_n8);
        textview_quebec_lotto_d_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_lottod_tirage_du);

        textview_quebec_max_n1 = (TextView) view.findViewById(R.id.txt_quebec_max_n1);
        textview_quebec_max_n2 = (TextView) view.findViewById(R.id.txt_quebec_max_n2);
        textview_quebec_max_n3 = (TextView) view.findViewById(R.id.txt_quebec_max_n3);
        textview_quebec_max_n4 = (TextView) view.findViewById(R.id.txt_quebec_max_n4);
        textview_quebec_max_n5 = (TextView) view.findViewById(R.id.txt_quebec_max_n5);
        textview_quebec_max_n6 = (TextView) view.findViewById(R.id.txt_quebec_max_n6);
        textview_quebec_max_n7 = (TextView) view.findViewById(R.id.txt_quebec_max_n7);
        textview_quebec_max_n8 = (TextView) view.findViewById(R.id.txt_quebec_max_n8);
        textview_quebec_max_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_max_tirage_du);

        textview_quebec_triplex_n1 = (TextView) view.findViewById(R.id.txt_quebec_triplex_n1);
        textview_quebec_triplex_n2 = (TextView) view.findViewById(R.id.txt_quebec_triplex_n2);
        textview_quebec_triplex_n3 = (TextView) view.findViewById(R.id.txt_quebec_triplex_n3);
        textview_quebec_triplex_n4 = (TextView) view.findViewById(R.id.txt_quebec_triplex_n4);
        textview_quebec_triplex_n5 = (TextView) view.findViewById(R.id.txt_quebec_triplex_n5);
        textview_quebec_triplex_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_triplex_tirage_du);

        textview_quebec_sprinto_n1 = (TextView) view.findViewById(R.id.txt_quebec_sprinto_n1);
        textview_quebec_sprinto_n2 = (TextView) view.findViewById(R.id.txt_quebec_sprinto_n2);
        textview_quebec_sprinto_n3 = (TextView) view.findViewById(R.id.txt_quebec_sprinto_n3);
        textview_quebec_sprinto_n4 = (TextView) view.findViewById(R.id.txt_quebec_sprinto_n4);
        textview_quebec_sprinto_n5 = (TextView) view.findViewById(R.id.txt_quebec_sprinto_n5);
        textview_quebec_sprinto_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_sprinto_tirage_du);

        textview_quebec_toutourien_n1 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n1);
        textview_quebec_toutourien_n2 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n2);
        textview_quebec_toutourien_n3 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n3);
        textview_quebec_toutourien_n4 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n4);
        textview_quebec_toutourien_n5 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n5);
        textview_quebec_toutourien_n6 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n6);
        textview_quebec_toutourien_n7 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n7);
        textview_quebec_toutourien_n8 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n8);
        textview_quebec_toutourien_n9 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n9);
        textview_quebec_toutourien_n10 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n10);
        textview_quebec_toutourien_n11 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n11);
        textview_quebec_toutourien_n12 = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_n12);
        textview_quebec_toutourien_tirage_du = (TextView) view.findViewById(R.id.txt_quebec_tout_ou_rien_tirage_du);

    }

    /**
     * Binds each button and registers the fragment as its click listener, so all eighteen go
     * through onClick and are told apart by id. A missing id here throws a NullPointerException at
     * setOnClickListener while the view is being built, unlike a missing TextView, which only
     * fails later inside the caught response code.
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

        btn_quebec49_prize_payouts = (Button) view.findViewById(R.id.btnQuebec49Payout);
        btn_quebec49_prize_payouts.setOnClickListener(this);

        btn_quebec49_past = (Button) view.findViewById(R.id.btnQuebec49PastDrawings);
        btn_quebec49_past.setOnClickListener(this);

        btn_quebec_astro_historical = (Button) view.findViewById(R.id.btnQuebecAstroPastDrawings);
        btn_quebec_astro_historical.setOnClickListener(this);

        btn_quebec_banco_historical = (Button) view.findViewById(R.id.btnQuebecBancoPastDrawings);
        btn_quebec_banco_historical.setOnClickListener(this);

        btn_quebec_extra_historical = (Button) view.findViewById(R.id.btnQuebecExtraPastDrawings);
        btn_quebec_extra_historical.setOnClickListener(this);

        btn_quebec_laMini_historical = (Button) view.findViewById(R.id.btnQuebecLaMiniPastDrawings);
        btn_quebec_laMini_historical.setOnClickListener(this);

        btn_quebec_laQuotidienne3_historical = (Button) view.findViewById(R.id.btnQuebecLaQuotidienne3PastDrawings);
        btn_quebec_laQuotidienne3_historical.setOnClickListener(this);

        btn_quebec_laQuotidienne4_historical = (Button) view.findViewById(R.id.btnQuebecLaQuotidienne4PastDrawings);
        btn_quebec_laQuotidienne4_historical.setOnClickListener(this);

        btn_quebec_lottoD_historical = (Button) view.findViewById(R.id.btnQuebecLottoDPastDrawings);
        btn_quebec_lottoD_historical.setOnClickListener(this);

        btn_quebec_max_prize_payouts = (Button) view.findViewById(R.id.btnQuebecMaxPayout);
        btn_quebec_max_prize_payouts.setOnClickListener(this);

        btn_quebec_max_past = (Button) view.findViewById(R.id.btnQuebecMaxPastDrawings);
        btn_quebec_max_past.setOnClickListener(this);

        btn_quebec_triplex_historical = (Button) view.findViewById(R.id.btnQuebecTriplexPastDrawings);
        btn_quebec_triplex_historical.setOnClickListener(this);

        btn_quebec_sprint_historical = (Button) view.findViewById(R.id.btnQuebecSprintPastDrawings);
        btn_quebec_sprint_historical.setOnClickListener(this);

        btn_quebec_toutOuRien_historical = (Button) view.findViewById(R.id.btnQuebecToutOuRienPastDrawings);
        btn_quebec_toutOuRien_historical.setOnClickListener(this);

    }

    /**
     * Sends one GET for the latest results and keeps a progress dialog open until a listener
     * dismisses it. It runs from onCreateView, so each view build sends its own request on the
     * shared queue and opens its own dialog.
     */
    private void callAPI_canada() {

        // The p query value is whatever ErrorApiMessage.s returns for the activity, appended by
        // plain string concatenation with no URL encoding, so reserved characters in it reach the
        // server unchanged.
        String url = "http://api.example/loto_canada_api_V2/Api/getLastQuebec.php?p=" + ErrorApiMessage.s(getActivity());

        //Creating an indeterminate progress dialog
        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "Loading", "Please wait...", true);

        // With this constructor Volley issues a GET with no body and parses the reply as a JSON
        // array. Both listeners below are delivered on the main thread, which is why they may
        // touch the views and the dialog directly.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            // Only the first element of the top-level array is used; any further
                            // elements are ignored. An empty array makes getJSONObject(0) throw a
                            // JSONException, which the catch below reports.
                            JSONObject obj = response.getJSONObject(0);

                            //Lotto Max
                            JSONArray lotto_max_array = obj.getJSONArray("lotto_max");
                            // Each game key maps to an array whose element 0 is read for every
                            // field. getString coerces numbers, so 7 in the JSON shows as "7", and
                            // throws when a key is absent. Games are written in sequence, so a
                            // failure part-way leaves earlier blocks updated and later ones
                            // untouched: a missing quebec_astro key leaves Lotto Max, Lotto 649
                            // and Quebec 49 filled and Banco onward at their layout text.
                            textview_canada_lotto_max_n1.setText(lotto_max_array.getJSONObject(0).getString("n1"));
                            textview_canada_lotto_max_n2.setText(lotto_max_array.getJSONObject(0).getString("n2"));
                            textview_canada_lotto_max_n3.setText(lotto_max_array.getJSONObject(0).getString("n3"));
                            textview_canada_lotto_max_n4.setText(lotto_max_array.getJSONObject(0).getString("n4"));
                            textview_canada_lotto_max_n5.setText(lotto_max_array.getJSONObject(0).getString("n5"));
                            textview_canada_lotto_max_n6.setText(lotto_max_array.getJSONObject(0).getString("n6"));
                            textview_canada_lotto_max_n7.setText(lotto_max_array.getJSONObject(0).getString("n7"));
                            textview_canada_lotto_max_n8.setText(lotto_max_array.getJSONObject(0).getString("n8"));
                            textview_canada_lotto_max_tirage_du.setText(lotto_max_array.getJSONObject(0).getString("tirage_du"));

                            //Lotto 649
                            JSONArray lotto_649_array = obj.getJSONArray("lotto_649");
                            // Lotto 649 reads n1 to n7 plus tirage_du from element 0 of lotto_649;
                            // no n8 is read, matching its seven value views.
                            textview_canada_lotto_649_n1.setText(lotto_649_array.getJSONObject(0).getString("n1"));
                            textview_canada_lotto_649_n2.setText(lotto_649_array.getJSONObject(0).getString("n2"));
                            textview_canada_lotto_649_n3.setText(lotto_649_array.getJSONObject(0).getString("n3"));
                            textview_canada_lotto_649_n4.setText(lotto_649_array.getJSONObject(0).getString("n4"));
                            textview_canada_lotto_649_n5.setText(lotto_649_array.getJSONObject(0).getString("n5"));
                            textview_canada_lotto_649_n6.setText(lotto_649_array.getJSONObject(0).getString("n6"));
                            textview_canada_lotto_649_n7.setText(lotto_649_array.getJSONObject(0).getString("n7"));
                            textview_canada_lotto_649_tirage_du.setText(lotto_649_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec 49
                            JSONArray quebec_49_array = obj.getJSONArray("quebec_49");
                            // Quebec 49 mirrors the Lotto 649 block: seven values and a tirage_du
                            // string from element 0 of quebec_49.
                            textview_quebec_49_n1.setText(quebec_49_array.getJSONObject(0).getString("n1"));
                            textview_quebec_49_n2.setText(quebec_49_array.getJSONObject(0).getString("n2"));
                            textview_quebec_49_n3.setText(quebec_49_array.getJSONObject(0).getString("n3"));
                            textview_quebec_49_n4.setText(quebec_49_array.getJSONObject(0).getString("n4"));
                            textview_quebec_49_n5.setText(quebec_49_array.getJSONObject(0).getString("n5"));
                            textview_quebec_49_n6.setText(quebec_49_array.getJSONObject(0).getString("n6"));
                            textview_quebec_49_n7.setText(quebec_49_array.getJSONObject(0).getString("n7"));
                            textview_quebec_49_tirage_du.setText(quebec_49_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec Astro
                            JSONArray quebec_astro_array = obj.getJSONArray("quebec_astro");
                            // Astro reads four values, n1 to n4, from the first quebec_astro entry
                            // before its tirage_du.
                            textview_quebec_astro_n1.setText(quebec_astro_array.getJSONObject(0).getString("n1"));
                            textview_quebec_astro_n2.setText(quebec_astro_array.getJSONObject(0).getString("n2"));
                            textview_quebec_astro_n3.setText(quebec_astro_array.getJSONObject(0).getString("n3"));
                            textview_quebec_astro_n4.setText(quebec_astro_array.getJSONObject(0).getString("n4"));
                            textview_quebec_astro_tirage_du.setText(quebec_astro_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec Banco
                            JSONArray quebec_banco_array = obj.getJSONArray("quebec_banco");
                            // Banco reads twenty keys in order; any one of n1 to n20 missing stops
                            // the update at that key and skips every later game.
                            textview_banco_n1.setText(quebec_banco_array.getJSONObject(0).getString("n1"));
                            textview_banco_n2.setText(quebec_banco_array.getJSONObject(0).getString("n2"));
                            textview_banco_n3.setText(quebec_banco_array.getJSONObject(0).getString("n3"));
                            textview_banco_n4.setText(quebec_banco_array.getJSONObject(0).getString("n4"));
                            textview_banco_n5.setText(quebec_banco_array.getJSONObject(0).getString("n5"));
                            textview_banco_n6.setText(quebec_banco_array.getJSONObject(0).getString("n6"));
                            textview_banco_n7.setText(quebec_banco_array.getJSONObject(0).getString("n7"));
                            textview_banco_n8.setText(quebec_banco_array.getJSONObject(0).getString("n8"));
                            textview_banco_n9.setText(quebec_banco_array.getJSONObject(0).getString("n9"));
                            textview_banco_n10.setText(quebec_banco_array.getJSONObject(0).getString("n10"));
                            textview_banco_n11.setText(quebec_banco_array.getJSONObject(0).getString("n11"));
                            textview_banco_n12.setText(quebec_banco_array.getJSONObject(0).getString("n12"));
                            textview_banco_n13.setText(quebec_banco_array.getJSONObject(0).getString("n13"));
                            textview_banco_n14.setText(quebec_banco_array.getJSONObject(0).getString("n14"));
                            textview_banco_n15.setText(quebec_banco_array.getJSONObject(0).getString("n15"));
                            textview_banco_n16.setText(quebec_banco_array.getJSONObject(0).getString("n16"));
                            textview_banco_n17.setText(quebec_banco_array.getJSONObject(0).getString("n17"));
                            textview_banco_n18.setText(quebec_banco_array.getJSONObject(0).getString("n18"));
                            textview_banco_n19.setText(quebec_banco_array.getJSONObject(0).getString("n19"));
                            textview_banco_n20.setText(quebec_banco_array.getJSONObject(0).getString("n20"));
                            textview_banco_tirage_du.setText(quebec_banco_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec Extra
                            JSONArray quebec_extra_array = obj.getJSONArray("quebec_extra");
                            // Extra reads a single value plus tirage_du, and La Mini below does
                            // the same from its own array.
                            textview_quebec_extra_n1.setText(quebec_extra_array.getJSONObject(0).getString("n1"));
                            textview_quebec_extra_tirage_du.setText(quebec_extra_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec La Mini
                            JSONArray quebec_la_mini_array = obj.getJSONArray("quebec_la_mini");
                            textview_quebec_la_mini_n1.setText(quebec_la_mini_array.getJSONObject(0).getString("n1"));
                            textview_quebec_la_mini_tirage_du.setText(quebec_la_mini_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec La Quotidienne 3
                            JSONArray quebec_le_quotidienne_3_array = obj.getJSONArray("quebec_le_quotidienne_3");
                            // The JSON key is spelled quebec_le_quotidienne_3 while the views use
                            // la; the key has to match the server's spelling exactly, so renaming
                            // it to match the views would make getJSONArray throw.
                            textview_quebec_la_quotidienne3_n1.setText(quebec_le_quotidienne_3_array.getJSONObject(0).getString("n1"));
                            textview_quebec_la_quotidienne3_n2.setText(quebec_le_quotidienne_3_array.getJSONObject(0).getString("n2"));
                            textview_quebec_la_quotidienne3_n3.setText(quebec_le_quotidienne_3_array.getJSONObject(0).getString("n3"));
                            textview_quebec_la_quotidienne3_tirage_du.setText(quebec_le_quotidienne_3_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec La Quotidienne 4
                            JSONArray quebec_le_quotidienne_4_array = obj.getJSONArray("quebec_le_quotidienne_4");
                            // Four values are read here, n1 to n4, from the first
                            // quebec_le_quotidienne_4 entry, whose key uses the same le spelling.
                            textview_quebec_la_quotidienne4_n1.setText(quebec_le_quotidienne_4_array.getJSONObject(0).getString("n1"));
                            textview_quebec_la_quotidienne4_n2.setText(quebec_le_quotidienne_4_array.getJSONObject(0).getString("n2"));
                            textview_quebec_la_quotidienne4_n3.setText(quebec_le_quotidienne_4_array.getJSONObject(0).getString("n3"));
                            textview_quebec_la_quotidienne4_n4.setText(quebec_le_quotidienne_4_array.getJSONObject(0).getString("n4"));
                            textview_quebec_la_quotidienne4_tirage_du.setText(quebec_le_quotidienne_4_array.getJSONObject(0).getString("tirage_du"));

                            //Lotto D
                            JSONArray quebec_lotto_d_array = obj.getJSONArray("quebec_lotto_d");
                            // Lotto D reads eight values, n1 to n8, from the first quebec_lotto_d
                            // entry.
                            textview_quebec_lotto_d_n1.setText(quebec_lotto_d_array.getJSONObject(0).getString("n1"));
                            textview_quebec_lotto_d_n2.setText(quebec_lotto_d_array.getJSONObject(0).getString("n2"));
                            textview_quebec_lotto_d_n3.setText(quebec_lotto_d_array.getJSONObject(0).getString("n3"));
                            textview_quebec_lotto_d_n4.setText(quebec_lotto_d_array.getJSONObject(0).getString("n4"));
                            textview_quebec_lotto_d_n5.setText(quebec_lotto_d_array.getJSONObject(0).getString("n5"));
                            textview_quebec_lotto_d_n6.setText(quebec_lotto_d_array.getJSONObject(0).getString("n6"));
                            textview_quebec_lotto_d_n7.setText(quebec_lotto_d_array.getJSONObject(0).getString("n7"));
                            textview_quebec_lotto_d_n8.setText(quebec_lotto_d_array.getJSONObject(0).getString("n8"));
                            textview_quebec_lotto_d_tirage_du.setText(quebec_lotto_d_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec Max
                            JSONArray quebec_max_array = obj.getJSONArray("quebec_max");
                            // Quebec Max reads eight values, n1 to n8, the same shape as the Lotto
                            // Max block at the top.
                            textview_quebec_max_n1.setText(quebec_max_array.getJSONObject(0).getString("n1"));
                            textview_quebec_max_n2.setText(quebec_max_array.getJSONObject(0).getString("n2"));
                            textview_quebec_max_n3.setText(quebec_max_array.getJSONObject(0).getString("n3"));
                            textview_quebec_max_n4.setText(quebec_max_array.getJSONObject(0).getString("n4"));
                            textview_quebec_max_n5.setText(quebec_max_array.getJSONObject(0).getString("n5"));
                            textview_quebec_max_n6.setText(quebec_max_array.getJSONObject(0).getString("n6"));
                            textview_quebec_max_n7.setText(quebec_max_array.getJSONObject(0).getString("n7"));
                            textview_quebec_max_n8.setText(quebec_max_array.getJSONObject(0).getString("n8"));
                            textview_quebec_max_tirage_du.setText(quebec_max_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec Triplex
                            JSONArray quebec_triplex_array = obj.getJSONArray("quebec_triplex");
                            // Triplex reads five values, n1 to n5, then its tirage_du.
                            textview_quebec_triplex_n1.setText(quebec_triplex_array.getJSONObject(0).getString("n1"));
                            textview_quebec_triplex_n2.setText(quebec_triplex_array.getJSONObject(0).getString("n2"));
                            textview_quebec_triplex_n3.setText(quebec_triplex_array.getJSONObject(0).getString("n3"));
                            textview_quebec_triplex_n4.setText(quebec_triplex_array.getJSONObject(0).getString("n4"));
                            textview_quebec_triplex_n5.setText(quebec_triplex_array.getJSONObject(0).getString("n5"));
                            textview_quebec_triplex_tirage_du.setText(quebec_triplex_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec Sprinto
                            JSONArray quebec_sprinto_array = obj.getJSONArray("quebec_sprinto");
                            // Sprinto reads five values, n1 to n5, from the first quebec_sprinto
                            // entry.
                            textview_quebec_sprinto_n1.setText(quebec_sprinto_array.getJSONObject(0).getString("n1"));
                            textview_quebec_sprinto_n2.setText(quebec_sprinto_array.getJSONObject(0).getString("n2"));
                            textview_quebec_sprinto_n3.setText(quebec_sprinto_array.getJSONObject(0).getString("n3"));
                            textview_quebec_sprinto_n4.setText(quebec_sprinto_array.getJSONObject(0).getString("n4"));
                            textview_quebec_sprinto_n5.setText(quebec_sprinto_array.getJSONObject(0).getString("n5"));
                            textview_quebec_sprinto_tirage_du.setText(quebec_sprinto_array.getJSONObject(0).getString("tirage_du"));

                            //Quebec Tout ou Rien
                            JSONArray quebec_tout_ou_rien_array = obj.getJSONArray("quebec_tout_ou_rien");
                            // Tout ou Rien reads twelve values, n1 to n12, the last game written
                            // before the dialog closes.
                            textview_quebec_toutourien_n1.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n1"));
                            textview_quebec_toutourien_n2.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n2"));
                            textview_quebec_toutourien_n3.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n3"));
                            textview_quebec_toutourien_n4.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n4"));
                            textview_quebec_toutourien_n5.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n5"));
                            textview_quebec_toutourien_n6.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n6"));
                            textview_quebec_toutourien_n7.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n7"));
                            textview_quebec_toutourien_n8.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n8"));
                            textview_quebec_toutourien_n9.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n9"));
                            textview_quebec_toutourien_n10.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n10"));
                            textview_quebec_toutourien_n11.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n11"));
                            textview_quebec_toutourien_n12.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("n12"));
                            textview_quebec_toutourien_tirage_du.setText(quebec_tout_ou_rien_array.getJSONObject(0).getString("tirage_du"));

                            // Dismissed only after the last block is written, so the dialog stays
                            // up for the whole update; the catch below dismisses it on every
                            // failure path, so no exception in this block leaves it open.
                            progressDialog.dismiss();

                        } catch (Exception e) {
                            // Dismissed before reporting, so the progress dialog never outlives a
                            // failed read of the response.
                            progressDialog.dismiss();

                            // The "1 " prefix marks errors raised while reading the response,
                            // keeping them apart from network failures, which the error listener
                            // reports with the raw Volley message. For a JSONException the message
                            // names the missing key or the bad index.
                            Message.showErrorDialog("1 " + e.getMessage(), getContext());
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP failures, and bodies that do not parse as a JSON array
                        // at all, arrive here instead of in onResponse, so none of the TextViews
                        // change. The dialog is closed first, as in the catch above.
                        progressDialog.dismiss();

                        // Passed without a prefix, unlike the parse errors reported from
                        // onResponse.
                        Message.showErrorDialog(error.getMessage(), getContext());

                    }
                }
        );

        // The RequestQueue is created on the first call and reused. callAPI_canada runs from
        // onCreateView, so each time the view is rebuilt, for example when the fragment comes
        // back from the back stack, one new request and one new dialog appear.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        // Tagging with the fragment lets onDestroy's cancelAll(this) remove exactly the requests
        // this fragment added; Volley hands a cancelled request to neither listener.
        jsonArrayRequest.setTag(this);
        // Volley runs the request on its own worker threads and this method returns at once.
        requestQueue.add(jsonArrayRequest);

    }

    /**
     * GlobalVariable.count is a static field, so its value carries over between clicks, view
     * rebuilds and fragment instances. Example: from 5, the next click makes it 6 and opens the
     * screen at once; the one after makes it 7, resets it to 0 and takes the ad path. Only a value
     * of exactly 7 picks the ad branch.
     */
    @Override
    public void onClick(View v) {
        // Every 7th click shows an interstitial before opening the screen
        GlobalVariable.count++;
        // The eighteen cases match the ids registered in setButtons one to one. Every case has the
        // same shape and differs only in its target activity, which is named in four places per
        // case, and all four must name the same class.
        switch (v.getId()) {

            case R.id.btnLotto649PastDrawings:
                // On the ad click the target screen is never started from this method. It opens
                // only from an ad listener: when an ad closes, when a loaded ad can't be shown, or
                // when no ad loads.
                if (GlobalVariable.count == 7) {
                    // Reset before the post, so clicks during the half-second wait count again
                    // from 0: the next click makes it 1 and opens its own screen at once.
                    GlobalVariable.count = 0;
                    // The fragment's handler was made on the UI thread, so run() executes on
                    // the main looper 500 ms after the click. Nothing opens during that half
                    // second.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 500 ms after the click. onDestroy removes pending callbacks,
                            // and it comes before onDetach, so getActivity() is still non-null
                            // here. A fresh InterstitialAd is built on each ad path, replacing the
                            // object from any earlier seventh click.
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            // The ad unit id must be set before loading, since
                            // requestNewInterstitial_canada loads straight away.
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            // The load is asynchronous, and the listener set just below is in
                            // place before any callback can run on the main thread, because this
                            // run() finishes first.
                            requestNewInterstitial_canada();
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Reads the field, not a captured local, so if a later seventh
                                    // click has replaced mInterstitialAd_canada, the check and
                                    // show apply to the newer ad. When the check fails, the screen
                                    // opens directly so the click still leads somewhere.
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    // AdMob had no ad, so the Facebook path takes over navigation:
                                    // it opens Lotto649HistoricalActivity once its own ad is
                                    // dismissed or when it too fails. The error code is not used.
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649HistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    // Showing the ad starts nothing; the screen opens only once
                                    // the user closes it.
                                    startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    // Every click other than the seventh opens the screen with no delay and no ad.
                    startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                }
                break;

            // Same flow as the previous case with Lotto649PrizePayoutsActivity as the target; the
            // class is named in four calls below and all must change together.
            case R.id.btnLotto649Payout:
                if (GlobalVariable.count == 7) {
                    // As in every case, the counter goes back to 0 before the post, so the next
                    // seventh click is counted from here.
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
                                        startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649PrizePayoutsActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                }
                break;

            // Same ad flow, targeting LottoMaxHistoricalActivity in all four places:
            // loaded-but-not-ready, AdMob failure, ad closed, and the plain click.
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
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), LottoMaxHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), LottoMaxHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), LottoMaxHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), LottoMaxHistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting LottoMaxPrizePayoutsActivity; the Facebook fallback receives
            // that class and starts it from its own listener.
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
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), LottoMaxPrizePayoutsActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class));
                }
                break;

            // Same ad flow, targeting Quebec49HistoricalActivity; on the seventh click nothing
            // opens until an ad callback fires, at least 500 ms later.
            case R.id.btnQuebec49PastDrawings:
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
                                        startActivity(new Intent(getActivity(), Quebec49HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), Quebec49HistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Quebec49HistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), Quebec49HistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting Quebec49PrizePayoutsActivity in the direct, closed,
            // not-ready and fallback calls.
            case R.id.btnQuebec49Payout:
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
                                        startActivity(new Intent(getActivity(), Quebec49PrizePayoutsActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), Quebec49PrizePayoutsActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Quebec49PrizePayoutsActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), Quebec49PrizePayoutsActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecAstroHistoricalActivity; the interstitial built here
            // replaces any earlier one held in mInterstitialAd_canada.
            case R.id.btnQuebecAstroPastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecAstroHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecAstroHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecAstroHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecAstroHistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecBancoHistoricalActivity in all four calls.
            case R.id.btnQuebecBancoPastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecBancoHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecBancoHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecBancoHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecBancoHistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecExtraHistoricalActivity; the Facebook fallback is
            // passed getActivity() as the Intent context.
            case R.id.btnQuebecExtraPastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecExtraHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecExtraHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecExtraHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecExtraHistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecLaMiniHistoricalActivity in all four calls.
            case R.id.btnQuebecLaMiniPastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecLaMiniHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecLaMiniHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecLaMiniHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecLaMiniHistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecLaQuotidienne3HistoricalActivity; the button id ends
            // in 3 and must stay paired with this class.
            case R.id.btnQuebecLaQuotidienne3PastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecLaQuotidienne3HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecLaQuotidienne3HistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecLaQuotidienne3HistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecLaQuotidienne3HistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecLaQuotidienne4HistoricalActivity, the 4 counterpart of
            // the case above.
            case R.id.btnQuebecLaQuotidienne4PastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecLaQuotidienne4HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecLaQuotidienne4HistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecLaQuotidienne4HistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecLaQuotidienne4HistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecLottoDHistoricalActivity in all four calls.
            case R.id.btnQuebecLottoDPastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecLottoDHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecLottoDHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecLottoDHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecLottoDHistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecMaxHistoricalActivity; the payout button for the same
            // game follows as its own case.
            case R.id.btnQuebecMaxPastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecMaxHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecMaxHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecMaxHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecMaxHistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecMaxPrizePayoutsActivity in all four calls.
            case R.id.btnQuebecMaxPayout:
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
                                        startActivity(new Intent(getActivity(), QuebecMaxPrizePayoutsActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecMaxPrizePayoutsActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecMaxPrizePayoutsActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecMaxPrizePayoutsActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecSprintHistoricalActivity, reached from the
            // btnQuebecSprintPastDrawings id bound in setButtons.
            case R.id.btnQuebecSprintPastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecSprintHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecSprintHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecSprintHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecSprintHistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecToutOuRienHistoricalActivity in all four calls.
            case R.id.btnQuebecToutOuRienPastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecToutOuRienHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecToutOuRienHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecToutOuRienHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecToutOuRienHistoricalActivity.class));
                }
                break;

            // Same ad flow, targeting QuebecTriplexHistoricalActivity. Case order is free, since
            // the switch matches ids exactly and every case ends in a break.
            case R.id.btnQuebecTriplexPastDrawings:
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
                                        startActivity(new Intent(getActivity(), QuebecTriplexHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    showInterstitialFacebookAds_canada(getActivity(), QuebecTriplexHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), QuebecTriplexHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), QuebecTriplexHistoricalActivity.class));
                }
                break;


        }
    }

    /**
     * Returning from any of the started activities resumes this fragment without rebuilding its
     * view, so onCreateView's setTitle does not run again; this call restores the title on those
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        getActivity().setTitle(getResources().getString(R.string.app_name));
    }

    /**
     * Loads a Facebook interstitial and starts activityTo from activityFrom once the user
     * dismisses it, or at once when it fails. Display normally happens in onAdLoaded below, after the asynchronous load
     * finishes. activityTo must be an Activity class declared for the app, or startActivity throws
     * when it runs.
     */
    private void showInterstitialFacebookAds_canada(final Activity activityFrom, final Class activityTo) {
        // Builds a new Facebook interstitial from fb_ad_interstitial_id on every call and stores
        // it in the field, replacing any earlier one. activityFrom serves only as the context of
        // the Intent started later.
        interstitialAdFacebook_canada = new com.facebook.ads.InterstitialAd(getActivity(), getString(R.string.fb_ad_interstitial_id));

        // The listener is attached before loadAd, so no callback from this load can arrive without
        // it.
        interstitialAdFacebook_canada.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is the only way from a displayed Facebook ad to the target screen.
                // startActivity is the fragment's own method; activityFrom only supplies the
                // Intent's context.
                startActivity(new Intent(activityFrom, activityTo));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error the target opens at once, so a click still reaches its screen when both
                // AdMob and Facebook fail to supply an ad.
                startActivity(new Intent(activityFrom, activityTo));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows the field, not the ad passed in, so the call applies to the most recently
                // built interstitial.
                interstitialAdFacebook_canada.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // loadAd returns before the ad arrives; its outcome comes through the listener above.
        interstitialAdFacebook_canada.loadAd();

        // Checked right after loadAd returns: unless the ad already reports itself loaded, the
        // method stops here.
        if (interstitialAdFacebook_canada == null || !interstitialAdFacebook_canada.isAdLoaded()) {
            return;
        }
        // An ad reported as invalidated is not shown, and the method returns without showing it.
        if (interstitialAdFacebook_canada.isAdInvalidated()) {
            return;
        }
        interstitialAdFacebook_canada.show();
    }



    /**
     * Forwards uri to the host activity; after onDetach mListener is null and the call does
     * nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * A host activity that does not implement OnFragmentInteractionListener makes attach throw a
     * RuntimeException naming the context, so the fragment never runs inside it.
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
        // requestQueue is created lazily in callAPI_canada, so a fragment destroyed before its
        // first onCreateView has none and skips this block.
        if (requestQueue != null) {
            // Cancelled first, so a response already waiting for delivery is dropped rather than
            // handed to the listeners of a destroyed fragment.
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so onButtonPressed becomes a no-op once the fragment leaves its activity, and
        // the fragment no longer holds the activity.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by onButtonPressed with the Uri it was given; the host decides what the Uri
         * means.
         */
        void onFragmentInteraction(Uri uri);
    }
}
