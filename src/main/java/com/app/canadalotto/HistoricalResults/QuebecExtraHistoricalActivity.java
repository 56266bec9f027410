/*
 * Fetches a list of past draws from a web endpoint and shows each one as a card with a draw date
 * and a single number, with a banner ad in the footer. onCreate starts a Volley request for a JSON
 * array and then wires the RecyclerView. The response listener later fills the shared list, builds
 * an RVAdapter over it and attaches it. A loading dialog is shown before the request and closed on
 * every success and failure path. onDestroy cancels the tagged request and stops the queue that
 * callAPI_canada created.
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
import com.app.canadalotto.ModelesCanada.QuebecExtra;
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

public class QuebecExtraHistoricalActivity extends AppCompatActivity {
    /*
     * Var of Main Layout
     * = = = = = = = = = = =
     * */
    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * Endpoint expected to return a JSON array whose elements each carry "n1" and "tirage_du"
     * string fields.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllQuebec_Extra";
    private RequestQueue rq;
    /**
     * Filled by the response listener and handed to RVAdapter by reference, so the adapter reads
     * this same list, not a copy.
     */
    List<QuebecExtra> QuebecExtraHistoriques;
    /**
     * Scratch reference that gets a fresh object for each array element and holds the last parsed
     * row afterwards.
     */
    private QuebecExtra quebecExtra;
    /*
     * Var of Footer Layout
     * = = = = = = = = = = =
     * */
    private LinearLayout adContainer;
    com.google.android.gms.ads.AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_extra_historical);
        setTitle("Extra - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        QuebecExtraHistoriques = new ArrayList<QuebecExtra>();
        // The request can start before recyclerView is assigned because Volley delivers the
        // response on the main thread, so the listener cannot run until onCreate has returned.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Tells RecyclerView that its own size does not change with the number of rows the adapter
        // has.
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
        // Initializes the Mobile Ads SDK with the id from resources before the banner's first
        // load.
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
        // Alternative footer: it hides the AdMob view, then appends a Facebook banner to
        // adContainer and loads it.
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen. Other items fall through to the default handling.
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
                    // Clearing first keeps a second delivery from appending duplicates to the rows
                    // already held.
                    QuebecExtraHistoriques.clear();
                    for (int i = 0; i < response.length(); i++) {
                        // getString throws JSONException when a key is missing, which jumps to the
                        // catch block. Rows parsed before that point stay in the list, but no
                        // adapter is set from this response.
                        quebecExtra = new QuebecExtra();

                        quebecExtra.setN1(response.getJSONObject(i).getString("n1"));
                        quebecExtra.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        QuebecExtraHistoriques.add(quebecExtra);
                    }

                    // Example: a two-element array yields two entries, so getItemCount returns 2
                    // and position 1 binds the second element's fields. An empty array yields an
                    // adapter with no rows.
                    rva = new RVAdapter(QuebecExtraHistoriques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    Message.showErrorDialog(ex.getMessage(), QuebecExtraHistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures arrive here instead of onResponse. The loading dialog
                // is closed the same way as on a parse failure.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), QuebecExtraHistoricalActivity.this);
            }
        });
        // A new queue is created for each call and onDestroy stops it. The tag lets
        // cancelAll(this) find this request.
        rq = Volley.newRequestQueue(this);
        request.setTag(this);
        rq.add(request);
    }

    /**
     * Binds each entry of the given list, by position, to an inflated card.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<QuebecExtra> QuebecExtraHistoriqueList;
        RVAdapter(List<QuebecExtra> quebecExtraHistoriqueList) {
            this.QuebecExtraHistoriqueList = quebecExtraHistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the returned view itself. The parent
            // is still passed so the item's layout params resolve against it.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quebec_extra_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {
            // Position i indexes the shared list directly, so it must be below getItemCount.
            adapterViewHolder.txtTirageDu.setText(QuebecExtraHistoriqueList.get(i).getTirage_du());
            adapterViewHolder.txtN1.setText(QuebecExtraHistoriqueList.get(i).getN1());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Only delegates to the base class.
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return QuebecExtraHistoriqueList.size();
        }

        /**
         * Finds the card's views once, when the card is inflated, so each bind reuses them instead
         * of searching again.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu, txtN1;

            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
            }
        }
    }
}
