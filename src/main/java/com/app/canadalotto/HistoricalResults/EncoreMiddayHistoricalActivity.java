/*
 * Loads the past Encore midday drawings from a JSON array endpoint with Volley and shows them as
 * cards in a RecyclerView, with an AdMob banner below. onCreate fires the request before
 * configuring the list and ad, and the Volley response callback rebuilds the shared list and
 * attaches an RVAdapter over it. Any failure, whether network or parsing, closes the loading
 * dialog and shows an error dialog instead. onDestroy cancels the request by its tag and stops its
 * queue.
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

public class EncoreMiddayHistoricalActivity extends AppCompatActivity {

    /**
     * One list object for the screen's lifetime: the callback empties and refills it, and the
     * adapter reads the very same reference.
     */
    List<OntarionEncore> OntarionEncoreMiddayHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;
    private String API_URL_Canada = "http://results.example/loto_canada_api_V2/Api/getAllOntario_Encore_Midday";
    private RequestQueue requestQueue;
    /**
     * Temporary holder, replaced by a new object on each parsing iteration; the list retains each
     * one.
     */
    private OntarionEncore ontarionEncoreMidday;

    private LinearLayout adContainer;
    AdView mAdView; //AdMob
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encore_midday_historical);
        setTitle("Encore (Midday) - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        OntarionEncoreMiddayHistoriques = new ArrayList<OntarionEncore>();


        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Tells RecyclerView its own size does not depend on the adapter's contents.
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
     * Other banner option: hides the AdMob view and inserts a code-built Facebook banner, 90dp
     * high, into adContainer.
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
        switch(id)
        {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    private void callAPI_canada() {
        // Closed again on each outcome: after the adapter is set, in the catch block, or in the
        // error listener.
        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray response) {
                try {

                    // Emptying the list first keeps a second delivery from doubling the rows.
                    OntarionEncoreMiddayHistoriques.clear();
                    // Every element needs string fields "n1" and "tirage_du"; for example five
                    // objects produce five cards, and an empty array yields an empty list. If a
                    // key is missing, getString throws and control moves to the catch, leaving the
                    // list partly filled and the adapter unset.
                    for (int i = 0; i < response.length(); i++) {
                        ontarionEncoreMidday = new OntarionEncore();
                        ontarionEncoreMidday.setN1(response.getJSONObject(i).getString("n1"));
                        ontarionEncoreMidday.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                        OntarionEncoreMiddayHistoriques.add(ontarionEncoreMidday);
                    }
                    // A fresh adapter per response, still backed by the same list object.
                    rva = new RVAdapter(OntarionEncoreMiddayHistoriques);
                    recyclerView.setAdapter(rva);
                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    Message.showErrorDialog(ex.getMessage(), EncoreMiddayHistoricalActivity.this);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), EncoreMiddayHistoricalActivity.this);
            }
        });

        // Each call makes its own queue; onDestroy stops this one.
        requestQueue = Volley.newRequestQueue(this);
        // Tagging with the activity is what cancelAll(this) in onDestroy matches on.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Binds the midday list to cards: one card per entry, showing its tirage_du text and its n1
     * text.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {

        List<OntarionEncore> OntarionEncoreMiddayHistoriqueList;

        RVAdapter(List<OntarionEncore> OntarionEncoreMiddayHistoriques) {
            this.OntarionEncoreMiddayHistoriqueList = OntarionEncoreMiddayHistoriques;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ontario_encore_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder avh, int i) {
            // Index i reads directly from the shared list, so card order follows the JSON array.
            avh.txtTirageDu.setText(OntarionEncoreMiddayHistoriqueList.get(i).getTirage_du());
            avh.txtN1.setText(OntarionEncoreMiddayHistoriqueList.get(i).getN1());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return OntarionEncoreMiddayHistoriqueList.size();
        }

        /**
         * Stores the card views found once at inflation so each rebind avoids repeated lookups.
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
