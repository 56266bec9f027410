/*
 * Fills one screen with the first entry of fifteen game arrays from a single JSON reply, and opens
 * payout or past-draw screens from twenty buttons, with ads in between. onCreateView binds the
 * number and tirage_du TextViews and the buttons, starts one Volley GET and loads an AdMob banner.
 * Each click raises the static GlobalVariable.count. The click that makes it 7 resets it and, 500
 * ms later on the handler, loads an AdMob interstitial whose callbacks open the screen, with a
 * Facebook interstitial as the fallback. Other clicks open the screen at once. The host must
 * implement OnFragmentInteractionListener.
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
import com.app.canadalotto.HistoricalResults.EncoreHistoricalActivity;
import com.app.canadalotto.HistoricalResults.EncoreMiddayHistoricalActivity;
import com.app.canadalotto.HistoricalResults.KenoDaillyHistoricalActivity;
import com.app.canadalotto.HistoricalResults.KenoDaillyMiddayHistoricalActivity;
import com.app.canadalotto.HistoricalResults.LottarioHistoricalActivity;
import com.app.canadalotto.HistoricalResults.Lotto649HistoricalActivity;
import com.app.canadalotto.HistoricalResults.LottoMaxHistoricalActivity;
import com.app.canadalotto.HistoricalResults.MegadiceHistoricalActivity;
import com.app.canadalotto.HistoricalResults.Ontario49HistoricalActivity;
import com.app.canadalotto.HistoricalResults.Pick2EveningHistoricalActivity;
import com.app.canadalotto.HistoricalResults.Pick2MiddayHistoricalActivity;
import com.app.canadalotto.HistoricalResults.Pick3HistoricalActivity;
import com.app.canadalotto.HistoricalResults.Pick3MiddayHistoricalActivity;
import com.app.canadalotto.HistoricalResults.Pick4HistoricalActivity;
import com.app.canadalotto.HistoricalResults.Pick4MiddayHistoricalActivity;
import com.app.canadalotto.OtherCanada.ErrorApiMessage;
import com.app.canadalotto.OtherCanada.GlobalVariable;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.PrimesCanada.Lotto649PrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.LottoMaxPrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.Ontario49PrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.OntarioLottarioPrizePayoutsActivity;
import com.app.canadalotto.PrimesCanada.OntarioMegadicePrizePayoutsActivity;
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OntarioFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link OntarioFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OntarioFragment extends Fragment implements View.OnClickListener
{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys that newInstance writes and onCreate reads back. Both sides must use the same
     * constant, or the value comes back null.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments Bundle in onCreate. It stays null when the fragment was built
     * without arguments or when the key is absent.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Lotto Max group: eight number cells, n1 to n8, plus the tirage_du cell. setTextviews_canada
     * binds them and the response listener writes them from the first object of the lotto_max
     * array. Each field is null until onCreateView has run.
     */
    TextView textview_canada_lotto_max_n1, textview_canada_lotto_max_n2, textview_canada_lotto_max_n3, textview_canada_lotto_max_n4, textview_canada_lotto_max_n5, textview_canada_lotto_max_n6, textview_canada_lotto_max_n7, textview_canada_lotto_max_n8, textview_canada_lotto_max_tirage_du;
    /**
     * Seven number cells plus tirage_du, written from element 0 of the lotto_649 array. The JSON
     * object must hold n1 to n7.
     */
    TextView textview_canada_lotto_649_n1, textview_canada_lotto_649_n2, textview_canada_lotto_649_n3, textview_canada_lotto_649_n4, textview_canada_lotto_649_n5, textview_canada_lotto_649_n6, textview_canada_lotto_649_n7, textview_canada_lotto_649_tirage_du;
    /**
     * Encore midday has one number cell plus tirage_du, filled from ontario_encore_midday. The
     * evening counterpart is a separate pair further down.
     */
    TextView textview_encore_midday_n1, textview_encore_midday_tirage_du;
    /**
     * Seven cells plus tirage_du. They are bound to the txt_megadice_lotto_* ids and written from
     * the ontario_megadice key, not from a key with a _lotto suffix.
     */
    TextView textview_megadice_n1, textview_megadice_n2, textview_megadice_n3, textview_megadice_n4, textview_megadice_n5, textview_megadice_n6, textview_megadice_n7, textview_megadice_tirage_du;
    /**
     * Seven cells plus tirage_du, filled from the ontario_49 array with the same shape as
     * lotto_649.
     */
    TextView textview_ontario_49_n1, textview_ontario_49_n2, textview_ontario_49_n3, textview_ontario_49_n4, textview_ontario_49_n5, textview_ontario_49_n6, textview_ontario_49_n7, textview_ontario_49_tirage_du;
    /**
     * Twenty cells plus tirage_du, bound to the txt_ontario_daily_keno_* ids. The listener fills
     * them from the ontario_keno_evening key, so these unsuffixed fields hold the evening draw.
     */
    TextView textview_keno_n1, textview_keno_n2, textview_keno_n3, textview_keno_n4, textview_keno_n5, textview_keno_n6, textview_keno_n7, textview_keno_n8, textview_keno_n9, textview_keno_n10, textview_keno_n11, textview_keno_n12, textview_keno_n13, textview_keno_n14, textview_keno_n15, textview_keno_n16, textview_keno_n17, textview_keno_n18, textview_keno_n19, textview_keno_n20, textview_keno_tirage_du;
    /**
     * Twenty midday cells plus tirage_du, bound to txt_ontario_daily_keno_midday_* and filled from
     * ontario_keno_midday before the evening group.
     */
    TextView textview_keno_midday_n1, textview_keno_midday_n2, textview_keno_midday_n3, textview_keno_midday_n4, textview_keno_midday_n5, textview_keno_midday_n6, textview_keno_midday_n7, textview_keno_midday_n8, textview_keno_midday_n9, textview_keno_midday_n10, textview_keno_midday_n11, textview_keno_midday_n12, textview_keno_midday_n13, textview_keno_midday_n14, textview_keno_midday_n15, textview_keno_midday_n16, textview_keno_midday_n17, textview_keno_midday_n18, textview_keno_midday_n19, textview_keno_midday_n20, textview_keno_midday_tirage_du;
    /**
     * One number cell plus tirage_du for the evening Encore, filled from ontario_encore_evening.
     */
    TextView textview_encore_evening_n1, textview_encore_evening_tirage_du;
    /**
     * Seven cells plus tirage_du, filled from the ontario_lottario array.
     */
    TextView textview_ontario_lottario_n1, textview_ontario_lottario_n2, textview_ontario_lottario_n3, textview_ontario_lottario_n4, textview_ontario_lottario_n5, textview_ontario_lottario_n6, textview_ontario_lottario_n7, textview_ontario_lottario_tirage_du;
    /**
     * Two midday cells plus tirage_du, filled from ontario_pick_2_midday.
     */
    TextView textview_ontario_pick2_midday_n1, textview_ontario_pick2_midday_n2, textview_ontario_pick2_midday_tirage_du;
    /**
     * Two evening cells plus tirage_du, filled from ontario_pick_2_evening.
     */
    TextView textview_ontario_pick2_evening_n1, textview_ontario_pick2_evening_n2, textview_ontario_pick2_evening_tirage_du;
    /**
     * Three midday cells plus tirage_du, filled from ontario_pick_3_midday.
     */
    TextView textview_ontario_pick3_midday_n1, textview_ontario_pick3_midday_n2, textview_ontario_pick3_midday_n3, textview_ontario_pick3_midday_tirage_du;
    /**
     * The evening cells are bound to txt_ontario_pick_3_n1 to n3 and txt_ontario_pick_3_tirage_du,
     * ids with no evening suffix. They are filled from ontario_pick_3_evening.
     */
    TextView textview_ontario_pick3_evening_n1, textview_ontario_pick3_evening_n2, textview_ontario_pick3_evening_n3, textview_ontario_pick3_evening_tirage_du;
    /**
     * Four midday cells plus tirage_du, filled from ontario_pick_4_midday.
     */
    TextView textview_ontario_pick4_midday_n1, textview_ontario_pick4_midday_n2, textview_ontario_pick4_midday_n3, textview_ontario_pick4_midday_n4, textview_ontario_pick4_midday_tirage_du;
    /**
     * The evening cells are bound to the unsuffixed txt_ontario_pick_4_* ids and filled from
     * ontario_pick_4_evening.
     */
    TextView textview_ontario_pick4_evening_n1, textview_ontario_pick4_evening_n2, textview_ontario_pick4_evening_n3, textview_ontario_pick4_evening_n4, textview_ontario_pick4_evening_tirage_du;

    /**
     * Twenty buttons: five for prize payouts and fifteen for past draws. setButtons registers this
     * fragment as the click listener of each one. onClick tells them apart by view id, so a new
     * button needs both a registration and a matching case.
     */
    Button btn_lotto_649_prize_payouts, btn_lotto_649_past, btn_lotto_max_prize_payouts, btn_lotto_max_past, btn_encore_midday_historical,
            btn_megadice_prize_payouts, btn_megadice_past, btn_ontario49_prize_payouts, btn_ontario49_past, btn_daily_keno_historical,
            btn_daily_keno_midday_historical, btn_encore_historical, btn_lottario_prize_payouts, btn_lottario_past,
            btn_pick_2_evening_historical, btn_pick_2_midday_historical, btn_pick_3_historical, btn_pick_3_midday_historical,
            btn_Pick_4_historical, btn_pick_4_midday_historical;
    /**
     * The host activity. onAttach sets it and throws if the host lacks the interface; onDetach
     * sets it back to null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * LinearLayout that holds the banner area. showBannerFacebookAds appends one more Facebook
     * banner to it on each call.
     */
    private LinearLayout adContainer;
    /**
     * AdMob banner from the layout. showBannerAdMob_canada makes it visible and
     * showBannerFacebookAds hides it.
     */
    AdView mAdView;
    /**
     * Each delayed seventh-click run gives this field a fresh instance. The listener callbacks
     * read the field rather than a local, so they act on whichever instance it holds when they
     * fire. It is null until the first such run.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd_canada; // AdMob interstitial Ad
    // Runs the seventh click's delayed ad setup; onDestroy drops what is still waiting.
    final Handler handler = new Handler();
    // One queue serves every view this fragment creates; onDestroy stops it.
    RequestQueue requestQueue;
    /**
     * Only showInterstitialFacebookAds_canada assigns and reads this field. It stays null until an
     * AdMob interstitial has failed to load at least once.
     */
    InterstitialAd interstitialAdFacebook_canada; // FB interstitial Ad

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OntarioFragment.
     */
    public static OntarioFragment newInstance(String param1, String param2) {
        // The strings travel through setArguments. When the framework recreates the fragment, it
        // calls the no-argument constructor and restores this same Bundle, so the values survive.
        OntarioFragment fragment = new OntarioFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments must be attached before the fragment is added; onCreate reads them from
        // here.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs before onCreateView, so the two parameters are in place before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null only when no Bundle was set, as with a bare constructor call. In
        // that case both fields keep their default null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_ontario, container, false);
        // The order of the steps that follow matters. The text views are bound before the request
        // starts, and adContainer and mAdView are bound before showBannerAdMob_canada, which
        // dereferences mAdView at once.
        getActivity().setTitle(getString(R.string.app_name)); //show the parent activity label in toolbar

        // set textviews
        setTextviews_canada(view);

        // set Buttons
        setButtons(view);

        // call Canada Lottery API to fill the UI
        callAPI_canada();

        // show Ads
        adContainer = (LinearLayout) view.findViewById(R.id.adViewLayout);
        // The layout must contain adView, because showBannerAdMob_canada calls setVisibility on
        // this field straight away.
        mAdView = (AdView) view.findViewById(R.id.adView);
        showBannerAdMob_canada();

        // The view is returned while the request is still in flight. The numbers appear only when
        // the response listener runs later on the main thread; until then the cells show the
        // layout's own text under the progress dialog.
        return view;
    }

    /* show banner ad */
    private void showBannerAdMob_canada() {
        // Called from onCreateView and from setUserVisibleHint, so one view can get several load
        // requests. Each call makes the view visible again, even after showBannerFacebookAds has
        // hidden it.
        mAdView.setVisibility(View.VISIBLE);

        // MobileAds.initialize repeats on every call of this method, not once per process.
        MobileAds.initialize(getActivity(), getResources().getString(R.string.banner_admob_id_canada));
        // A plain request. Unlike requestNewInterstitial_canada, it registers no test device.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Only the load-failure callback is overridden, and it does nothing. A failed banner load
        // is not retried and does not switch to the Facebook banner.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int error) {
            }
        });

        // loadAd returns at once and the ad arrives asynchronously. A second call replaces the
        // content of the same view.
        mAdView.loadAd(adRequest);
    }

    /**
     * Replaces the AdMob banner with a Facebook one: it hides the AdMob view, then creates, adds
     * and loads a new Facebook banner. Each call adds one more child to adContainer, and nothing
     * here removes earlier ones.
     */
    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);

        // BANNER_HEIGHT_90 requests a banner 90 dp tall. The placement id comes from the
        // fb_ad_banner_id string resource.
        com.facebook.ads.AdView fbAdView = new com.facebook.ads.AdView(getActivity(), getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(fbAdView);
        // The banner must be added to the container before loadAd, so the loaded ad has a place to
        // render.
        fbAdView.loadAd();
    }

    /* Show admob banner ads when the fragment becomes visible */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The superclass records the hint first, so isResumed and the stored visibility stay
        // consistent for the check that follows.
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed() is false before onResume. A hint that arrives while the fragment is still
        // starting does nothing, and the first banner comes from onCreateView's own call. Later
        // hints that make the page visible while resumed request a fresh banner.
        if (isVisibleToUser && isResumed()) {
            showBannerAdMob_canada();
        }
    }

    /* Load interstitial admob ad */
    private void requestNewInterstitial_canada() {
        // DEVICE_ID_EMULATOR marks emulators as test devices, so they receive test interstitials
        // while real devices get live ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        // Precondition: mInterstitialAd_canada is already assigned and has its ad unit id. Each
        // delayed run in onClick creates it and sets the id just before calling this method.
        mInterstitialAd_canada.loadAd(adRequest);
    }

    /**
     * Binds each TextView field to its id in the inflated fragment_ontario view, and must finish
     * before any response arrives. An id missing from the layout leaves its field null. The
     * listener's setText on that field then throws into its catch block, which dismisses the
     * dialog, reports the error and leaves every later section unfilled.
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
        // Each game group ends with its tirage_du cell, written from the tirage_du key of the same
        // JSON object that holds the numbers.
        textview_canada_lotto_max_tirage_du = (TextView) view.findViewById(R.id.txt_lotto_max_tirage_du);
        textview_canada_lotto_649_n1 = (TextView) view.findViewById(R.id.txt_lotto649_n1);
        textview_canada_lotto_649_n2 = (TextView) view.findViewById(R.id.txt_lotto649_n2);
        textview_canada_lotto_649_n3 = (TextView) view.findViewById(R.id.txt_lotto649_n3);
        textview_canada_lotto_649_n4 = (TextView) view.findViewById(R.id.txt_lotto649_n4);
        textview_canada_lotto_649_n5 = (TextView) view.findViewById(R.id.txt_lotto649_n5);
        textview_canada_lotto_649_n6 = (TextView) view.findViewById(R.id.txt_lotto649_n6);
        textview_canada_lotto_649_n7 = (TextView) view.findViewById(R.id.txt_lotto649_n7);
        textview_canada_lotto_649_tirage_du = (TextView) view.findViewById(R.id.txt_lotto_649_tirage_du);
        // The two Encore groups each have a single number cell, fed only from the n1 key.
        textview_encore_midday_n1 = (TextView) view.findViewById(R.id.txt_encore_midday_n1);
        textview_encore_midday_tirage_du = (TextView) view.findViewById(R.id.txt_encore_midday_tirage_du);
        // These ids carry a _lotto suffix that the fields do not.
        textview_megadice_n1 = (TextView) view.findViewById(R.id.txt_megadice_lotto_n1);
        textview_megadice_n2 = (TextView) view.findViewById(R.id.txt_megadice_lotto_n2);
        textview_megadice_n3 = (TextView) view.findViewById(R.id.txt_megadice_lotto_n3);
        textview_megadice_n4 = (TextView) view.findViewById(R.id.txt_megadice_lotto_n4);
        textview_megadice_n5 = (TextView) view.findViewById(R.id.txt_megadice_lotto_n5);
        textview_megadice_n6 = (TextView) view.findViewById(R.id.txt_megadice_lotto_n6);
        textview_megadice_n7 = (TextView) view.findViewById(R.id.txt_megadice_lotto_n7);
        textview_megadice_tirage_du = (TextView) view.findViewById(R.id.txt_megadice_lotto_tirage_du);
        textview_ontario_49_n1 = (TextView) view.findViewById(R.id.txt_ontario_49_n1);
        textview_ontario_49_n2 = (TextView) view.findViewById(R.id.txt_ontario_49_n2);
        textview_ontario_49_n3 = (TextView) view.findViewById(R.id.txt_ontario_49_n3);
        textview_ontario_49_n4 = (TextView) view.findViewById(R.id.txt_ontario_49_n4);
        textview_ontario_49_n5 = (TextView) view.findViewById(R.id.txt_ontario_49_n5);
        textview_ontario_49_n6 = (TextView) view.findViewById(R.id.txt_ontario_49_n6);
        textview_ontario_49_n7 = (TextView) view.findViewById(R.id.txt_ontario_49_n7);
        textview_ontario_49_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_49_tirage_du);
        // The evening keno fields map to the daily_keno ids that have no time suffix.
        textview_keno_n1 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n1);
        textview_keno_n2 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n2);
        textview_keno_n3 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n3);
        textview_keno_n4 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n4);
        textview_keno_n5 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n5);
        textview_keno_n6 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n6);
        textview_keno_n7 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n7);
        textview_keno_n8 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n8);
        textview_keno_n9 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n9);
        textview_keno_n10 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n10);
        textview_keno_n11 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n11);
        textview_keno_n12 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n12);
        textview_keno_n13 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n13);
        textview_keno_n14 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n14);
        textview_keno_n15 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n15);
        textview_keno_n16 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n16);
        textview_keno_n17 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n17);
        textview_keno_n18 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n18);
        textview_keno_n19 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n19);
        textview_keno_n20 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_n20);
        textview_keno_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_tirage_du);
        // The midday keno fields use the ids that carry _midday; mixing the two sets would swap
        // the draws on screen.
        textview_keno_midday_n1 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n1);
        textview_keno_midday_n2 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n2);
        textview_keno_midday_n3 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n3);
        textview_keno_midday_n4 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n4);
        textview_keno_midday_n5 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n5);
        textview_keno_midday_n6 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n6);
        textview_keno_midday_n7 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n7);
        textview_keno_midday_n8 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n8);
        textview_keno_midday_n9 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n9);
        textview_keno_midday_n10 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n10);
        textview_keno_midday_n11 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n11);
        textview_keno_midday_n12 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n12);
        textview_keno_midday_n13 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n13);
        textview_keno_midday_n14 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n14);
        textview_keno_midday_n15 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n15);
        textview_keno_midday_n16 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n16);
        textview_keno_midday_n17 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n17);
        textview_keno_midday_n18 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n18);
        textview_keno_midday_n19 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n19);
        textview_keno_midday_n20 = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_n20);
        textview_keno_midday_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_daily_keno_midday_tirage_du);
        textview_encore_evening_n1 = (TextView) view.findViewById(R.id.txt_encore_evening_n1);
        textview_encore_evening_tirage_du = (TextView) view.findViewById(R.id.txt_encore_evening_tirage_du);
        textview_ontario_lottario_n1 = (TextView) view.findViewById(R.id.txt_ontario_lottario_n1);
        textview_ontario_lottario_n2 = (TextView) view.findViewById(R.id.txt_ontario_lottario_n2);
        textview_ontario_lottario_n3 = (TextView) view.findViewById(R.id.txt_ontario_lottario_n3);
        textview_ontario_lottario_n4 = (TextView) view.findViewById(R.id.txt_ontario_lottario_n4);
        textview_ontario_lottario_n5 = (TextView) view.findViewById(R.id.txt_ontario_lottario_n5);
        textview_ontario_lottario_n6 = (TextView) view.findViewById(R.id.txt_ontario_lottario_n6);
        textview_ontario_lottario_n7 = (TextView) view.findViewById(R.id.txt_ontario_lottario_n7);
        textview_ontario_lottario_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_lottario_tirage_du);
        // Pick 2 evening is bound before midday here, the reverse of the declaration and listener
        // order. The order of these assignments has no effect.
        textview_ontario_pick2_evening_n1 = (TextView) view.findViewById(R.id.txt_ontario_pick_2_evening_n1);
        textview_ontario_pick2_evening_n2 = (TextView) view.findViewById(R.id.txt_ontario_pick_2_evening_n2);
        textview_ontario_pick2_evening_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_pick_2_evening_tirage_du);
        textview_ontario_pick2_midday_n1 = (TextView) view.findViewById(R.id.txt_ontario_pick_2_midday_n1);
        textview_ontario_pick2_midday_n2 = (TextView) view.findViewById(R.id.txt_ontario_pick_2_midday_n2);
        textview_ontario_pick2_midday_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_pick_2_midday_tirage_du);
        // Pick 3 evening fields use the ids without an evening suffix.
        textview_ontario_pick3_evening_n1 = (TextView) view.findViewById(R.id.txt_ontario_pick_3_n1);
        textview_ontario_pick3_evening_n2 = (TextView) view.findViewById(R.id.txt_ontario_pick_3_n2);
        textview_ontario_pick3_evening_n3 = (TextView) view.findViewById(R.id.txt_ontario_pick_3_n3);
        textview_ontario_pick3_evening_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_pick_3_tirage_du);
        textview_ontario_pick3_midday_n1 = (TextView) view.findViewById(R.id.txt_ontario_pick_3_midday_n1);
        textview_ontario_pick3_midday_n2 = (TextView) view.findViewById(R.id.txt_ontario_pick_3_midday_n2);
        textview_ontario_pick3_midday_n3 = (TextView) view.findViewById(R.id.txt_ontario_pick_3_midday_n3);
        textview_ontario_pick3_midday_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_pick_3_midday_tirage_du);
        // Pick 4 follows the same rule: the unsuffixed txt_ontario_pick_4_* ids are the evening
        // draw.
        textview_ontario_pick4_evening_n1 = (TextView) view.findViewById(R.id.txt_ontario_pick_4_n1);
        textview_ontario_pick4_evening_n2 = (TextView) view.findViewById(R.id.txt_ontario_pick_4_n2);
        textview_ontario_pick4_evening_n3 = (TextView) view.findViewById(R.id.txt_ontario_pick_4_n3);
        textview_ontario_pick4_evening_n4 = (TextView) view.findViewById(R.id.txt_ontario_pick_4_n4);
        textview_ontario_pick4_evening_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_pick_4_tirage_du);
        textview_ontario_pick4_midday_n1 = (TextView) view.findViewById(R.id.txt_ontario_pick_4_midday_n1);
        textview_ontario_pick4_midday_n2 = (TextView) view.findViewById(R.id.txt_ontario_pick_4_midday_n2);
        textview_ontario_pick4_midday_n3 = (TextView) view.findViewById(R.id.txt_ontario_pick_4_midday_n3);
        textview_ontario_pick4_midday_n4 = (TextView) view.findViewById(R.id.txt_ontario_pick_4_midday_n4);
        textview_ontario_pick4_midday_tirage_du = (TextView) view.findViewById(R.id.txt_ontario_pick_4_midday_tirage_du);
    }

    /**
     * Looks up each of the twenty buttons and registers this fragment as its click listener. Each
     * result is dereferenced at once, so every id must exist in fragment_ontario, or onCreateView
     * throws a NullPointerException before the request or banner starts.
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
        btn_encore_midday_historical = (Button) view.findViewById(R.id.btnEncoreMiddayPastDrawings);
        btn_encore_midday_historical.setOnClickListener(this);
        btn_megadice_prize_payouts = (Button) view.findViewById(R.id.btnMegadicePayout);
        btn_megadice_prize_payouts.setOnClickListener(this);
        btn_megadice_past = (Button) view.findViewById(R.id.btnMegadicePastDrawings);
        btn_megadice_past.setOnClickListener(this);
        btn_ontario49_prize_payouts = (Button) view.findViewById(R.id.btnOntario49Payout);
        btn_ontario49_prize_payouts.setOnClickListener(this);
        btn_ontario49_past = (Button) view.findViewById(R.id.btnOntario49PastDrawings);
        btn_ontario49_past.setOnClickListener(this);
        btn_daily_keno_historical = (Button) view.findViewById(R.id.btnDailyKenoPastDrawings);
        btn_daily_keno_historical.setOnClickListener(this);
        btn_daily_keno_midday_historical = (Button) view.findViewById(R.id.btnDailyKenoMiddayPastDrawings);
        btn_daily_keno_midday_historical.setOnClickListener(this);
        btn_encore_historical = (Button) view.findViewById(R.id.btnEncorePastDrawings);
        btn_encore_historical.setOnClickListener(this);
        // The layout ids are spelled Lottarion, and onClick's case labels use the same spelling.
        // Renaming one side alone breaks the dispatch.
        btn_lottario_prize_payouts = (Button) view.findViewById(R.id.btnLottarionPayout);
        btn_lottario_prize_payouts.setOnClickListener(this);
        btn_lottario_past = (Button) view.findViewById(R.id.btnLottarionPastDrawings);
        btn_lottario_past.setOnClickListener(this);
        btn_pick_2_evening_historical = (Button) view.findViewById(R.id.btnPick2EveningPastDrawings);
        btn_pick_2_evening_historical.setOnClickListener(this);
        btn_pick_2_midday_historical = (Button) view.findViewById(R.id.btnPick2MiddayPastDrawings);
        btn_pick_2_midday_historical.setOnClickListener(this);
        btn_pick_3_historical = (Button) view.findViewById(R.id.btnPick3PastDrawings);
        btn_pick_3_historical.setOnClickListener(this);
        btn_pick_3_midday_historical = (Button) view.findViewById(R.id.btnPick3MiddayPastDrawings);
        btn_pick_3_midday_historical.setOnClickListener(this);
        btn_Pick_4_historical = (Button) view.findViewById(R.id.btnPick4PastDrawings);
        btn_Pick_4_historical.setOnClickListener(this);
        btn_pick_4_midday_historical = (Button) view.findViewById(R.id.btnPick4MiddayPastDrawings);
        btn_pick_4_midday_historical.setOnClickListener(this);
    }

    /**
     * Starts one GET for the combined results and fills every section from the reply. Volley
     * delivers both listeners on the main thread, so the setText and dismiss calls run there. A
     * progress dialog covers the whole wait and is dismissed on each of three outcomes: full
     * success, a failure inside the listener, or a network or HTTP error.
     */
    private void callAPI_canada() {
        String url = "http://lotto-api.example/loto_canada_api_V2/Api/getLastOntario.php?p=" + ErrorApiMessage.s(getActivity());
        // An indeterminate dialog built from getContext(), so the fragment must be attached when
        // this runs. It is shown before the request is queued.
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading", "Please wait...", true);

        // The two-listener JsonArrayRequest constructor sends a GET with no body and expects the
        // reply to parse as a JSON array. A reply that is not an array goes to the error listener,
        // not to onResponse.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            // Runs once per reply, after Volley has already parsed the body into a JSONArray. Only
            // its element 0 is used.
            @Override
            public void onResponse(JSONArray response) {
                // One try block covers all fifteen sections. getJSONArray, getJSONObject(0) and
                // getString throw JSONException on a missing key, a wrong type or an empty array,
                // and the catch ends the fill at that point. Cells already set keep their new text
                // and later ones keep what they showed before. For example, if the reply lacks
                // ontario_49, then Lotto Max, 649, Encore midday and Megadice are updated and the
                // rest are not.
                try {
                    //getting the whole json object from the response
                    JSONObject responseObj = response.getJSONObject(0);

                    // Only element 0 of each game array is read; any further elements are ignored.
                    // getString coerces non-string values, so a JSON number 7 under n1 appears as
                    // the text 7.
                    JSONArray lotto_max = responseObj.getJSONArray("lotto_max");
                    textview_canada_lotto_max_n1.setText(lotto_max.getJSONObject(0).getString("n1"));
                    textview_canada_lotto_max_n2.setText(lotto_max.getJSONObject(0).getString("n2"));
                    textview_canada_lotto_max_n3.setText(lotto_max.getJSONObject(0).getString("n3"));
                    textview_canada_lotto_max_n4.setText(lotto_max.getJSONObject(0).getString("n4"));
                    textview_canada_lotto_max_n5.setText(lotto_max.getJSONObject(0).getString("n5"));
                    textview_canada_lotto_max_n6.setText(lotto_max.getJSONObject(0).getString("n6"));
                    textview_canada_lotto_max_n7.setText(lotto_max.getJSONObject(0).getString("n7"));
                    textview_canada_lotto_max_n8.setText(lotto_max.getJSONObject(0).getString("n8"));
                    // tirage_du is read from the same object as the numbers, so a group never
                    // mixes values from two entries.
                    textview_canada_lotto_max_tirage_du.setText(lotto_max.getJSONObject(0).getString("tirage_du"));


                    // lotto_649 must carry n1 to n7 and tirage_du. A missing n7 stops the fill
                    // before 649's tirage_du or any later section is written.
                    JSONArray lotto_649 = responseObj.getJSONArray("lotto_649");
                    textview_canada_lotto_649_n1.setText(lotto_649.getJSONObject(0).getString("n1"));
                    textview_canada_lotto_649_n2.setText(lotto_649.getJSONObject(0).getString("n2"));
                    textview_canada_lotto_649_n3.setText(lotto_649.getJSONObject(0).getString("n3"));
                    textview_canada_lotto_649_n4.setText(lotto_649.getJSONObject(0).getString("n4"));
                    textview_canada_lotto_649_n5.setText(lotto_649.getJSONObject(0).getString("n5"));
                    textview_canada_lotto_649_n6.setText(lotto_649.getJSONObject(0).getString("n6"));
                    textview_canada_lotto_649_n7.setText(lotto_649.getJSONObject(0).getString("n7"));
                    textview_canada_lotto_649_tirage_du.setText(lotto_649.getJSONObject(0).getString("tirage_du"));

                    // Encore reads only n1 and tirage_du; any other keys in the object are
                    // ignored.
                    JSONArray ontario_encore_midday = responseObj.getJSONArray("ontario_encore_midday");
                    textview_encore_midday_n1.setText(ontario_encore_midday.getJSONObject(0).getString("n1"));
                    textview_encore_midday_tirage_du.setText(ontario_encore_midday.getJSONObject(0).getString("tirage_du"));

                    // The JSON key is ontario_megadice; only the local variable adds _lotto.
                    JSONArray ontario_megadice_lotto = responseObj.getJSONArray("ontario_megadice");
                    textview_megadice_n1.setText(ontario_megadice_lotto.getJSONObject(0).getString("n1"));
                    textview_megadice_n2.setText(ontario_megadice_lotto.getJSONObject(0).getString("n2"));
                    textview_megadice_n3.setText(ontario_megadice_lotto.getJSONObject(0).getString("n3"));
                    textview_megadice_n4.setText(ontario_megadice_lotto.getJSONObject(0).getString("n4"));
                    textview_megadice_n5.setText(ontario_megadice_lotto.getJSONObject(0).getString("n5"));
                    textview_megadice_n6.setText(ontario_megadice_lotto.getJSONObject(0).getString("n6"));
                    textview_megadice_n7.setText(ontario_megadice_lotto.getJSONObject(0).getString("n7"));
                    textview_megadice_tirage_du.setText(ontario_megadice_lotto.getJSONObject(0).getString("tirage_du"));

                    // ontario_49 has the same shape as lotto_649: seven numbers and tirage_du.
                    JSONArray ontario_49 = responseObj.getJSONArray("ontario_49");
                    textview_ontario_49_n1.setText(ontario_49.getJSONObject(0).getString("n1"));
                    textview_ontario_49_n2.setText(ontario_49.getJSONObject(0).getString("n2"));
                    textview_ontario_49_n3.setText(ontario_49.getJSONObject(0).getString("n3"));
                    textview_ontario_49_n4.setText(ontario_49.getJSONObject(0).getString("n4"));
                    textview_ontario_49_n5.setText(ontario_49.getJSONObject(0).getString("n5"));
                    textview_ontario_49_n6.setText(ontario_49.getJSONObject(0).getString("n6"));
                    textview_ontario_49_n7.setText(ontario_49.getJSONObject(0).getString("n7"));
                    textview_ontario_49_tirage_du.setText(ontario_49.getJSONObject(0).getString("tirage_du"));


                    // Midday keno is filled before the evening one, and each keno object must hold
                    // n1 to n20. Example: an object with only 19 numbers fills nineteen cells,
                    // then throws on n20 and skips every section from the midday tirage_du onward.
                    JSONArray ontario_keno_midday = responseObj.getJSONArray("ontario_keno_midday");
                    textview_keno_midday_n1.setText(ontario_keno_midday.getJSONObject(0).getString("n1"));
                    textview_keno_midday_n2.setText(ontario_keno_midday.getJSONObject(0).getString("n2"));
                    textview_keno_midday_n3.setText(ontario_keno_midday.getJSONObject(0).getString("n3"));
                    textview_keno_midday_n4.setText(ontario_keno_midday.getJSONObject(0).getString("n4"));
                    textview_keno_midday_n5.setText(ontario_keno_midday.getJSONObject(0).getString("n5"));
                    textview_keno_midday_n6.setText(ontario_keno_midday.getJSONObject(0).getString("n6"));
                    textview_keno_midday_n7.setText(ontario_keno_midday.getJSONObject(0).getString("n7"));
                    textview_keno_midday_n8.setText(ontario_keno_midday.getJSONObject(0).getString("n8"));
                    textview_keno_midday_n9.setText(ontario_keno_midday.getJSONObject(0).getString("n9"));
                    textview_keno_midday_n10.setText(ontario_keno_midday.getJSONObject(0).getString("n10"));
                    textview_keno_midday_n11.setText(ontario_keno_midday.getJSONObject(0).getString("n11"));
                    textview_keno_midday_n12.setText(ontario_keno_midday.getJSONObject(0).getString("n12"));
                    textview_keno_midday_n13.setText(ontario_keno_midday.getJSONObject(0).getString("n13"));
                    textview_keno_midday_n14.setText(ontario_keno_midday.getJSONObject(0).getString("n14"));
                    textview_keno_midday_n15.setText(ontario_keno_midday.getJSONObject(0).getString("n15"));
                    textview_keno_midday_n16.setText(ontario_keno_midday.getJSONObject(0).getString("n16"));
                    textview_keno_midday_n17.setText(ontario_keno_midday.getJSONObject(0).getString("n17"));
                    textview_keno_midday_n18.setText(ontario_keno_midday.getJSONObject(0).getString("n18"));
                    textview_keno_midday_n19.setText(ontario_keno_midday.getJSONObject(0).getString("n19"));
                    textview_keno_midday_n20.setText(ontario_keno_midday.getJSONObject(0).getString("n20"));
                    textview_keno_midday_tirage_du.setText(ontario_keno_midday.getJSONObject(0).getString("tirage_du"));

                    // The evening object fills the unsuffixed textview_keno_* fields.
                    JSONArray ontario_keno_evening = responseObj.getJSONArray("ontario_keno_evening");
                    textview_keno_n1.setText(ontario_keno_evening.getJSONObject(0).getString("n1"));
                    textview_keno_n2.setText(ontario_keno_evening.getJSONObject(0).getString("n2"));
                    textview_keno_n3.setText(ontario_keno_evening.getJSONObject(0).getString("n3"));
                    textview_keno_n4.setText(ontario_keno_evening.getJSONObject(0).getString("n4"));
                    textview_keno_n5.setText(ontario_keno_evening.getJSONObject(0).getString("n5"));
                    textview_keno_n6.setText(ontario_keno_evening.getJSONObject(0).getString("n6"));
                    textview_keno_n7.setText(ontario_keno_evening.getJSONObject(0).getString("n7"));
                    textview_keno_n8.setText(ontario_keno_evening.getJSONObject(0).getString("n8"));
                    textview_keno_n9.setText(ontario_keno_evening.getJSONObject(0).getString("n9"));
                    textview_keno_n10.setText(ontario_keno_evening.getJSONObject(0).getString("n10"));
                    textview_keno_n11.setText(ontario_keno_evening.getJSONObject(0).getString("n11"));
                    textview_keno_n12.setText(ontario_keno_evening.getJSONObject(0).getString("n12"));
                    textview_keno_n13.setText(ontario_keno_evening.getJSONObject(0).getString("n13"));
                    textview_keno_n14.setText(ontario_keno_evening.getJSONObject(0).getString("n14"));
                    textview_keno_n15.setText(ontario_keno_evening.getJSONObject(0).getString("n15"));
                    textview_keno_n16.setText(ontario_keno_evening.getJSONObject(0).getString("n16"));
                    textview_keno_n17.setText(ontario_keno_evening.getJSONObject(0).getString("n17"));
                    textview_keno_n18.setText(ontario_keno_evening.getJSONObject(0).getString("n18"));
                    textview_keno_n19.setText(ontario_keno_evening.getJSONObject(0).getString("n19"));
                    textview_keno_n20.setText(ontario_keno_evening.getJSONObject(0).getString("n20"));
                    textview_keno_tirage_du.setText(ontario_keno_evening.getJSONObject(0).getString("tirage_du"));

                    // The second Encore section, read from ontario_encore_evening with the same
                    // one-number shape as the midday one.
                    JSONArray ontario_encore_evening = responseObj.getJSONArray("ontario_encore_evening");
                    textview_encore_evening_n1.setText(ontario_encore_evening.getJSONObject(0).getString("n1"));
                    textview_encore_evening_tirage_du.setText(ontario_encore_evening.getJSONObject(0).getString("tirage_du"));

                    // Lottario has seven numbers and tirage_du, like the 649 group.
                    JSONArray ontario_lottario = responseObj.getJSONArray("ontario_lottario");
                    textview_ontario_lottario_n1.setText(ontario_lottario.getJSONObject(0).getString("n1"));
                    textview_ontario_lottario_n2.setText(ontario_lottario.getJSONObject(0).getString("n2"));
                    textview_ontario_lottario_n3.setText(ontario_lottario.getJSONObject(0).getString("n3"));
                    textview_ontario_lottario_n4.setText(ontario_lottario.getJSONObject(0).getString("n4"));
                    textview_ontario_lottario_n5.setText(ontario_lottario.getJSONObject(0).getString("n5"));
                    textview_ontario_lottario_n6.setText(ontario_lottario.getJSONObject(0).getString("n6"));
                    textview_ontario_lottario_n7.setText(ontario_lottario.getJSONObject(0).getString("n7"));
                    textview_ontario_lottario_tirage_du.setText(ontario_lottario.getJSONObject(0).getString("tirage_du"));

                    // For each Pick size: Pick 2 needs n1 and n2, Pick 3 needs n1 to n3, and Pick
                    // 4 needs n1 to n4, each with tirage_du. Midday is read before evening for
                    // every size.
                    JSONArray ontario_pick_2_midday = responseObj.getJSONArray("ontario_pick_2_midday");
                    textview_ontario_pick2_midday_n1.setText(ontario_pick_2_midday.getJSONObject(0).getString("n1"));
                    textview_ontario_pick2_midday_n2.setText(ontario_pick_2_midday.getJSONObject(0).getString("n2"));
                    textview_ontario_pick2_midday_tirage_du.setText(ontario_pick_2_midday.getJSONObject(0).getString("tirage_du"));

                    // Pick 2 evening fills the fields bound to the unsuffixed pick_2_evening ids.
                    JSONArray ontario_pick_2_evening = responseObj.getJSONArray("ontario_pick_2_evening");
                    textview_ontario_pick2_evening_n1.setText(ontario_pick_2_evening.getJSONObject(0).getString("n1"));
                    textview_ontario_pick2_evening_n2.setText(ontario_pick_2_evening.getJSONObject(0).getString("n2"));
                    textview_ontario_pick2_evening_tirage_du.setText(ontario_pick_2_evening.getJSONObject(0).getString("tirage_du"));

                    // Pick 3 midday fills three cells; a missing n3 stops the fill here.
                    JSONArray ontario_pick_3_midday = responseObj.getJSONArray("ontario_pick_3_midday");
                    textview_ontario_pick3_midday_n1.setText(ontario_pick_3_midday.getJSONObject(0).getString("n1"));
                    textview_ontario_pick3_midday_n2.setText(ontario_pick_3_midday.getJSONObject(0).getString("n2"));
                    textview_ontario_pick3_midday_n3.setText(ontario_pick_3_midday.getJSONObject(0).getString("n3"));
                    textview_ontario_pick3_midday_tirage_du.setText(ontario_pick_3_midday.getJSONObject(0).getString("tirage_du"));

                    // The ontario_pick_3_evening object feeds the fields bound to the ids without
                    // an evening suffix.
                    JSONArray ontario_pick_3_evening = responseObj.getJSONArray("ontario_pick_3_evening");
                    textview_ontario_pick3_evening_n1.setText(ontario_pick_3_evening.getJSONObject(0).getString("n1"));
                    textview_ontario_pick3_evening_n2.setText(ontario_pick_3_evening.getJSONObject(0).getString("n2"));
                    textview_ontario_pick3_evening_n3.setText(ontario_pick_3_evening.getJSONObject(0).getString("n3"));
                    textview_ontario_pick3_evening_tirage_du.setText(ontario_pick_3_evening.getJSONObject(0).getString("tirage_du"));

                    // Pick 4 midday fills four cells and its tirage_du.
                    JSONArray ontario_pick_4_midday = responseObj.getJSONArray("ontario_pick_4_midday");
                    textview_ontario_pick4_midday_n1.setText(ontario_pick_4_midday.getJSONObject(0).getString("n1"));
                    textview_ontario_pick4_midday_n2.setText(ontario_pick_4_midday.getJSONObject(0).getString("n2"));
                    textview_ontario_pick4_midday_n3.setText(ontario_pick_4_midday.getJSONObject(0).getString("n3"));
                    textview_ontario_pick4_midday_n4.setText(ontario_pick_4_midday.getJSONObject(0).getString("n4"));
                    textview_ontario_pick4_midday_tirage_du.setText(ontario_pick_4_midday.getJSONObject(0).getString("tirage_du"));

                    // This is the last section. The dismiss after it runs only when all fifteen
                    // sections parsed.
                    JSONArray ontario_pick_4_evening = responseObj.getJSONArray("ontario_pick_4_evening");
                    textview_ontario_pick4_evening_n1.setText(ontario_pick_4_evening.getJSONObject(0).getString("n1"));
                    textview_ontario_pick4_evening_n2.setText(ontario_pick_4_evening.getJSONObject(0).getString("n2"));
                    textview_ontario_pick4_evening_n3.setText(ontario_pick_4_evening.getJSONObject(0).getString("n3"));
                    textview_ontario_pick4_evening_n4.setText(ontario_pick_4_evening.getJSONObject(0).getString("n4"));
                    textview_ontario_pick4_evening_tirage_du.setText(ontario_pick_4_evening.getJSONObject(0).getString("tirage_du"));

                    //dismiss progressDialod
                    dialog.dismiss();
                } catch (Exception e) {
                    //dismiss progressDialod
                    dialog.dismiss();
                    // The message gets a "1 " prefix, which sets a failure inside the listener
                    // apart from the unprefixed message of onErrorResponse. getContext() is read
                    // at delivery time, not when the request was made.
                    Message.showErrorDialog("1 " + e.getMessage(), getContext());
                }
            }
        }, new Response.ErrorListener() {

            // Reached on network failures, HTTP error statuses, timeouts and replies that do not
            // parse as a JSON array. No cell changes, so the layout keeps its initial text.
            @Override
            public void onErrorResponse(VolleyError error) {
                //dismiss progressDialod
                dialog.dismiss();
                // The dialog has already been dismissed, so only the error dialog remains on
                // screen.
                Message.showErrorDialog(error.getMessage(), getContext());
            }
        });

        // adding this jsonArrayRequest to the requestQueue
        // The queue is created on the first call and reused when the view is created again.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        // onDestroy's cancelAll(this) matches this tag, so a reply that arrives after the fragment
        // is destroyed reaches neither listener.
        jsonArrayRequest.setTag(this);
        // add queues the request and returns at once; the listeners run later.
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Forwards a Uri to the host. It does nothing before onAttach or after onDetach, while
     * mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Counts the click, then chooses the target screen by view id. All twenty cases share one
     * shape and differ only in the activity class they open. A count of 7 takes the delayed ad
     * path, and the screen opens from an ad callback. Any other count opens the screen at once.
     */
    @Override
    public void onClick(View v) {
        // GlobalVariable.count is static, so it is shared with any other code that updates it and
        // lasts for the process, not for this fragment. It is raised before the switch, so every
        // registered button counts.
        GlobalVariable.count++;

        // A click whose id has no case is still counted but opens nothing.
        switch (v.getId()) {
            // Opens Lotto649PrizePayoutsActivity. Trace: six earlier clicks leave count at 6, and
            // this click's increment makes 7. count returns to 0 and nothing opens until an ad
            // callback fires. The next six clicks see counts 1 to 6 and open screens directly.
            case R.id.btnLotto649Payout:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        // Runs 500 ms later on the main thread, because the fragment's handler
                        // was made there and binds to that thread's looper. getActivity() and
                        // getResources() are read here, so the fragment must still be attached
                        // when the delay ends.
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            // The ad unit id must be set before loadAd inside
                            // requestNewInterstitial_canada, because the AdMob SDK rejects a load
                            // without one.
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            // Reads the field assigned just above, so the creation and this call
                            // must stay in this order.
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                // Fires when AdMob has an ad. Showing it covers the host activity,
                                // and the target screen waits for onAdClosed.
                                @Override
                                public void onAdLoaded() {
                                    // If the ad does not report loaded here, the target opens
                                    // without an ad, so this path still navigates.
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        // The direct open in this branch skips onAdClosed, because
                                        // no ad was shown.
                                        startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                                    }
                                }

                                // Every AdMob failure code is handled the same way: the Facebook
                                // interstitial is tried with the same target class. getActivity()
                                // is taken at failure time as the Intent context.
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649PrizePayoutsActivity.class);
                                }

                                // Runs when the user closes the shown ad. After a successful AdMob
                                // show, this is the only place the target opens.
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    // Counts other than 7 open the screen immediately, with no delay and no ad.
                    startActivity(new Intent(getActivity(), Lotto649PrizePayoutsActivity.class));
                }
                break;
            // Opens Lotto649HistoricalActivity with the same seventh-click shape. The class
            // appears in all four exits (onAdLoaded's else, onAdFailedToLoad, onAdClosed and the
            // direct branch), so changing the target means editing each one.
            case R.id.btnLotto649PastDrawings:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            // The same interstitial_admob_id_canada unit serves every case; only
                            // the destination differs.
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // isLoaded is checked again inside onAdLoaded, so show() is
                                    // called only on an ad the SDK confirms.
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Lotto649HistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    // Fragment.startActivity goes through the host activity, so
                                    // the target lands on top of the host in the back stack.
                                    startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    // The else branch runs on the click itself, so the target opens before this
                    // method returns.
                    startActivity(new Intent(getActivity(), Lotto649HistoricalActivity.class));
                }
                break;
            // Opens LottoMaxPrizePayoutsActivity with the same shape. Example: count 2 before the
            // click becomes 3, and the screen opens at once through the else branch.
            case R.id.btnLottoMaxPayout:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            // A new InterstitialAd is made and loaded on each seventh click; no
                            // earlier instance is reused.
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        // show() displays the ad full screen over the host; the
                                        // user returns through onAdClosed.
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class));
                                    }
                                }

                                // The errorCode is not inspected, so no-fill and network errors
                                // take the same fallback.
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), LottoMaxPrizePayoutsActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    // No ad object is created on this path, and mInterstitialAd_canada keeps
                    // whatever instance an earlier run left.
                    startActivity(new Intent(getActivity(), LottoMaxPrizePayoutsActivity.class));
                }
                break;

            // Opens LottoMaxHistoricalActivity. A click here counts toward the same seventh click
            // as any payout button, because all buttons share one counter.
            case R.id.btnLottoMaxPastDrawings:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            // The request is built inside requestNewInterstitial_canada, which
                            // reads the field that was just assigned.
                            requestNewInterstitial_canada();

                            // receive admob ad events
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
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), LottoMaxHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    // Runs only after the user closes the ad shown by onAdLoaded.
                                    startActivity(new Intent(getActivity(), LottoMaxHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), LottoMaxHistoricalActivity.class));
                }
                break;

            // Opens EncoreMiddayHistoricalActivity. Encore midday has no payout button, so this is
            // its only case.
            case R.id.btnEncoreMiddayPastDrawings:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            // The ad unit string is read from resources at run time, 500 ms after
                            // the click.
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), EncoreMiddayHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), EncoreMiddayHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    // Opens the Encore midday history once the ad is dismissed.
                                    startActivity(new Intent(getActivity(), EncoreMiddayHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), EncoreMiddayHistoricalActivity.class));
                }
                break;

            // Opens OntarioMegadicePrizePayoutsActivity with the seventh-click shape.
            case R.id.btnMegadicePayout:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            // The load starts here; every outcome arrives through the listener set
                            // just after.
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), OntarioMegadicePrizePayoutsActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), OntarioMegadicePrizePayoutsActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    // The payout screen opens only after a shown ad closes.
                                    startActivity(new Intent(getActivity(), OntarioMegadicePrizePayoutsActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), OntarioMegadicePrizePayoutsActivity.class));
                }
                break;
            // Opens MegadiceHistoricalActivity. With count at 6 before the click, this click waits
            // for an ad callback instead of opening at once.
            case R.id.btnMegadicePastDrawings:
                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        // Navigates without an ad when isLoaded reports false.
                                        startActivity(new Intent(getActivity(), MegadiceHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), MegadiceHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), MegadiceHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), MegadiceHistoricalActivity.class));
                }
                break;
            // Opens Ontario49PrizePayoutsActivity with the same seventh-click shape.
            case R.id.btnOntario49Payout:
                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        // Once shown, the ad holds the screen until it is closed,
                                        // and the payout activity follows from onAdClosed.
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Ontario49PrizePayoutsActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Ontario49PrizePayoutsActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Ontario49PrizePayoutsActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), Ontario49PrizePayoutsActivity.class));
                }
                break;
            // Opens Ontario49HistoricalActivity.
            case R.id.btnOntario49PastDrawings:
                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            // Each run replaces mInterstitialAd_canada, so callbacks from an older
                            // instance that fire later would read the newer one.
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Ontario49HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Ontario49HistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Ontario49HistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), Ontario49HistoricalActivity.class));
                }
                break;
            // Opens KenoDaillyHistoricalActivity, the history for the evening keno draw. Example:
            // count 3 before the click becomes 4, so the else branch opens it immediately.
            case R.id.btnDailyKenoPastDrawings:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        // A direct open inside onAdLoaded covers the case where
                                        // the ad was not ready to show.
                                        startActivity(new Intent(getActivity(), KenoDaillyHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), KenoDaillyHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), KenoDaillyHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), KenoDaillyHistoricalActivity.class));
                }
                break;
            // Opens KenoDaillyMiddayHistoricalActivity for the midday keno button.
            case R.id.btnDailyKenoMiddayPastDrawings:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            // The run reads getActivity() for the ad's context when the delay
                            // ends, not when the button was clicked.
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), KenoDaillyMiddayHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), KenoDaillyMiddayHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), KenoDaillyMiddayHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), KenoDaillyMiddayHistoricalActivity.class));
                }
                break;
            // Opens EncoreHistoricalActivity, the history for the evening Encore button. If this
            // is the seventh click, the screen opens only after the ad closes or both ad networks
            // fail.
            case R.id.btnEncorePastDrawings:
                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    // The target opens either here, from onAdClosed or from the
                                    // Facebook fallback, and only one of those paths is taken per
                                    // seventh click.
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), EncoreHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), EncoreHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), EncoreHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), EncoreHistoricalActivity.class));
                }

                break;
            // Opens OntarioLottarioPrizePayoutsActivity; the id uses the Lottarion spelling from
            // the layout.
            case R.id.btnLottarionPayout:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        // Showing the ad defers the payout screen to onAdClosed.
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), OntarioLottarioPrizePayoutsActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), OntarioLottarioPrizePayoutsActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), OntarioLottarioPrizePayoutsActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), OntarioLottarioPrizePayoutsActivity.class));
                }

                break;
            // Opens LottarioHistoricalActivity with the same shape.
            case R.id.btnLottarionPastDrawings:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        // Opens the history directly when the loaded callback
                                        // finds no ready ad.
                                        startActivity(new Intent(getActivity(), LottarioHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), LottarioHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), LottarioHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), LottarioHistoricalActivity.class));
                }

                break;
            // Opens Pick2EveningHistoricalActivity.
            case R.id.btnPick2EveningPastDrawings:
                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        // The direct open keeps navigation working when isLoaded
                                        // is false.
                                        startActivity(new Intent(getActivity(), Pick2EveningHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Pick2EveningHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Pick2EveningHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), Pick2EveningHistoricalActivity.class));
                }
                break;
            // Opens Pick2MiddayHistoricalActivity.
            case R.id.btnPick2MiddayPastDrawings:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        // The full-screen ad sits over the host until it is
                                        // closed.
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Pick2MiddayHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Pick2MiddayHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Pick2MiddayHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), Pick2MiddayHistoricalActivity.class));
                }
                break;
            // Opens Pick3MiddayHistoricalActivity. The order of the cases does not matter, because
            // each id matches exactly one case.
            case R.id.btnPick3MiddayPastDrawings:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        // Same check-then-show step as every other case.
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Pick3MiddayHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Pick3MiddayHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Pick3MiddayHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), Pick3MiddayHistoricalActivity.class));
                }

                break;
            // Opens Pick3HistoricalActivity for the button without a midday suffix.
            case R.id.btnPick3PastDrawings:
                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        // The destination is started only after this ad is
                                        // dismissed.
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Pick3HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Pick3HistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Pick3HistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), Pick3HistoricalActivity.class));
                }
                break;
            // Opens Pick4MiddayHistoricalActivity.
            case R.id.btnPick4MiddayPastDrawings:
                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        // Shown ads route to onAdClosed for navigation.
                                        mInterstitialAd_canada.show();
                                    } else {
                                        startActivity(new Intent(getActivity(), Pick4MiddayHistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Pick4MiddayHistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Pick4MiddayHistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), Pick4MiddayHistoricalActivity.class));
                }
                break;
            // Opens Pick4HistoricalActivity from btn_Pick_4_historical. This is the last case, and
            // the switch has no default branch.
            case R.id.btnPick4PastDrawings:

                // show interstitial ad on the seventh click
                if(GlobalVariable.count == 7){
                    // reset counter
                    GlobalVariable.count = 0;

                    // 500 milliseconds delay, then load the interstitial ad
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // create interstitial ad
                            mInterstitialAd_canada = new com.google.android.gms.ads.InterstitialAd(getActivity());
                            mInterstitialAd_canada.setAdUnitId(getResources().getString(R.string.interstitial_admob_id_canada));
                            requestNewInterstitial_canada();

                            // receive admob ad events
                            mInterstitialAd_canada.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    if (mInterstitialAd_canada.isLoaded()) {
                                        mInterstitialAd_canada.show();
                                    } else {
                                        // The history opens without an ad when none is ready.
                                        startActivity(new Intent(getActivity(), Pick4HistoricalActivity.class));
                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    // if admob fails to show ads, try to show facebook Ads instead of admob
                                    showInterstitialFacebookAds_canada(getActivity(), Pick4HistoricalActivity.class);
                                }

                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(getActivity(), Pick4HistoricalActivity.class));
                                }
                            });
                        }
                    }, 500);
                }else{
                    startActivity(new Intent(getActivity(), Pick4HistoricalActivity.class));
                }
                // After this break, onClick returns with either the screen started or an ad run
                // scheduled on the handler.
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the toolbar title again each time the fragment resumes, including on return from
        // any screen onClick opened. It uses the same string resource as onCreateView.
        getActivity().setTitle(getResources().getString(R.string.app_name)); //show the parent activity label in toolbar
    }

    /**
     * Fallback interstitial from Facebook Audience Network, reached only from AdMob's
     * onAdFailedToLoad. Each call replaces interstitialAdFacebook_canada with a new instance. In
     * this path the target activity opens from onInterstitialDismissed, or from onError when the ad
     * fails, with activityFrom as the Intent context.
     */
    private void showInterstitialFacebookAds_canada(Activity activityFrom, final Class activityTo) {

        // Instantiate an InterstitialAd object.
        interstitialAdFacebook_canada = new InterstitialAd(getActivity(), getString(R.string.fb_ad_interstitial_id));

        // Set listeners for the Interstitial Ad
        interstitialAdFacebook_canada.setAdListener(new InterstitialAdListener() {
            // Display events need no action here; navigation waits for dismissal or an error.
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // start the actvitity
                startActivity(new Intent(activityFrom,activityTo));
            }

            // This ends the chain: AdMob failed, then Facebook failed, and the target opens with
            // no ad shown at all.
            @Override
            public void onError(Ad ad, AdError adError) {
                startActivity(new Intent(activityFrom, activityTo));
            }

            // Shows the ad as soon as it arrives. It reads the field, which this method assigned
            // just before it set the listener.
            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                interstitialAdFacebook_canada.show();
            }

            // Click and impression events are not acted on.
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // loadAd returns before the ad is fetched; the outcome arrives through the listener above.
        interstitialAdFacebook_canada.loadAd();

        // Checked right after loadAd: only an ad that already reports loaded is shown here.
        if (interstitialAdFacebook_canada != null && interstitialAdFacebook_canada.isAdLoaded()) {
            // An invalidated ad is not shown. The method returns and leaves any navigation to the
            // listener's callbacks.
            if (interstitialAdFacebook_canada.isAdInvalidated()) {
                return ;
            } else {
                interstitialAdFacebook_canada.show();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every host must implement OnFragmentInteractionListener; otherwise attaching throws a
        // RuntimeException that names the context.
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
        // requestQueue is null when no view was ever created, because only callAPI_canada assigns
        // it and only onCreateView calls that method.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, onButtonPressed skips the host. onAttach sets the field again if the
        // fragment is attached once more.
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
         * The host receives whatever Uri is passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
