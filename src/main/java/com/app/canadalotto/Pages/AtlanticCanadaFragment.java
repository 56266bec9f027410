/*
 * Shows the latest draws of seven lottery games and opens payout or history screens from ten
 * buttons. onCreateView binds the views, then starts one Volley request; its JSON reply fills the
 * views game by game while a progress dialog stays up until success or failure. Every click goes
 * through onClick, which bumps the static GlobalVariable.count. At exactly 7 it resets the count
 * and, after 500 ms, loads an AdMob interstitial whose callbacks open the target, with a Facebook
 * interstitial as fallback. A banner loads with the view, and onDestroy drops pending delayed work
 * and requests.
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
import com.app.canadalotto.HistoricalResults.Atlantic49HistoricalActivity;
import com.app.canadalotto.HistoricalResults.AtlanticBuckoHistoricalActivity;
import com.app.canadalotto.HistoricalResults.AtlanticKenoHistoricalActivity;
import com.app.canadalotto.HistoricalResults.AtlanticSalsaHistoricalActivity;
import com.app.canadalotto.HistoricalResults.AtlanticTagHistoricalActivity;
import com.app.canadalotto.HistoricalResults.Lotto649HistoricalActivity;
import com.app.canadalotto.HistoricalResults.LottoMaxHistoricalActivity;
import com.app.canadalotto.OtherCanada.ErrorApiMessage;
import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.PrimesCanada.Atlantic49PrizePayoutsActivity;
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
 * The fragment is its own click listener, so every button bound in setButtons reports to the
 * single onClick below. That onClick tells them apart only by view id. Any new button needs both a
 * registration in setButtons and a matching case in the switch, or its clicks only bump the shared
 * counter.
 */
public class AtlanticCanadaFragment extends Fragment implements View.OnClickListener{
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     * Both sides must use the same constant or the values are lost on the way through the
     * arguments bundle.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled in onCreate only when the fragment has an arguments bundle. A fragment built with the
     * bare constructor leaves both null, and nothing in this class reads them after that.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach from the host context and cleared in onDetach, so it is non-null only while
     * the fragment is attached. onButtonPressed is the only reader, and it checks for null first.
     */
    private OnFragmentInteractionListener mListener;

    //Interstitial AdMob Variables
    com.google.android.gms.ads.InterstitialAd mInterstitialAd_canada;
    // Runs the seventh click's delayed ad setup; onDestroy drops what is still waiting.
    final Handler handler = new Handler();
    // One queue serves every view this fragment creates; onDestroy stops it.
    RequestQueue requestQueue;

    /**
     * Bound in onCreateView before showBannerAdMob_canada runs. That method and setUserVisibleHint
     * both dereference it without a check, so the banner must never be requested before the view
     * exists.
     */
    AdView mAdView;

    //Interstitial Facebook Ads Variables
    com.facebook.ads.InterstitialAd interstitialAdFacebook_canada;

    //Banner Facebook Ads Variables
    private LinearLayout adContainer;

    /**
     * Lotto Max slots: eight number views plus one for the draw date. The response handler fills
     * them from keys n1 to n8 and tirage_du of the first entry under "lotto_max".
     */
    TextView textview_canada_lotto_max_n1, textview_canada_lotto_max_n2, textview_canada_lotto_max_n3, textview_canada_lotto_max_n4, textview_canada_lotto_max_n5, textview_canada_lotto_max_n6, textview_canada_lotto_max_n7, textview_canada_lotto_max_n8,textview_canada_lotto_max_tirage_du;
    /**
     * Lotto 6/49 slots: seven number views plus the draw date, filled from n1 to n7 and tirage_du
     * under "lotto_649".
     */
    TextView textview_canada_lotto_649_n1, textview_canada_lotto_649_n2, textview_canada_lotto_649_n3, textview_canada_lotto_649_n4, textview_canada_lotto_649_n5, textview_canada_lotto_649_n6, textview_canada_lotto_649_n7,textview_canada_lotto_649_tirage_du;
    /**
     * Atlantic 49 slots: seven numbers plus the draw date, filled from n1 to n7 and tirage_du
     * under "atlantic_49".
     */
    TextView textview_atlantic49_n1, textview_atlantic49_n2, textview_atlantic49_n3, textview_atlantic49_n4, textview_atlantic49_n5, textview_atlantic49_n6, textview_atlantic49_n7,textview_atlantic49_tirage_du;
    /**
     * Bucko slots: five numbers and a draw date, filled from n1 to n5 and tirage_du under
     * "atlantic_bucko".
     */
    TextView textview_bucko_n1, textview_bucko_n2, textview_bucko_n3, textview_bucko_n4, textview_bucko_n5, textview_bucko_tirage_du;
    /**
     * Salsa slots: twenty-eight numbers and a draw date, filled from n1 to n28 and tirage_du under
     * "atlantic_salsa_bing". This is the longest block of the response, so a missing key here
     * stops the filling part way, as the catch in callAPI_canada explains.
     */
    TextView textview_salsa_n1, textview_salsa_n2, textview_salsa_n3, textview_salsa_n4, textview_salsa_n5, textview_salsa_n6, textview_salsa_n7, textview_salsa_n8,textview_salsa_n9
            ,textview_salsa_n10, textview_salsa_n11, textview_salsa_n12, textview_salsa_n13, textview_salsa_n14, textview_salsa_n15, textview_salsa_n16, textview_salsa_n17,textview_salsa_n18
    ,textview_salsa_n19, textview_salsa_n20, textview_salsa_n21, textview_salsa_n22, textview_salsa_n23, textview_salsa_n24, textview_salsa_n25, textview_salsa_n26,textview_salsa_n27
    ,textview_salsa_n28,textview_salsa_tirage_du;
    /**
     * Tag slots: a single value and a draw date, filled from n1 and tirage_du under
     * "atlantic_tag".
     */
    TextView textview_tag_n1, textview_tag_tirage_du;
    /**
     * Keno slots: twenty numbers and a draw date, filled from n1 to n20 and tirage_du under
     * "atlantic_keno". Keno is filled last, so any failure earlier in the response leaves all of
     * these at their layout text.
     */
    TextView textview_keno_n1, textview_keno_n2, textview_keno_n3, textview_keno_n4, textview_keno_n5, textview_keno_n6, textview_keno_n7, textview_keno_n8, textview_keno_n9,textview_keno_n10
    ,textview_keno_n11, textview_keno_n12, textview_keno_n13, textview_keno_n14, textview_keno_n15, textview_keno_n16, textview_keno_n17, textview_keno_n18, textview_keno_n19,textview_keno_n20
    ,textview_keno_tirage_du;

    /**
     * Each of these buttons is looked up and given this fragment as click listener in setButtons.
     * The fields are kept, but the click handling itself works only from the view id.
     */
    Button btn_lotto_max_prize_payouts, btn_lotto_max_past;
    Button btn_lotto_649_prize_payouts, btn_lotto_649_past;
    Button btn_atlantic49_prize_payouts, btn_atlantic49_past;
    Button btn_bucko_historical, btn_salsa_historical, btn_tag_historical, btn_keno_historical;

    /**
     * The framework recreates fragments through this no-argument constructor. Anything the
     * fragment needs must therefore travel in the arguments bundle, as newInstance does, not
     * through constructor parameters.
     */
    public AtlanticCanadaFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the fragment and stores both strings under ARG_PARAM1 and ARG_PARAM2 in its
     * arguments. The bundle is kept when the system recreates the fragment, and onCreate reads the
     * strings back from it.
     */
    public static AtlanticCanadaFragment newInstance(String param1, String param2) {
        AtlanticCanadaFragment fragment = new AtlanticCanadaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was made with the bare constructor instead of
        // newInstance. In that case both fields simply stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Inflates the layout, binds views, starts the data request and loads the banner, in that
     * order. It runs again whenever the view is recreated, so each new view triggers a fresh
     * request and a fresh banner load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_atlantic_canada, container, false);

        // Text views must be bound before the request is queued. The response callback writes to
        // these fields and would otherwise hit null references.
        setTextviews_canada(view);
        // Wires the ten buttons to onClick. A layout missing any button id fails right here with a
        // NullPointerException, before the request is sent.
        setButtons(view);
        // Returns at once after queueing the request. The views keep their layout text, under the
        // progress dialog, until the reply arrives on the main thread.
        callAPI_canada();

        // Only showBannerFacebookAds adds views to this container. The AdMob path leaves it as
        // inflated.
        adContainer = (LinearLayout) view.findViewById(R.id.adViewLayout);
        mAdView = (AdView) view.findViewById(R.id.adView);
        // Must come after mAdView is bound two lines above, since the method dereferences it
        // straight away.
        showBannerAdMob_canada();

        return view;
    }

    /**
     * Makes the AdMob banner visible, initializes the Mobile Ads SDK with an id from resources,
     * and starts a fresh banner load. Both onCreateView and setUserVisibleHint call it, so the SDK
     * init and the ad request repeat each time the fragment becomes visible again.
     */
    private void showBannerAdMob_canada(){
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(getActivity(), getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();
        // The failure callback is empty. A banner that fails to load keeps its visibility
        // unchanged, and no Facebook banner is swapped in from here.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the AdMob banner and appends a Facebook banner of 90 dp height to adContainer. It adds
     * a new banner view on each call without removing earlier ones, so two calls would stack two
     * banners in the container.
     */
    private void showBannerFacebookAds(){
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(getActivity(), getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Pager-style hosts call this when the fragment comes into or goes out of view. Becoming
     * visible reloads the AdMob banner; becoming hidden does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has bound mAdView. Requiring isResumed() means
        // the view already exists, so the banner call cannot reach a null mAdView, and it also
        // avoids a second load during the first creation.
        if (isVisibleToUser && isResumed()){
            showBannerAdMob_canada();
        }
    }

    /**
     * Starts loading the current mInterstitialAd_canada. The caller must have created and assigned
     * that field first, which each seventh-click runnable does on the line just before this call.
     */
    private void requestNewInterstitial_canada() {
        // Marks the emulator as a test device, so runs on an emulator receive test ads; a real
        // device gets the normal request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        mInterstitialAd_canada.loadAd(adRequest);
    }

    /**
     * Binds every result text view by id from the inflated layout. A missing id here does not fail
     * at once: the null field only throws when the response handler writes to it, and that
     * NullPointerException is then caught there and shown as an error dialog.
     */
    private void setTextviews_canada(View view){
        //canada
        textview_canada_lotto_max_n1 = (TextView) view.findViewById(R.id.txt_lottomax_n1);
        textview_canada_lotto_max_n2 = (TextView) view.findViewById(R.id.txt_lottomax_n2);
        textview_canada_lotto_max_n3 = (TextView) view.findViewById(R.id.txt_lottomax_n3);
        textview_canada_lotto_max_n4 = (TextView) view.findViewById(R.id.txt_lottomax_n4);
        textview_canada_lotto_max_n5 = (TextView) view.findViewById(R.id.txt_lottomax_n5);
        textview_canada_lotto_max_n6 = (TextView) view.findViewById(R.id.txt_lottomax_n6);
        textview_canada_lotto_max_n7 = (TextView) view.findViewById(R.id.txt_lottomax_n7);
        textview_canada_lotto_max_n8 = (TextView) view.findViewById(R.id.txt_lottomax_n8);
        textview_canada_lotto_max_tirage_du = (TextView) view.findViewById(R.id.txt_lottomax_tirage_du);

        textview_canada_lotto_649_n1 = (TextView) view.findViewById(R.id.txt_lotto649_n1);
        textview_canada_lotto_649_n2 = (TextView) view.findViewById(R.id.txt_lotto649_n2);
        textview_canada_lotto_649_n3 = (TextView) view.findViewById(R.id.txt_lotto649_n3);
        textview_canada_lotto_649_n4 = (TextView) view.findViewById(R.id.txt_lotto649_n4);
        textview_canada_lotto_649_n5 = (TextView) view.findViewById(R.id.txt_lotto649_n5);
        textview_canada_lotto_649_n6 = (TextView) view.findViewById(R.id.txt_lotto649_n6);
        textview_canada_lotto_649_n7 = (TextView) view.findViewById(R.id.txt_lotto649_n7);
        textview_canada_lotto_649_tirage_du = (TextView)view.findViewById(R.id.txt_lotto649_tirage_du);

        //atlantic
        textview_atlantic49_n1 = (TextView) view.findViewById(R.id.txt_atlantic49_n1);
        textview_atlantic49_n2 = (TextView) view.findViewById(R.id.txt_atlantic49_n2);
        textview_atlantic49_n3 = (TextView) view.findViewById(R.id.txt_atlantic49_n3);
        textview_atlantic49_n4 = (TextView) view.findViewById(R.id.txt_atlantic49_n4);
        textview_atlantic49_n5 = (TextView) view.findViewById(R.id.txt_atlantic49_n5);
        textview_atlantic49_n6 = (TextView) view.findViewById(R.id.txt_atlantic49_n6);
        textview_atlantic49_n7 = (TextView) view.findViewById(R.id.txt_atlantic49_n7);
        textview_atlantic49_tirage_du = (TextView)view.findViewById(R.id.txt_atlantic49_tirage_du);

        textview_bucko_n1 = (TextView) view.findViewById(R.id.txt_bucko_n1);
        textview_bucko_n2 = (TextView) view.findViewById(R.id.txt_bucko_n2);
        textview_bucko_n3 = (TextView) view.findViewById(R.id.txt_bucko_n3);
        textview_bucko_n4 = (TextView) view.findViewById(R.id.txt_bucko_n4);
        textview_bucko_n5 = (TextView) view.findViewById(R.id.txt_bucko_n5);
        textview_bucko_tirage_du = (TextView)view.findViewById(R.id.txt_bucko_tirage_du);

        textview_salsa_n1 = (TextView) view.findViewById(R.id.txt_salsa_n1);
        textview_salsa_n2 = (TextView) view.findViewById(R.id.txt_salsa_n2);
        textview_salsa_n3 = (TextView) view.findViewById(R.id.txt_salsa_n3);
        textview_salsa_n4 = (TextView) view.findViewById(R.id.txt_salsa_n4);
        textview_salsa_n5 = (TextView) view.findViewById(R.id.txt_salsa_n5);
        textview_salsa_n6 = (TextView) view.findViewById(R.id.txt_salsa_n6);
        textview_salsa_n7 = (TextView) view.findViewById(R.id.txt_salsa_n7);
        textview_salsa_n8 = (TextView) view.findViewById(R.id.txt_salsa_n8);
        textview_salsa_n9 = (TextView) view.findViewById(R.id.txt_salsa_n9);
        textview_salsa_n10 = (TextView) view.findViewById(R.id.txt_salsa_n10);
        textview_salsa_n11 = (TextView) view.findViewById(R.id.txt_salsa_n11);
        textview_salsa_n12 = (TextView) view.findViewById(R.id.txt_salsa_n12);
        textview_salsa_n13 = (TextView) view.findViewById(R.id.txt_salsa_n13);
        textview_salsa_n14 = (TextView) view.findViewById(R.id.txt_salsa_n14);
        textview_salsa_n15 = (TextView) view.findViewById(R.id.txt_salsa_n15);
        textview_salsa_n16 = (TextView) view.findViewById(R.id.txt_salsa_n16);
        textview_salsa_n17 = (TextView) view.findViewById(R.id.txt_salsa_n17);
        textview_salsa_n18 = (TextView) view.findViewById(R.id.txt_salsa_n18);
        textview_salsa_n19 = (TextView) view.findViewById(R.id.txt_salsa_n19);
        textview_salsa_n20 = (TextView) view.findViewById(R.id.txt_salsa_n20);
        textview_salsa_n21 = (TextView) view.findViewById(R.id.txt_salsa_n21);
        textview_salsa_n22 = (TextView) view.findViewById(R.id.txt_salsa_n22);
        textview_salsa_n23 = (TextView) view.findViewById(R.id.txt_salsa_n23);
        textview_salsa_n24 = (TextView) view.findViewById(R.id.txt_salsa_n24);
        textview_salsa_n25 = (TextView) view.findViewById(R.id.txt_salsa_n25);
        textview_salsa_n26 = (TextView) view.findViewById(R.id.txt_salsa_n26);
        textview_salsa_n27 = (TextView) view.findViewById(R.id.txt_salsa_n27);
        textview_salsa_n28 = (TextView) view.findViewById(R.id.txt_salsa_n28);
        textview_salsa_tirage_du = (TextView)view.findViewById(R.id.txt_salsa_tirage_du);

        textview_tag_n1 = (TextView) view.findViewById(R.id.txt_tag_n1);
        textview_tag_tirage_du = (TextView)view.findViewById(R.id.txt_tag_tirage_du);

        textview_keno_n1 = (TextView) view.findViewById(R.id.txt_keno_n1);
        textview_keno_n2 = (TextView) view.findViewById(R.id.txt_keno_n2);
        textview_keno_n3 = (TextView) view.findViewById(R.id.txt_keno_n3);
        textview_keno_n4 = (TextView) view.findViewById(R.id.txt_keno_n4);
        textview_keno_n5 = (TextView) view.findViewById(R.id.txt_keno_n5);
        textview_keno_n6 = (TextView) view.findViewById(R.id.txt_keno_n6);
        textview_keno_n7 = (TextView) view.findViewById(R.id.txt_keno_n7);
        textview_keno_n8 = (TextView) view.findViewById(R.id.txt_keno_n8);
        textview_keno_n9 = (TextView) view.findViewById(R.id.txt_keno_n9);
        textview_keno_n10 = (TextView) view.findViewById(R.id.txt_keno_n10);
        textview_keno_n11 = (TextView) view.findViewById(R.id.txt_keno_n11);
        textview_keno_n12 = (TextView) view.findViewById(R.id.txt_keno_n12);
        textview_keno_n13 = (TextView) view.findViewById(R.id.txt_keno_n13);
        textview_keno_n14 = (TextView) view.findViewById(R.id.txt_keno_n14);
        textview_keno_n15 = (TextView) view.findViewById(R.id.txt_keno_n15);
        textview_keno_n16 = (TextView) view.findViewById(R.id.txt_keno_n16);
        textview_keno_n17 = (TextView) view.findViewById(R.id.txt_keno_n17);
        textview_keno_n18 = (TextView) view.findViewById(R.id.txt_keno_n18);
        textview_keno_n19 = (TextView) view.findViewById(R.id.txt_keno_n19);
        textview_keno_n20 = (TextView) view.findViewById(R.id.txt_keno_n20);
        textview_keno_tirage_du = (TextView)view.findViewById(R.id.txt_keno_tirage_du);


    }

    /**
     * Looks up each button and registers this fragment as its click listener. Unlike
     * setTextviews_canada, a missing id throws immediately on the setOnClickListener call and
     * stops onCreateView.
     */
    private void setButtons(View view){
        btn_lotto_649_prize_payouts = (Button) view.findViewById(R.id.btnLotto649Payout);
        btn_lotto_649_prize_payouts.setOnClickListener(this);
        btn_lotto_649_past = (Button) view.findViewById(R.id.btnLotto649PastDrawings);
        btn_lotto_649_past.setOnClickListener(this);

        btn_lotto_max_prize_payouts = (Button) view.findViewById(R.id.btnLottoMaxPayout);
        btn_lotto_max_prize_payouts.setOnClickListener(this);
        btn_lotto_max_past = (Button) view.findViewById(R.id.btnLottoMaxPastDrawings);
        btn_lotto_max_past.setOnClickListener(this);

        btn_atlantic49_prize_payouts = (Button) view.findViewById(R.id.btnAtlantic49Payout);
        btn_atlantic49_prize_payouts.setOnClickListener(this);
        btn_atlantic49_past = (Button) view.findViewById(R.id.btnAtlantic49PastDrawings);
        btn_atlantic49_past.setOnClickListener(this);

        btn_bucko_historical = (Button)view.findViewById(R.id.btnBuckoPastDrawings);
        btn_bucko_historical.setOnClickListener(this);

        btn_salsa_historical = (Button)view.findViewById(R.id.btnSalsaPastDrawings);
        btn_salsa_historical.setOnClickListener(this);

        btn_tag_historical = (Button)view.findViewById(R.id.btnTagPastDrawings);
        btn_tag_historical.setOnClickListener(this);

        btn_keno_historical = (Button)view.findViewById(R.id.btnKenoPastDrawings);
        btn_keno_historical.setOnClickListener(this);
    }

    /**
     * Sends one GET request for a JSON array and fills every result view from the reply. A
     * progress dialog covers the screen from the moment the request is built until the success
     * callback finishes or either failure path runs.
     */
    private void callAPI_canada(){
        String url = "http://lotto-api.example/loto_canada_api_V2/Api/getLastAtlantic.php?p=";
        // The base URL already ends in "p=", so the string returned by ErrorApiMessage.s becomes
        // the value of query parameter p. It is appended exactly as returned, with no URL encoding
        // applied here.
        url = url + ErrorApiMessage.s(getActivity());
        // An indeterminate dialog shown before the request exists. It is captured as final so both
        // callbacks can dismiss it, and each outcome path, success, caught exception or Volley
        // error, calls dismiss once.
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading", "Please wait...", true);
        // Volley parses the body as a JSON array before calling onResponse. A body that is not a
        // JSON array never reaches this listener; it goes to the error listener instead.
        JsonArrayRequest request = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {

                    // Only the first element of the top-level array is used. An empty array makes
                    // this call throw a JSONException, which the catch below turns into an error
                    // dialog with nothing filled in.
                    JSONObject jsonobject = response.getJSONObject(0);
                    // Each game key holds an array whose first object is the draw shown. If the
                    // key is missing or not an array, the exception skips all the filling that
                    // follows.
                    JSONArray jsonarray_lottomax = jsonobject.getJSONArray("lotto_max");
                    //canada
                    //lottomax
                    textview_canada_lotto_max_n1.setText(jsonarray_lottomax.getJSONObject(0).getString("n1"));
                    // Values are read with getString, so numbers in the JSON are shown as their
                    // string form. A missing key throws and stops the filling at that point.
                    textview_canada_lotto_max_n2.setText(jsonarray_lottomax.getJSONObject(0).getString("n2"));
                    textview_canada_lotto_max_n3.setText(jsonarray_lottomax.getJSONObject(0).getString("n3"));
                    textview_canada_lotto_max_n4.setText(jsonarray_lottomax.getJSONObject(0).getString("n4"));
                    textview_canada_lotto_max_n5.setText(jsonarray_lottomax.getJSONObject(0).getString("n5"));
                    textview_canada_lotto_max_n6.setText(jsonarray_lottomax.getJSONObject(0).getString("n6"));
                    textview_canada_lotto_max_n7.setText(jsonarray_lottomax.getJSONObject(0).getString("n7"));
                    textview_canada_lotto_max_n8.setText(jsonarray_lottomax.getJSONObject(0).getString("n8"));
                    textview_canada_lotto_max_tirage_du.setText(jsonarray_lottomax.getJSONObject(0).getString("tirage_du"));
                    //lotto649
                    JSONArray jsonarray_649 = jsonobject.getJSONArray("lotto_649");
                    // Same pattern for Lotto 6/49: seven numbers then the date, all taken from
                    // element 0 of "lotto_649".
                    textview_canada_lotto_649_n1.setText(jsonarray_649.getJSONObject(0).getString("n1"));
                    textview_canada_lotto_649_n2.setText(jsonarray_649.getJSONObject(0).getString("n2"));
                    textview_canada_lotto_649_n3.setText(jsonarray_649.getJSONObject(0).getString("n3"));
                    textview_canada_lotto_649_n4.setText(jsonarray_649.getJSONObject(0).getString("n4"));
                    textview_canada_lotto_649_n5.setText(jsonarray_649.getJSONObject(0).getString("n5"));
                    textview_canada_lotto_649_n6.setText(jsonarray_649.getJSONObject(0).getString("n6"));
                    textview_canada_lotto_649_n7.setText(jsonarray_649.getJSONObject(0).getString("n7"));
                    textview_canada_lotto_649_tirage_du.setText(jsonarray_649.getJSONObject(0).getString("tirage_du"));

                    //atlantic
                    //atlantic49
                    JSONArray jsonarray_atlantic49 = jsonobject.getJSONArray("atlantic_49");
                    // Atlantic 49 follows the same layout as Lotto 6/49: seven numbers and a date,
                    // all from element 0.
                    textview_atlantic49_n1.setText(jsonarray_atlantic49.getJSONObject(0).getString("n1"));
                    textview_atlantic49_n2.setText(jsonarray_atlantic49.getJSONObject(0).getString("n2"));
                    textview_atlantic49_n3.setText(jsonarray_atlantic49.getJSONObject(0).getString("n3"));
                    textview_atlantic49_n4.setText(jsonarray_atlantic49.getJSONObject(0).getString("n4"));
                    textview_atlantic49_n5.setText(jsonarray_atlantic49.getJSONObject(0).getString("n5"));
                    textview_atlantic49_n6.setText(jsonarray_atlantic49.getJSONObject(0).getString("n6"));
                    textview_atlantic49_n7.setText(jsonarray_atlantic49.getJSONObject(0).getString("n7"));
                    textview_atlantic49_tirage_du.setText(jsonarray_atlantic49.getJSONObject(0).getString("tirage_du"));

                    //bingo
                    //bucko
                    JSONArray jsonarray_bingo_bucko = jsonobject.getJSONArray("atlantic_bucko");
                    // Bucko carries only five numbers, n1 to n5, plus the date. Any extra keys in
                    // the object are ignored.
                    textview_bucko_n1.setText(jsonarray_bingo_bucko.getJSONObject(0).getString("n1"));
                    textview_bucko_n2.setText(jsonarray_bingo_bucko.getJSONObject(0).getString("n2"));
                    textview_bucko_n3.setText(jsonarray_bingo_bucko.getJSONObject(0).getString("n3"));
                    textview_bucko_n4.setText(jsonarray_bingo_bucko.getJSONObject(0).getString("n4"));
                    textview_bucko_n5.setText(jsonarray_bingo_bucko.getJSONObject(0).getString("n5"));
                    textview_bucko_tirage_du.setText(jsonarray_bingo_bucko.getJSONObject(0).getString("tirage_du"));
                    //salsa
                    JSONArray jsonarray_bingo_salsa = jsonobject.getJSONArray("atlantic_salsa_bing");
                    // Salsa reads n1 through n28 in order. For example, if the object stops at
                    // n27, the first twenty-seven views are filled, the n28 lookup throws, and Tag
                    // and Keno are never reached.
                    textview_salsa_n1.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n1"));
                    textview_salsa_n2.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n2"));
                    textview_salsa_n3.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n3"));
                    textview_salsa_n4.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n4"));
                    textview_salsa_n5.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n5"));
                    textview_salsa_n6.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n6"));
                    textview_salsa_n7.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n7"));
                    textview_salsa_n8.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n8"));
                    textview_salsa_n9.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n9"));
                    textview_salsa_n10.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n10"));
                    textview_salsa_n11.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n11"));
                    textview_salsa_n12.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n12"));
                    textview_salsa_n13.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n13"));
                    textview_salsa_n14.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n14"));
                    textview_salsa_n15.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n15"));
                    textview_salsa_n16.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n16"));
                    textview_salsa_n17.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n17"));
                    textview_salsa_n18.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n18"));
                    textview_salsa_n19.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n19"));
                    textview_salsa_n20.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n20"));
                    textview_salsa_n21.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n21"));
                    textview_salsa_n22.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n22"));
                    textview_salsa_n23.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n23"));
                    textview_salsa_n24.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n24"));
                    textview_salsa_n25.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n25"));
                    textview_salsa_n26.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n26"));
                    textview_salsa_n27.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n27"));
                    textview_salsa_n28.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("n28"));
                    textview_salsa_tirage_du.setText(jsonarray_bingo_salsa.getJSONObject(0).getString("tirage_du"));
                    //tag
                    JSONArray jsonarray_tag = jsonobject.getJSONArray("atlantic_tag");
                    // Tag shows a single value under n1 plus the date.
                    textview_tag_n1.setText(jsonarray_tag.getJSONObject(0).getString("n1"));
                    textview_tag_tirage_du.setText(jsonarray_tag.getJSONObject(0).getString("tirage_du"));
                    //keno
                    JSONArray jsonarray_keno = jsonobject.getJSONArray("atlantic_keno");
                    // Keno reads n1 through n20, the last group in the response.
                    textview_keno_n1.setText(jsonarray_keno.getJSONObject(0).getString("n1"));
                    textview_keno_n2.setText(jsonarray_keno.getJSONObject(0).getString("n2"));
                    textview_keno_n3.setText(jsonarray_keno.getJSONObject(0).getString("n3"));
                    textview_keno_n4.setText(jsonarray_keno.getJSONObject(0).getString("n4"));
                    textview_keno_n5.setText(jsonarray_keno.getJSONObject(0).getString("n5"));
                    textview_keno_n6.setText(jsonarray_keno.getJSONObject(0).getString("n6"));
                    textview_keno_n7.setText(jsonarray_keno.getJSONObject(0).getString("n7"));
                    textview_keno_n8.setText(jsonarray_keno.getJSONObject(0).getString("n8"));
                    textview_keno_n9.setText(jsonarray_keno.getJSONObject(0).getString("n9"));
                    textview_keno_n10.setText(jsonarray_keno.getJSONObject(0).getString("n10"));
                    textview_keno_n11.setText(jsonarray_keno.getJSONObject(0).getString("n11"));
                    textview_keno_n12.setText(jsonarray_keno.getJSONObject(0).getString("n12"));
                    textview_keno_n13.setText(jsonarray_keno.getJSONObject(0).getString("n13"));
                    textview_keno_n14.setText(jsonarray_keno.getJSONObject(0).getString("n14"));
                    textview_keno_n15.setText(jsonarray_keno.getJSONObject(0).getString("n15"));
                    textview_keno_n16.setText(jsonarray_keno.getJSONObject(0).getString("n16"));
                    textview_keno_n17.setText(jsonarray_keno.getJSONObject(0).getString("n17"));
                    textview_keno_n18.setText(jsonarray_keno.getJSONObject(0).getString("n18"));
                    textview_keno_n19.setText(jsonarray_keno.getJSONObject(0).getString("n19"));
                    textview_keno_n20.setText(jsonarray_keno.getJSONObject(0).getString("n20"));
                    textview_keno_tirage_du.setText(jsonarray_keno.getJSONObject(0).getString("tirage_du"));

                    // Reached only when every game parsed. The dialog is dismissed only after all
                    // views hold the new values.
                    dialog.dismiss();

                }catch (Exception ex){
                    // Any exception inside the try ends up here, including JSON errors and null
                    // text views. Games filled before the failure keep their new text, later ones
                    // keep the layout text. For example, a reply lacking "atlantic_tag" shows
                    // Lotto Max through Salsa and leaves Tag and Keno unchanged.
                    dialog.dismiss();
                    // Passes the exception's message and the fragment's current context to
                    // Message.showErrorDialog; no retry is attempted.
                    Message.showErrorDialog(ex.getMessage(),getContext());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, HTTP errors and bodies that Volley cannot parse as a JSON
                // array land here. None of the text views are touched on this path.
                dialog.dismiss();
                Message.showErrorDialog(error.getMessage(),getContext());
            }
        }) ;
        // The queue is created on the first call and reused when the view is created again. The
        // request is added to it and runs asynchronously, so callAPI_canada returns before any
        // text is filled in.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        // Tagging with the fragment itself lets onDestroy cancel exactly the requests this
        // fragment queued.
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Handles all ten result buttons. Each case either opens its target activity at once or, when
     * the shared counter hits 7, defers navigation to an interstitial-ad flow that opens the same
     * target from its callbacks.
     */
    @Override
    public void onClick(View v) {
        // The counter is static, so it keeps counting across clicks on any of these buttons and
        // across recreated instances of this fragment. For example, six earlier clicks leave it at
        // 6, and the next click makes it 7 and takes the ad path.
        GlobalVariable.count++;
        // The ten cases share one shape and differ only in the activity class they open. A change
        // to the ad flow has to be repeated in every case.
        switch (v.getId()){

            case R.id.btnLotto649Payout:
                // Only an exact value of 7 triggers the ad; every other value navigates directly.
                if (GlobalVariable.count == 7) {
                    // The reset happens at once, not when the ad finishes. A further click during
                    // the 500 ms delay counts as 1 and navigates directly, while the ad flow still
                    // opens its own screen later.
                    GlobalVariable.count =0;
                    // The fragment's handler was made on the main thread, so the runnable runs
                    // there about 500 ms later. The target screen is not opened in this branch. It
                    // opens from an ad callback: after the AdMob ad is closed, right away if the ad
                    // reports loaded but isLoaded() is false, or through the Facebook fallback when
                    // AdMob fails.
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            // A new interstitial object is made on each ad-triggering click and
                            // stored in the shared field. The listener callbacks read the field,
                            // not a local, so they see whichever ad was assigned last.
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            // The load is started before the listener is attached on the next
                            // statement, so loading and listener setup happen in that order for
                            // every case.
                            requestNewInterstitial_canada();

                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // Normally true inside onAdLoaded. The else branch still
                                    // navigates, so the user reaches the target even if the ad
                                    // cannot be shown.
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                                    }
                                }
                                @Override
                                public void onAdClosed() {
                                    // Navigation after a shown ad happens only here, once the user
                                    // closes it.
                                    startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // On an AdMob failure, navigation is handed to the Facebook
                                    // interstitial. It starts the same target screen when that ad
                                    // is dismissed or fails to load.
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649PrizePayoutsActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    // Non-ad path: the target opens immediately and no ad object is created.
                    startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                }
                break;

            // Same seventh-click flow as the Lotto 6/49 payout case, but every path opens
            // Lotto649HistoricalActivity.
            case R.id.btnLotto649PastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count =0;
                    handler.postDelayed(new Runnable(){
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
                                        startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                                    }
                                }
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649HistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                }
                break;

            // Same flow, targeting LottoMaxPrizePayoutsActivity on the direct path and in each ad
            // callback.
            case R.id.btnLottoMaxPayout:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count =0;
                    handler.postDelayed(new Runnable(){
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

            // Same flow, targeting LottoMaxHistoricalActivity.
            case R.id.btnLottoMaxPastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count =0;
                    handler.postDelayed(new Runnable(){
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

            // Same flow, targeting Atlantic49PrizePayoutsActivity.
            case R.id.btnAtlantic49Payout:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count =0;
                    handler.postDelayed(new Runnable(){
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
                                        startActivity(new Intent(getActivity(), Atlantic49PrizePayoutsActivity.class));
                                    }
                                }
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Atlantic49PrizePayoutsActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), Atlantic49PrizePayoutsActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), Atlantic49PrizePayoutsActivity.class));
                }
                break;

            // Same flow, targeting Atlantic49HistoricalActivity.
            case R.id.btnAtlantic49PastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count =0;
                    handler.postDelayed(new Runnable(){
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
                                        startActivity(new Intent(getActivity(), Atlantic49HistoricalActivity.class));
                                    }
                                }
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Atlantic49HistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), Atlantic49HistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), Atlantic49HistoricalActivity.class));
                }
                break;

            // Same flow, targeting AtlanticBuckoHistoricalActivity.
            case R.id.btnBuckoPastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count =0;
                    handler.postDelayed(new Runnable(){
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
                                        startActivity(new Intent(getActivity(), AtlanticBuckoHistoricalActivity.class));
                                    }
                                }
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), AtlanticBuckoHistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), AtlanticBuckoHistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), AtlanticBuckoHistoricalActivity.class));
                }
                break;

            // Same flow, targeting AtlanticSalsaHistoricalActivity.
            case R.id.btnSalsaPastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count =0;
                    handler.postDelayed(new Runnable(){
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
                                        startActivity(new Intent(getActivity(), AtlanticSalsaHistoricalActivity.class));
                                    }
                                }
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), AtlanticSalsaHistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), AtlanticSalsaHistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), AtlanticSalsaHistoricalActivity.class));
                }
                break;

            // Same flow, targeting AtlanticKenoHistoricalActivity.
            case R.id.btnKenoPastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count =0;
                    handler.postDelayed(new Runnable(){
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
                                        startActivity(new Intent(getActivity(), AtlanticKenoHistoricalActivity.class));
                                    }
                                }
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), AtlanticKenoHistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), AtlanticKenoHistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), AtlanticKenoHistoricalActivity.class));
                }
                break;

            // Same flow, targeting AtlanticTagHistoricalActivity. It is the last case, and any id
            // without a case falls through the switch with only the counter bumped.
            case R.id.btnTagPastDrawings:
                if (GlobalVariable.count == 7) {
                    GlobalVariable.count =0;
                    handler.postDelayed(new Runnable(){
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
                                        startActivity(new Intent(getActivity(), AtlanticTagHistoricalActivity.class));
                                    }
                                }
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), AtlanticTagHistoricalActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    showInterstitialFacebookAds_canada(getActivity(), AtlanticTagHistoricalActivity.class);
                                }
                            });
                        }
                    }, 500);

                } else {
                    startActivity(new Intent(getActivity(), AtlanticTagHistoricalActivity.class));
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the host activity's title to the app name each time this fragment resumes, so a
        // title changed by another screen is restored on return.
        getActivity().setTitle(getResources().getString(R.string.app_name));
    }

    /**
     * Loads a Facebook interstitial and opens activityTo after the user dismisses it, or when the ad
     * fails. This method is only reached from AdMob failure callbacks inside onClick.
     */
    private void showInterstitialFacebookAds_canada(final Activity activityFrom, final Class activityTo){
        // Each call replaces the shared field with a new Facebook interstitial built with a
        // placement id from resources. Its callbacks read this field, so they act on the ad from
        // the latest call.
        interstitialAdFacebook_canada = new InterstitialAd(getActivity(), getString(R.string.fb_ad_interstitial_id));
        interstitialAdFacebook_canada.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed Facebook load still opens the target, so the click is never left
                // without navigation.
                startActivity(new Intent(activityFrom, activityTo));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Showing happens here once the asynchronous load finishes; navigation then waits
                // for onInterstitialDismissed.
                interstitialAdFacebook_canada.show();
            }

            // Clicks, display and impressions need no action in this flow, so these callbacks are
            // empty.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The target screen is started from the activity captured when this method was
                // called, not from a fresh getActivity(). It opens when the Facebook ad is
                // dismissed, or from onError when it fails to load.
                startActivity(new Intent(activityFrom, activityTo));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // The load is asynchronous, so the result normally arrives through onAdLoaded or onError
        // above.
        interstitialAdFacebook_canada.loadAd();
        // Covers an ad that already reports loaded right after loadAd. It is shown here only if it
        // is not invalidated; otherwise the method returns without showing it.
        if (interstitialAdFacebook_canada != null && interstitialAdFacebook_canada.isAdLoaded()) {
            if (interstitialAdFacebook_canada.isAdInvalidated()) {
                return;
            }
            interstitialAdFacebook_canada.show();
        }
    }

    /**
     * Forwards the uri to the host's listener only while attached, since mListener is null before
     * onAttach and after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener. Attaching this fragment to any
        // other context throws a RuntimeException here, which stops the attach.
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
        // requestQueue is created lazily in callAPI_canada, so it is still null if onCreateView
        // never ran; the guard covers that case.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            // Cancelling first by the fragment tag keeps queued requests of this fragment from
            // delivering to destroyed views; stop then ends the queue's dispatch threads.
            requestQueue.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a host it is no longer attached to, and
        // onButtonPressed becomes a no-op.
        mListener = null;
    }

    /**
     * Contract the host activity must implement, checked in onAttach; onButtonPressed is the only
     * caller of its one method.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
