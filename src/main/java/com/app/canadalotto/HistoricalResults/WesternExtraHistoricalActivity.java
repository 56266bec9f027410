/*
 * Shows a scrolling list of past Extra draws, one value per draw plus its date, fetched from a
 * remote JSON endpoint, with a banner ad. onCreate shows a loading dialog, queues a single Volley
 * request and sets up the RecyclerView. The response listener builds one WesternExtra per JSON
 * object into WesternExtraHistoriques and installs a new RVAdapter over that list. Both listeners
 * close the dialog. onDestroy cancels the request by its activity tag and stops the queue.
 */
package com.app.canadalotto.HistoricalResults;

import android.os.Bundle;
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
import com.app.canadalotto.ModelesCanada.WesternExtra;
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

public class WesternExtraHistoricalActivity extends AppCompatActivity {
    /**
     * Endpoint returning a JSON array whose objects are read only for the keys n1 and tirage_du.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllWestern_EXTRA";
    private RequestQueue queue;

    /**
     * Reassigned for each array element in onResponse; the new object is the one appended to the
     * list.
     */
    private WesternExtra westernExtra;
    /**
     * Filled only by onResponse and handed to the adapter by reference.
     */
    List<WesternExtra> WesternExtraHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;
    //ad banner
    AdView mAdView;
    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_western_extra_historical);

        setTitle("Extra - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        WesternExtraHistoriques = new ArrayList<>();
        // Queued before recyclerView is assigned. Volley posts the response to the main thread, so
        // it cannot arrive before onCreate finishes.
        callAPI_canada();

        recyclerView = findViewById(R.id.rv);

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
        queue.cancelAll(this);
        queue.stop();
    }

    /**
     * Shows the Mobile Ads banner after initializing the SDK with the app id resource; failed
     * loads hit an empty callback and are ignored.
     */
    private void showBannerAdMob_canada(){
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {

            }
        });
        // Request the ad and listen for ad events
        mAdView.loadAd(adRequest);
    }
    /**
     * Swaps the Mobile Ads view for a com.facebook.ads banner added into adContainer, then
     * requests it.
     */
    private void showBannerFacebookAds(){
        mAdView.setVisibility(View.GONE);

        //Set the Facebook Ad size here
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);

        adContainer.addView(adView);
        //Requesting the adView
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loading dialog first, then one GET for the full history. Every path through the listeners
     * closes the dialog before anything else happens.
     */
    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...", this);

        // Creating a request
        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Cleared before refilling so a repeated delivery replaces the rows instead of
                    // adding to them.
                    WesternExtraHistoriques.clear();

                    // A missing n1 or tirage_du key throws and skips the adapter setup below,
                    // leaving the screen empty with an error dialog. An empty array gives zero
                    // rows.
                    for (int i = 0; i < response.length(); i++) {
                        westernExtra = new WesternExtra();
                        westernExtra.setN1(response.getJSONObject(i).getString("n1"));
                        westernExtra.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                        WesternExtraHistoriques.add(westernExtra);
                    }
                    // A new adapter per response, sharing the list object filled in the loop.
                    rva = new RVAdapter(WesternExtraHistoriques);
                    recyclerView.setAdapter(rva);


                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    Message.showErrorDialog(ex.getMessage(), WesternExtraHistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();

                Message.showErrorDialog(error.getMessage(), WesternExtraHistoricalActivity.this);
            }
        });

        // Add the request to the RequestQueue.
        queue = Volley.newRequestQueue(this);
        // The tag lets cancelAll(this) in onDestroy drop this screen's request.
        request.setTag(this);
        queue.add(request);
    }

    // RecyclerView adapter
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<WesternExtra> WesternExtraHistoriqueList;

        RVAdapter(List<WesternExtra> WesternExtraHistoriques) {
            this.WesternExtraHistoriqueList = WesternExtraHistoriques;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each row uses the single-value Extra card layout, inflated without attaching so
            // RecyclerView can attach it.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.western_extra_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {
            // Copies the draw date and the one drawn value for position i as plain strings.
            adapterViewHolder.txtTirageDu.setText(WesternExtraHistoriqueList.get(i).getTirage_du());
            adapterViewHolder.txtN1.setText(WesternExtraHistoriqueList.get(i).getN1());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Row count is the shared list's size.
            return WesternExtraHistoriqueList.size();
        }

        /**
         * Caches the row's two text views so binding only calls setText.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;


            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = itemView.findViewById(R.id.txt_canada_n1);
            }
        }
    }
}
