/*
 * Displays the full history of LottoMax draws from a web API as cards in a RecyclerView, with an
 * AdMob banner. onCreate queues a Volley JSON array request first and then prepares the list and
 * the ad. The response listener turns each element into a LottoMax holding eight numbers and a
 * draw date, and collects them in LottoMaxHistoriques. It then attaches a new RVAdapter over that
 * same list, whose holders show the date and the eight numbers. A loading dialog brackets the
 * request and is closed on every outcome; failures show their message in an error dialog.
 * onDestroy cancels the tagged request and stops the queue.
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
import com.app.canadalotto.ModelesCanada.LottoMax;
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

public class LottoMaxHistoricalActivity extends AppCompatActivity {

    private LinearLayout adContainer;
    AdView mAdView;

    RecyclerView recyclerView;
    private LottoMax lottoMax;
    /**
     * Shared by the response listener, which fills it, and the adapter, which reads it by
     * reference.
     */
    List<LottoMax> LottoMaxHistoriques;
    RVAdapter rva;
    /**
     * Expected to answer with a JSON array of draws; callAPI_canada is the only reader.
     */
    private String API_URL_Canada = "http://lotto-results.example/loto_canada_api_V2/Api/getAllLottoMax.php";
    /**
     * Not set until callAPI_canada runs, which onDestroy depends on when it cancels and stops the
     * queue.
     */
    private RequestQueue requestQueue;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_max_historical);
        setTitle("LottoMax - Past Drawings");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LottoMaxHistoriques= new ArrayList<LottoMax>();

        // Queued before the RecyclerView is found. Volley posts the result to the main thread,
        // which handles it only once onCreate has returned and recyclerView is set.
        callAPI_canada();

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // Item changes will not resize the RecyclerView itself, so it need not be remeasured when
        // the adapter updates.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer =(LinearLayout) findViewById(R.id.adViewLayout);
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
        // The Mobile Ads SDK is initialized with the resource id before the request below is built
        // and loaded.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }

    /**
     * Other banner option: hides mAdView and places a Facebook banner 90 dp tall in adContainer
     * before loading it.
     */
    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(LottoMaxHistoricalActivity.this,getString(R.string.fb_ad_banner_id),AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Matches the up arrow turned on in onCreate; selecting it finishes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the loading dialog, then builds a GET request for the JSON array. It then creates a
     * RequestQueue, tags the request and enqueues it; the success and error listeners each end the
     * dialog.
     */
    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...", LottoMaxHistoricalActivity.this);

        JsonArrayRequest jsArrayRequest = new JsonArrayRequest
                (API_URL_Canada, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Emptying the list first keeps a repeated delivery from doubling the
                            // rows.
                            LottoMaxHistoriques.clear();
                            for (int i=0;i<response.length();i++){
                                // One fresh LottoMax per array element, filled from keys n1 to n8
                                // and tirage_du. For example, a 4-element array gives 4 entries
                                // and getItemCount returns 4.
                                lottoMax = new LottoMax();
                                // A missing key makes getString throw a JSONException. The loop
                                // then stops, the catch block shows the message, and entries
                                // parsed so far stay in the list with no adapter set.
                                lottoMax.setN1(response.getJSONObject(i).getString("n1"));
                                lottoMax.setN2(response.getJSONObject(i).getString("n2"));
                                lottoMax.setN3(response.getJSONObject(i).getString("n3"));
                                lottoMax.setN4(response.getJSONObject(i).getString("n4"));
                                lottoMax.setN5(response.getJSONObject(i).getString("n5"));
                                lottoMax.setN6(response.getJSONObject(i).getString("n6"));
                                lottoMax.setN7(response.getJSONObject(i).getString("n7"));
                                lottoMax.setN8(response.getJSONObject(i).getString("n8"));
                                lottoMax.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                LottoMaxHistoriques.add(lottoMax);
                            }
                            // Built only after every element parsed, and holding the list object
                            // itself rather than a copy.
                            rva = new RVAdapter(LottoMaxHistoriques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();


                        } catch (Exception e) {
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(),LottoMaxHistoricalActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server error path: closes the loading dialog, since nothing
                        // else would, then reports the error.
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), LottoMaxHistoricalActivity.this);
                    }
                });

        requestQueue = Volley.newRequestQueue(this);
        // The activity itself is the tag, so cancelAll(this) in onDestroy finds this request.
        jsArrayRequest.setTag(this);
        requestQueue.add(jsArrayRequest);
    }

    public class RVAdapter extends  RecyclerView.Adapter<RVAdapter.AdapterViewHolder>{
        List<LottoMax> LottoMaxHistoriqueList;
        RVAdapter(List<LottoMax> list){
            this.LottoMaxHistoriqueList = list;
        }


        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;
            TextView txtN3;
            TextView txtN4;
            TextView txtN5;
            TextView txtN6;
            TextView txtN7;
            TextView txtN8;

            /**
             * Caches all ten view lookups per holder, so binding a recycled card does no
             * findViewById calls.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);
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

        @Override
        public LottoMaxHistoricalActivity.RVAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int i) {

            // The parent supplies layout params while attachToRoot stays false, leaving
            // RecyclerView to add the view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lotto_max_cardview_item_canada,parent,false);
            return new AdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(LottoMaxHistoricalActivity.RVAdapter.AdapterViewHolder holder, int i) {
            holder.txtTirageDu.setText(LottoMaxHistoriqueList.get(i).getTirage_du());

            holder.txtN1.setText(LottoMaxHistoriqueList.get(i).getN1());
            holder.txtN2.setText(LottoMaxHistoriqueList.get(i).getN2());
            holder.txtN3.setText(LottoMaxHistoriqueList.get(i).getN3());
            holder.txtN4.setText(LottoMaxHistoriqueList.get(i).getN4());
            holder.txtN5.setText(LottoMaxHistoriqueList.get(i).getN5());
            holder.txtN6.setText(LottoMaxHistoriqueList.get(i).getN6());
            holder.txtN7.setText(LottoMaxHistoriqueList.get(i).getN7());
            holder.txtN8.setText(LottoMaxHistoriqueList.get(i).getN8());
        }

        @Override
        public int getItemCount() {
            return   LottoMaxHistoriqueList.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }
    }

}
