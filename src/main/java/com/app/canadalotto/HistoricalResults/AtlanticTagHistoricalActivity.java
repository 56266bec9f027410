/*
 * Shows past TAG drawings as a scrolling list of cards, each with one n1 value and its tirage_du
 * value, plus an AdMob banner. onCreate shows a loading dialog and queues a Volley GET for a JSON
 * array. The reply, delivered on the main thread, replaces the list contents, and a fresh
 * RVAdapter is set. Parse and network failures close the dialog and show an error dialog. The
 * request is tagged with the activity so onDestroy can cancel it before stopping the queue.
 */
package com.app.canadalotto.HistoricalResults;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.app.canadalotto.ModelesCanada.AtlanticTag;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AtlanticTagHistoricalActivity extends AppCompatActivity {

    AdView mAdView;

    private AtlanticTag atlanticTag;

    /**
     * Must return a JSON array of objects with n1 and tirage_du keys; anything else ends in an
     * error dialog.
     */
    private String API_URL_Canada = "http://api.example/loto_canada_api_V2/Api/getAllAtlantic_TAG";
    private RequestQueue requestQueue;

    /**
     * Shared with the adapter by reference; onResponse clears and refills it.
     */
    List<AtlanticTag> AtlanticTagHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;

    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlantic_tag_historical);

        //title change name of your window in action bar...
        setTitle("TAG - Past Drawings");
        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        // Enable the Up button
        ab.setDisplayHomeAsUpEnabled(true);

        // Envoyer la requete
        AtlanticTagHistoriques = new ArrayList<>();
        // Runs before recyclerView is assigned. Volley posts the reply to the main thread, which
        // handles it only after onCreate returns.
        callAPI_canada();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        showBannerAdMob_canada();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        // cancelAll(this) matches the tag set in callAPI_canada, so a late reply runs neither
        // listener before the queue's threads end.
        requestQueue.stop();
    }

    /**
     * Shows the AdMob view and loads a default banner request. The empty failure listener leaves
     * the view blank if loading fails.
     */
    private void showBannerAdMob_canada() {

        mAdView.setVisibility(View.VISIBLE);

        MobileAds.initialize(this,
                getResources().getString(R.string.banner_admob_id_canada));

        //Generate a builder using the AdRequest.Builder class
        AdRequest adRequest = new AdRequest.Builder()
                .build();


        // Ad listener implements of the Ad Listener class.
        mAdView.setAdListener(new AdListener() {
            // If an Ad fails to load
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        // To Load a banner Admob
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the AdMob view and adds a Facebook banner 90 dp tall to adContainer. Each call adds
     * one more banner.
     */
    private void showBannerFacebookAds()
    {
        mAdView.setVisibility(View.GONE);

        // Create a Facebook banner
        com.facebook.ads.AdView fb_adView = new com.facebook.ads.AdView(this,
                getString(R.string.fb_ad_banner_id),
                AdSize.BANNER_HEIGHT_90);

        // Add the fb_adView to the container layout
        adContainer.addView(fb_adView);

        // Request an ad
        fb_adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Up arrow: finish returns to the calling screen, and true marks the press as handled.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void callAPI_canada() {
        // progress dialog
        Message.showLoadingDialog("Loading, Please wait...", AtlanticTagHistoricalActivity.this);
        // request the json
        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // A missing n1 or tirage_du key throws from getString and jumps to the
                        // catch. That leaves a partly refilled list and no new adapter.
                        try {
                            // delete lisr before adding element
                            AtlanticTagHistoriques.clear();
                            // traverse the json
                            for (int k = 0; k < response.length(); k++) {

                                atlanticTag = new AtlanticTag();

                                // getString coerces numbers, so an n1 of 12 is stored as "12".
                                atlanticTag.setN1(response.getJSONObject(k).getString("n1"));

                                atlanticTag.setTirage_du(response.getJSONObject(k).getString("tirage_du"));




                                AtlanticTagHistoriques.add(atlanticTag);
                            }


                            // add data to the list adapter
                            rva = new RVAdapter(AtlanticTagHistoriques);
                            // An empty array still sets an adapter, giving an empty list, and
                            // closes the dialog.
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();
                        } catch (Exception e) {
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(), AtlanticTagHistoricalActivity.this);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message.closeDialog();
                        // Covers network failures, HTTP error statuses and replies that are not a
                        // JSON array; the list is left as it was.
                        Message.showErrorDialog(error.getMessage(), AtlanticTagHistoricalActivity.this);
                    }
                }
        );
        // run request
        requestQueue = Volley.newRequestQueue(AtlanticTagHistoricalActivity.this);
        // Tagging with the activity lets onDestroy cancel exactly this screen's request.
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Binds each AtlanticTag to an atlantic_tag_cardview_item card, reading the activity's list
     * directly.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {

        List<AtlanticTag> AtlanticTagHistoriqueList;

        // a class from holding the information about
        // individual card
        public class AdapterViewHolder extends RecyclerView.ViewHolder {

            CardView cv;
            TextView txtTirageDu;

            TextView txtN1;

            /**
             * Views are looked up once per inflated card and reused whenever RecyclerView rebinds
             * the holder to another position.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);

                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);

                // canada
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);

            }
        }


        /**
         * Keeps the caller's list itself, not a copy, so later changes to it show up in
         * getItemCount.
         */
        RVAdapter(List<AtlanticTag> AtlanticTagHistoriques){
            this.AtlanticTagHistoriqueList = AtlanticTagHistoriques;
        }



        @Override
        public RVAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot false the RecyclerView adds the card itself, while the parent
            // still supplies the layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.atlantic_tag_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        /**
         * Both text views are rewritten on each bind, so a recycled holder never keeps the
         * previous row's values.
         */
        @Override
        public void onBindViewHolder(RVAdapter.AdapterViewHolder holder, int position) {



            holder.txtTirageDu.setText(AtlanticTagHistoriqueList.get(position).getTirage_du());


            // canada
            holder.txtN1.setText(AtlanticTagHistoriqueList.get(position).getN1());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return AtlanticTagHistoriqueList.size();
        }
    }
}
