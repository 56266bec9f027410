/*
 * Retrieves past draws for a three-number game from a web endpoint and shows each as a card with
 * the draw date and numbers n1, n2 and n3, with a banner ad in the footer. onCreate sends a Volley
 * request for a JSON array before configuring the RecyclerView. The response listener refills the
 * shared list, creates an RVAdapter over it and attaches it. A loading dialog covers the request
 * and is closed on success, on a parse failure and on a network error. onDestroy cancels the
 * tagged request and stops the queue built by callAPI_canada.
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
import com.app.canadalotto.ModelesCanada.QuebecLaQuotidienne3;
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

public class QuebecLaQuotidienne3HistoricalActivity extends AppCompatActivity {
    /*
     * Var of Main Layout
     * = = = = = = = = = = =
     * */
    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * The endpoint must return a JSON array in which every object has "n1", "n2", "n3" and
     * "tirage_du" readable as strings.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllQuebec_le_Quotidienne_3";
    private RequestQueue rq;
    /**
     * The listener fills this list and RVAdapter holds the same reference, so both see the same
     * entries.
     */
    List<QuebecLaQuotidienne3> QuebecLaQuotidienne3Historiques;
    /**
     * Working reference given a new object per element, left pointing at the last row parsed.
     */
    private QuebecLaQuotidienne3 quebecLaQuotidienne3;
    /*
     * Var of Footer Layout
     * = = = = = = = = = = =
     * */
    private LinearLayout adContainer;
    com.google.android.gms.ads.AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_la_quotidienne3_historical);
        setTitle("la Quotidienne 3 - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        QuebecLaQuotidienne3Historiques = new ArrayList<QuebecLaQuotidienne3>();
        // Starting the request ahead of the view setup works because Volley posts the listener to
        // the main thread, and it cannot run until onCreate has finished.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // The RecyclerView's dimensions are declared independent of how many rows the adapter
        // supplies.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        /*Show Footer*/
        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (com.google.android.gms.ads.AdView) findViewById(R.id.adView);
        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        rq.cancelAll(this);
        rq.stop();
    }

    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        // Prepares the Mobile Ads SDK with the resource id before the banner requests an ad.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
        mAdView.loadAd(adRequest);
    }

    private void showBannerFacebookAds() {
        // Replaces the AdMob footer: it hides that view, adds a Facebook banner to adContainer and
        // loads it.
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow turned on in onCreate is delivered as android.R.id.home and ends the
            // activity. Other items use the default behaviour.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // The list is emptied before parsing so that a second delivery does not append
                    // to the existing rows.
                    QuebecLaQuotidienne3Historiques.clear();
                    for (int i = 0; i < response.length(); i++) {
                        // All four keys are read before add, so an element missing any one of them
                        // throws JSONException and is never added. Earlier rows stay in the list,
                        // but the catch block skips setAdapter for this response.
                        quebecLaQuotidienne3 = new QuebecLaQuotidienne3();

                        quebecLaQuotidienne3.setN1(response.getJSONObject(i).getString("n1"));
                        quebecLaQuotidienne3.setN2(response.getJSONObject(i).getString("n2"));
                        quebecLaQuotidienne3.setN3(response.getJSONObject(i).getString("n3"));
                        quebecLaQuotidienne3.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        QuebecLaQuotidienne3Historiques.add(quebecLaQuotidienne3);
                    }

                    // Example: a one-element array gives one entry, getItemCount returns 1, and
                    // position 0 fills the date and all three number fields from that element. An
                    // empty array gives an adapter with no rows.
                    rva = new RVAdapter(QuebecLaQuotidienne3Historiques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    Message.showErrorDialog(ex.getMessage(), QuebecLaQuotidienne3HistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures come here instead of onResponse. The loading dialog is
                // closed as in the parse-failure path.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), QuebecLaQuotidienne3HistoricalActivity.this);
            }
        });
        // A fresh queue is made for each call and stopped in onDestroy. The tag on the request
        // lets cancelAll(this) remove it.
        rq = Volley.newRequestQueue(this);
        request.setTag(this);
        rq.add(request);
    }

    /**
     * Fills one inflated card per list entry with that draw's date and its three numbers.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<QuebecLaQuotidienne3> QuebecLaQuotidienne3HistoriqueList;
        RVAdapter(List<QuebecLaQuotidienne3> quebecLaQuotidienne3HistoriqueList) {
            this.QuebecLaQuotidienne3HistoriqueList = quebecLaQuotidienne3HistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false since RecyclerView attaches the view. The parent is given so
            // the card's layout params apply.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quebec_laquotidienne3_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {
            // Every field of the card is set on each bind, so a recycled card keeps no text from
            // its previous row. i indexes the shared list and must be below getItemCount.
            adapterViewHolder.txtTirageDu.setText(QuebecLaQuotidienne3HistoriqueList.get(i).getTirage_du());
            adapterViewHolder.txtN1.setText(QuebecLaQuotidienne3HistoriqueList.get(i).getN1());
            adapterViewHolder.txtN2.setText(QuebecLaQuotidienne3HistoriqueList.get(i).getN2());
            adapterViewHolder.txtN3.setText(QuebecLaQuotidienne3HistoriqueList.get(i).getN3());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Calls the base class and adds no behaviour of its own.
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list's current size, so it reflects whatever the listener put in
            // that list.
            return QuebecLaQuotidienne3HistoriqueList.size();
        }

        /**
         * Caches the date view and the three number views when the card is inflated, so binding
         * does not search the layout again.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu, txtN1, txtN2, txtN3;

            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_canada_n3);
            }
        }
    }
}
