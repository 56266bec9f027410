/*
 * Fetches the past Encore evening drawings as a JSON array with Volley and lists them in a
 * RecyclerView, one card per drawing, under an AdMob banner. onCreate starts the request, then
 * sets up the list and the banner. The response callback fills the shared list and attaches an
 * RVAdapter that reads it by position. onDestroy cancels the tagged request and stops the queue
 * that callAPI_canada created.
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
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.app.canadalotto.ModelesCanada.OntarionEncore;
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

public class EncoreHistoricalActivity extends AppCompatActivity {

    /**
     * Shared by the response callback and the adapter; the adapter keeps this same reference, so
     * each response clears and refills it rather than replacing it.
     */
    List<OntarionEncore> OntarionEncoreHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;
    private String API_URL_Canada = "http://results.example/loto_canada_api_V2/Api/getAllOntario_Encore_Evening";
    private RequestQueue requestQueue;
    /**
     * Reassigned to a fresh object on every loop pass; only the list keeps the parsed entries.
     */
    private OntarionEncore ontarionEncore;
    private LinearLayout adContainer;

    AdView mAdView; //AdMob

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encore_historical);
        setTitle("Encore - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        OntarionEncoreHistoriques = new ArrayList<OntarionEncore>();

        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Lets RecyclerView skip re-measuring itself when the adapter's content changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);

        mAdView = (AdView) findViewById(R.id.adView);
        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        // Relies on requestQueue having been created by the callAPI_canada call in onCreate.
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Ad load failures are ignored.
            }
        });
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }


    /**
     * Alternative banner path: hides the AdMob view and adds a 90dp-tall Facebook banner, built in
     * code, into adContainer.
     */
    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    private void callAPI_canada() {
        // The dialog stays open until one of three paths closes it: successful parse, a parse
        // exception, or a network error.
        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray response) {
                try {

                    // Clearing first means a repeated delivery replaces the rows instead of
                    // appending duplicates.
                    OntarionEncoreHistoriques.clear();
                    // Each element must be an object with string fields "n1" and "tirage_du";
                    // three elements give three cards and an empty array gives zero. A missing key
                    // makes getString throw, jumping to the catch with the list possibly half
                    // filled and no adapter set.
                    for (int i = 0; i < response.length(); i++) {
                        ontarionEncore = new OntarionEncore();
                        ontarionEncore.setN1(response.getJSONObject(i).getString("n1"));
                        ontarionEncore.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                        OntarionEncoreHistoriques.add(ontarionEncore);
                    }
                    // A new adapter is built per response, wrapping the same list object.
                    rva = new RVAdapter(OntarionEncoreHistoriques);
                    recyclerView.setAdapter(rva);
                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    Message.showErrorDialog(ex.getMessage(), EncoreHistoricalActivity.this);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), EncoreHistoricalActivity.this);
            }
        });

        // A fresh queue per call; it is the one onDestroy later cancels and stops.
        requestQueue = Volley.newRequestQueue(this);
        // The tag is what lets cancelAll(this) in onDestroy match this request.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Adapter over the drawing list: each position inflates a card and shows its date text and its
     * n1 text.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {

        List<OntarionEncore> OntarionEncoreHistoriqueList;

        RVAdapter(List<OntarionEncore> OntarionEncoreHistoriques) {
            this.OntarionEncoreHistoriqueList = OntarionEncoreHistoriques;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ontario_encore_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder avh, int i) {
            // Position i indexes straight into the shared list, so rows appear in the JSON array's
            // order.
            avh.txtTirageDu.setText(OntarionEncoreHistoriqueList.get(i).getTirage_du());
            avh.txtN1.setText(OntarionEncoreHistoriqueList.get(i).getN1());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return OntarionEncoreHistoriqueList.size();
        }

        /**
         * Keeps the three views found once at inflation so binding does not search the card's view
         * tree again.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;

            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
            }
        }
    }
}
