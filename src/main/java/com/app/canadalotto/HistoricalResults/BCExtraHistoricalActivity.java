/*
 * Loads the full history of Extra draws from a remote JSON array and shows each draw as a card
 * with four numbers and a date. onCreate queues the request first, then sets up the RecyclerView
 * and the AdMob banner. When Volley delivers the array on the main thread, onResponse rebuilds
 * BCExtraHistoriques and hands that list to a new RVAdapter. Any parse or network failure closes
 * the loading dialog and shows an error instead. onDestroy cancels the request by its activity tag
 * and stops the queue.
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
import com.app.canadalotto.ModelesCanada.BCExtra;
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

public class BCExtraHistoricalActivity extends AppCompatActivity {
    /**
     * Each Extra draw is fetched from this single endpoint, and a body that is not a JSON array is
     * delivered as an error.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllBC_extra";
    /**
     * Set by callAPI_canada during onCreate, before onDestroy can need it.
     */
    private RequestQueue requestQueue;
    /**
     * Reused as the slot for the draw being parsed. A new BCExtra per element keeps the list
     * entries independent.
     */
    private BCExtra bCExtra;
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so its contents decide what the screen shows.
     */
    List<BCExtra> BCExtraHistoriques;
    RVAdapter rva;
    private LinearLayout adContainer;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bcextra_historical);
        this.setTitle("Extra - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        BCExtraHistoriques = new ArrayList<BCExtra>();
        // Safe to call before recyclerView is found, because Volley hands results to the main
        // thread only after onCreate finishes.
        callAPI_canada();
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // Used only as the parent for a Facebook banner.
        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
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


    /**
     * Makes the AdMob view visible and starts one ad load. The listener ignores load failures, so
     * the slot simply stays empty.
     */
    private void showBannerAdMob_canada(){
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(this,
                getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the AdMob banner and adds a Facebook banner of height 90 dp into adContainer in its
     * place.
     */
    private void showBannerFacebookAds(){
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) item finishes the activity. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    private void callAPI_canada(){
        // Every path below closes this dialog: success after the adapter is set, the catch, and
        // the error listener.
        Message.showLoadingDialog("Loading, Please wait...", BCExtraHistoricalActivity.this);
        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>(){
                    @Override
                    public void onResponse(JSONArray response) {
                        // Process the JSON
                        try{
                            // Emptied before refilling so the list matches the current array. A
                            // response of five objects gives exactly five cards.
                            BCExtraHistoriques.clear();
                            // Loop through the array elements
                            for(int i=0;i<response.length();i++){
                                // Build a draw from the current json object
                                bCExtra = new BCExtra();
                                // getString throws on a missing key. The catch then reports it and
                                // skips setAdapter, so one bad element hides the whole history.
                                bCExtra.setN1(response.getJSONObject(i).getString("n1"));
                                bCExtra.setN2(response.getJSONObject(i).getString("n2"));
                                bCExtra.setN3(response.getJSONObject(i).getString("n3"));
                                bCExtra.setN4(response.getJSONObject(i).getString("n4"));
                                bCExtra.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                BCExtraHistoriques.add(bCExtra);
                            }
                            // A fresh adapter is created per response and wraps the filled list.
                            // An empty array yields zero cards and no error.
                            rva = new RVAdapter(BCExtraHistoriques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();
                        }catch (Exception e){
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(), BCExtraHistoricalActivity.this);
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error){
                        // Reached on network, status or parse failure. The list is left untouched
                        // and no adapter is set.
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), BCExtraHistoricalActivity.this);
                    }
                }
        );
        // A new queue per call. onDestroy stops it afterwards.
        requestQueue = Volley.newRequestQueue(this);
        // Matches cancelAll(this) in onDestroy, so leaving the screen drops this request.
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Maps the list of BCExtra draws onto cards, one per position.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<BCExtra> BCExtraHistoriqueList;
        RVAdapter(List<BCExtra> BCExtraHistoriques){
            this.BCExtraHistoriqueList = BCExtraHistoriques;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, so the RecyclerView adds the card itself, using layout
            // parameters from parent.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bc_extra_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            // position is always below getItemCount(), so get is in range. The four numbers and
            // the date are shown as parsed.
            holder.txtTirageDu.setText(BCExtraHistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(BCExtraHistoriqueList.get(position).getN1());
            holder.txtN2.setText(BCExtraHistoriqueList.get(position).getN2());
            holder.txtN3.setText(BCExtraHistoriqueList.get(position).getN3());
            holder.txtN4.setText(BCExtraHistoriqueList.get(position).getN4());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Tracks the shared list directly.
            return BCExtraHistoriqueList.size();
        }

        /**
         * Caches the card's views at inflation, so binding a recycled card only calls setText.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;
            TextView txtN3;
            TextView txtN4;

            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView)itemView.findViewById(R.id.txt_canada_n4);
            }
        }
    }
}
