/*
 * Loads past draws for a single-number game from a web endpoint and lists them as cards showing
 * the draw date and the number, above a footer banner ad. onCreate issues a Volley request for a
 * JSON array, then sets up the RecyclerView. When the response arrives, the listener refills the
 * shared list, wraps it in an RVAdapter and attaches that adapter. A loading dialog brackets the
 * request and is closed on every outcome. onDestroy cancels the request by its tag and stops the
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.app.canadalotto.ModelesCanada.QuebecLaMini;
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

public class QuebecLaMiniHistoricalActivity extends AppCompatActivity {
    /*
     * Var of Main Layout
     * = = = = = = = = = = =
     * */
    RecyclerView recyclerView;
    RVAdapter rva;
    /**
     * The response must be a JSON array of objects, each with "n1" and "tirage_du" readable as
     * strings.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllQuebec_la_Mini";
    private RequestQueue rq;
    /**
     * Shared between the response listener and RVAdapter, which keeps this exact list instead of
     * copying it.
     */
    List<QuebecLaMini> QuebecLaMiniHistoriques;
    /**
     * Reassigned to a new object for each parsed element, so after parsing it refers to the final
     * row.
     */
    private QuebecLaMini quebecLaMini;
    /*
     * Var of Footer Layout
     * = = = = = = = = = = =
     * */
    private LinearLayout adContainer;
    com.google.android.gms.ads.AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_la_mini_historical);
        setTitle("La Mini - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        QuebecLaMiniHistoriques = new ArrayList<QuebecLaMini>();
        // Calling this before recyclerView is set is fine because Volley runs the listener on the
        // main thread, and that cannot happen before onCreate returns.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Declares that adapter changes never resize the RecyclerView itself.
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
        // The SDK is initialized with the resource id before the banner's first ad request.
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
        // Swaps footers: it hides the AdMob banner and adds a Facebook banner into adContainer,
        // then starts its load.
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home comes from the up arrow enabled in onCreate and finishes the
            // activity. Any other item goes to the superclass.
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
                    // Emptying the list first means a repeated delivery replaces the rows instead
                    // of doubling them.
                    QuebecLaMiniHistoriques.clear();
                    for (int i = 0; i < response.length(); i++) {
                        // A missing key makes getString throw JSONException and ends the loop in
                        // the catch block. Rows already added remain in the list, but this
                        // response sets no adapter.
                        quebecLaMini = new QuebecLaMini();

                        quebecLaMini.setN1(response.getJSONObject(i).getString("n1"));
                        quebecLaMini.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        QuebecLaMiniHistoriques.add(quebecLaMini);
                    }

                    // Example: three elements produce three entries, so getItemCount returns 3 and
                    // position 2 shows the third element. A zero-length array gives an adapter
                    // with no rows.
                    rva = new RVAdapter(QuebecLaMiniHistoriques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    Message.showErrorDialog(ex.getMessage(), QuebecLaMiniHistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached for network or HTTP errors rather than onResponse. The dialog is closed
                // here just as on a parse error.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), QuebecLaMiniHistoricalActivity.this);
            }
        });
        // Each call builds its own queue, which onDestroy later stops. The tag set on the request
        // is what cancelAll(this) matches.
        rq = Volley.newRequestQueue(this);
        request.setTag(this);
        rq.add(request);
    }

    /**
     * Maps each list position to one inflated card holding that entry's date and number.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<QuebecLaMini> QuebecLaMiniHistoriqueList;
        RVAdapter(List<QuebecLaMini> quebecLaMiniHistoriqueList) {
            this.QuebecLaMiniHistoriqueList = quebecLaMiniHistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Passing the parent with attachToRoot false lets layout params resolve while
            // RecyclerView itself adds the view.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quebec_la_mini_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {
            // i is used as a direct index into the shared list and must stay below getItemCount.
            adapterViewHolder.txtTirageDu.setText(QuebecLaMiniHistoriqueList.get(i).getTirage_du());
            adapterViewHolder.txtN1.setText(QuebecLaMiniHistoriqueList.get(i).getN1());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // Adds nothing beyond the base implementation.
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return QuebecLaMiniHistoriqueList.size();
        }

        /**
         * Resolves the card's views once when it is inflated, so rebinding a recycled card skips
         * the lookups.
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
