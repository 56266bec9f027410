/*
 * Fetches every past Triplex draw as a JSON array and shows them as cards, each with the draw date
 * and five numbers. The request is queued from onCreate behind a loading dialog. Its response
 * listener rebuilds the shared QuebecTriplexHistoriques list and attaches a fresh RVAdapter over
 * it. Either listener closes the dialog, and a failure shows an error dialog instead. The activity
 * tags the request with itself so that onDestroy can cancel it and stop the queue.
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
import com.app.canadalotto.ModelesCanada.QuebecTriplex;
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

public class QuebecTriplexHistoricalActivity extends AppCompatActivity {

    AdView mAdView;

    /**
     * Each element must be an object with keys n1 to n5 and tirage_du. A body that is not a
     * top-level array goes to the error listener.
     */
    private String API_URL_Canada = "http://lottoapi.example/loto_canada_api_V2/Api/getAllQuebec_triplex";
    /**
     * Created per call in callAPI_canada and kept so onDestroy can reach it.
     */
    private RequestQueue requestQueue;
    private QuebecTriplex quebecTriplex;
    /**
     * Shared by reference with the adapter, which renders whatever this list holds at bind time.
     */
    List<QuebecTriplex> QuebecTriplexHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;

    private LinearLayout adContainer;


    /**
     * The request is started before recyclerView is assigned. Volley's callbacks run later on the
     * main thread, after onCreate returns, so recyclerView is set by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_triplex_historical);
        setTitle("Triplex - Past Drawings");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        QuebecTriplexHistoriques = new ArrayList<>();
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Item changes never resize the RecyclerView itself, which lets it skip its own relayout.
        recyclerView.setHasFixedSize(true);

        final LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);


        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        //Ads
        showBannerAdMob_canada();

    }

    /**
     * Cancelled requests get no callback from Volley, so neither listener touches the finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    /**
     * Makes the layout's AdMob view visible, initialises the ad library with the
     * banner_admob_id_canada resource and loads one banner request.
     */
    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(this, getResources().getString(R.string. banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });

        mAdView.loadAd(adRequest);
    }


    /**
     * Replaces the AdMob view with a 90 dp Facebook banner added to adContainer.
     */
    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * Only the home item ends the screen. Other ids are left to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish(); // close this activity and return to the previous activity (if there is any)
        return true;
    }

    /**
     * Every path out of this request closes the loading dialog: a parsed response, a parse
     * exception or a Volley error.
     */
    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...", this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {

                        try {

                            // Clearing first stops a repeated delivery from doubling the draws.
                            QuebecTriplexHistoriques.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                quebecTriplex = new QuebecTriplex();

                                // A missing key or a non-object element throws JSONException here,
                                // which skips the remaining elements and goes to the catch.
                                quebecTriplex.setN1(jsonArray.getJSONObject(i).getString("n1"));
                                quebecTriplex.setN2(jsonArray.getJSONObject(i).getString("n2"));
                                quebecTriplex.setN3(jsonArray.getJSONObject(i).getString("n3"));
                                quebecTriplex.setN4(jsonArray.getJSONObject(i).getString("n4"));
                                quebecTriplex.setN5(jsonArray.getJSONObject(i).getString("n5"));
                                quebecTriplex.setTirage_du(jsonArray.getJSONObject(i).getString("tirage_du"));

                                QuebecTriplexHistoriques.add(quebecTriplex);

                            }

                            // The adapter is set only once the whole array has parsed, so a
                            // failure leaves the list empty on screen.
                            rva = new RVAdapter(QuebecTriplexHistoriques);
                            recyclerView.setAdapter(rva);

                            Message.closeDialog();
                        } catch (Exception e) {
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(), QuebecTriplexHistoricalActivity.this);
                        }

                    }
                },
                new Response.ErrorListener() {
                    // Covers failed connections, non-2xx responses and bodies that are not JSON
                    // arrays.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), QuebecTriplexHistoricalActivity.this);
                    }
                });

        requestQueue = Volley.newRequestQueue(this);
        // cancelAll(this) in onDestroy finds the request through this tag.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);

    }


    /**
     * Row i on screen shows element i of the given list, so the cards keep the order the endpoint
     * returned.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {

        List<QuebecTriplex> QuebecTriplexHistoriqueList;

        RVAdapter(List<QuebecTriplex> quebecTriplexHistoriqueList) {
            this.QuebecTriplexHistoriqueList = quebecTriplexHistoriqueList;
        }


        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the view itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.quebec_triplex_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        /**
         * Sets the date and all five numbers on every bind, so reused cards carry nothing over.
         */
        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int i) {
            holder.txtTirageDu.setText(QuebecTriplexHistoriqueList.get(i).getTirage_du());

            holder.txtN1.setText(QuebecTriplexHistoriqueList.get(i).getN1());
            holder.txtN2.setText(QuebecTriplexHistoriqueList.get(i).getN2());
            holder.txtN3.setText(QuebecTriplexHistoriqueList.get(i).getN3());
            holder.txtN4.setText(QuebecTriplexHistoriqueList.get(i).getN4());
            holder.txtN5.setText(QuebecTriplexHistoriqueList.get(i).getN5());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return QuebecTriplexHistoriqueList.size();
        }

        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1, txtN2, txtN3, txtN4, txtN5;


            /**
             * The card layout must provide txt_tirage_du and txt_canada_n1 to txt_canada_n5, or
             * binding fails on a null view.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_canada_n5);

            }
        }


    }//end class RVAdapter

}//end class
