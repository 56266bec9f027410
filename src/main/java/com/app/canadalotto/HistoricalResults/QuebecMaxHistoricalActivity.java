/*
 * Shows past Quebec Max draws, fetched as a JSON array from a remote endpoint, in a scrolling list
 * of cards, with an AdMob banner. onCreate starts the request through callAPI_canada and then sets
 * up the RecyclerView. When the response arrives, onResponse turns each array element into a
 * QuebecMax, collects them in QuebecMaxHistoriques and attaches a new RVAdapter over that list. A
 * loading dialog from Message stays open from the request until success, a parse failure or a
 * network error closes it. The request is tagged with the activity so onDestroy can cancel it and
 * stop its queue.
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
import com.app.canadalotto.ModelesCanada.QuebecMax;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QuebecMaxHistoricalActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    /**
     * Filled by onResponse and passed by reference to RVAdapter, so the activity and the adapter
     * read one list object.
     */
    List<QuebecMax> QuebecMaxHistoriques;
    RVAdapter rva;

    /**
     * Reassigned to a new instance for every JSON element, so each list entry is a distinct object
     * even though this field ends up pointing at the last one.
     */
    private QuebecMax quebecMax;

    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllQuebec_max.php";
    /**
     * Assigned in callAPI_canada, which onCreate calls, so it is set by the time onDestroy uses
     * it.
     */
    private RequestQueue requestQueue;

    private LinearLayout adContainer;

    AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_max_historical);

        setTitle("Quebec Max - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        QuebecMaxHistoriques = new ArrayList<>();

        // This runs before recyclerView is looked up. That is safe because Volley posts the
        // response to the main thread, where it can run only after onCreate has returned.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = findViewById(R.id.adViewLayout);
        mAdView = findViewById(R.id.adView);
        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    private void showBannerAdMob_canada(){

        mAdView.setVisibility(View.VISIBLE);

        // Load an ad into the AdMob banner view.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });

        mAdView.loadAd(adRequest);

    }

    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        // The hidden AdMob view stays in the layout while the Facebook banner is appended to
        // adContainer.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id= item.getItemId();
        // The up arrow enabled in onCreate arrives with this id and just closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds one card per draw, reading the list by position. It keeps no copy, so later changes to
     * the list show only after the adapter is notified or replaced.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder>{

        List<QuebecMax> QuebecMaxHistoriqueList;

        RVAdapter(List<QuebecMax> quebecMaxHistoriqueList){
            this.QuebecMaxHistoriqueList = quebecMaxHistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.quebec_max_cardview_item, viewGroup, false);
            return new AdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {

            // The date comes first, then n1 to n8 as the strings taken from the JSON. Position 0
            // is the first element of the response array, so the server's order is the display
            // order.
            adapterViewHolder.txtTirageDu.setText(QuebecMaxHistoriqueList.get(i).getTirage_du());
            adapterViewHolder.txtN1.setText(QuebecMaxHistoriqueList.get(i).getN1());
            adapterViewHolder.txtN2.setText(QuebecMaxHistoriqueList.get(i).getN2());
            adapterViewHolder.txtN3.setText(QuebecMaxHistoriqueList.get(i).getN3());
            adapterViewHolder.txtN4.setText(QuebecMaxHistoriqueList.get(i).getN4());
            adapterViewHolder.txtN5.setText(QuebecMaxHistoriqueList.get(i).getN5());
            adapterViewHolder.txtN6.setText(QuebecMaxHistoriqueList.get(i).getN6());
            adapterViewHolder.txtN7.setText(QuebecMaxHistoriqueList.get(i).getN7());
            adapterViewHolder.txtN8.setText(QuebecMaxHistoriqueList.get(i).getN8());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Zero when the server returned an empty array. Before any response, no adapter is
            // attached at all.
            return QuebecMaxHistoriqueList.size();
        }



        public class AdapterViewHolder extends RecyclerView.ViewHolder {

            CardView cv;
            TextView txtTirageDu;
            TextView txtN1, txtN2, txtN3, txtN4, txtN5, txtN6, txtN7, txtN8;


            /**
             * Looks up the date view and the eight number views once per inflated card, so later
             * binds reuse them instead of searching the view tree.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_canada_n5);
                txtN6 = (TextView) itemView.findViewById(R.id.txt_canada_n6);
                txtN7 = (TextView) itemView.findViewById(R.id.txt_canada_n7);
                txtN8 = (TextView) itemView.findViewById(R.id.txt_canada_n8);



            }
        }
    }

    private void callAPI_canada(){

        // The dialog stays up until one of the three closeDialog calls below: success, an
        // exception inside onResponse, or a Volley error.
        Message.showLoadingDialog("Loading, Please wait...",QuebecMaxHistoricalActivity.this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {

                    // Emptied first so that a second delivery replaces the rows instead of
                    // appending duplicates.
                    QuebecMaxHistoriques.clear();

                    for (int i=0; i<response.length(); i++){

                        quebecMax = new QuebecMax();

                        // getString throws JSONException when a key is absent, and the catch below
                        // then ends the loop. If, say, element 3 lacks "n8", elements 0 to 2 sit
                        // in the list but no adapter is attached, so nothing is shown.
                        quebecMax.setN1(response.getJSONObject(i).getString("n1"));
                        quebecMax.setN2(response.getJSONObject(i).getString("n2"));
                        quebecMax.setN3(response.getJSONObject(i).getString("n3"));
                        quebecMax.setN4(response.getJSONObject(i).getString("n4"));
                        quebecMax.setN5(response.getJSONObject(i).getString("n5"));
                        quebecMax.setN6(response.getJSONObject(i).getString("n6"));
                        quebecMax.setN7(response.getJSONObject(i).getString("n7"));
                        quebecMax.setN8(response.getJSONObject(i).getString("n8"));
                        quebecMax.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        QuebecMaxHistoriques.add(quebecMax);
                    }
                    // A fresh adapter is attached on every successful response rather than
                    // notifying an existing one.
                    rva = new RVAdapter(QuebecMaxHistoriques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();

                }catch (Exception e){
                    Message.closeDialog();
                    Message.showErrorDialog(e.getMessage(),QuebecMaxHistoricalActivity.this);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on network or HTTP failures, and also when the body cannot be parsed as
                // a JSON array, which Volley reports here instead of calling onResponse.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(),QuebecMaxHistoricalActivity.this);
            }
        });

        // Each call builds its own queue with its own worker threads, which onDestroy stops.
        requestQueue = Volley.newRequestQueue(QuebecMaxHistoricalActivity.this);
        // This tag is what lets onDestroy's cancelAll(this) find the request.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);

    }
}
