/*
 * Shows every past Daily Grand draw, six numbers plus a date per card, pulled from one remote JSON
 * array. onCreate queues callAPI_canada, then configures the RecyclerView and the AdMob banner.
 * The Volley response, delivered on the main thread after onCreate returns, refills
 * DailyGrandHistoriques and sets a new RVAdapter over that list. Failures at any stage close the
 * loading dialog and show an error dialog instead of the list. The request is tagged with the
 * activity, so onDestroy can cancel it and stop the queue made for this screen.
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
import com.app.canadalotto.ModelesCanada.DailyGrand;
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

public class DailyGrandHistoricalActivity extends AppCompatActivity {
    /**
     * The request expects a JSON array here. Any other body is routed to onErrorResponse by
     * JsonArrayRequest.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllDailyGrand.php";
    /**
     * Created inside callAPI_canada, which onCreate always calls, so it is set by the time
     * onDestroy runs.
     */
    private RequestQueue requestQueue;
    /**
     * Field reused for the draw under construction. Each element gets its own DailyGrand object.
     */
    private DailyGrand dailyGrand;
    RecyclerView recyclerView;
    /**
     * RVAdapter keeps this exact list, so its contents drive the adapter's count and bindings.
     */
    List<DailyGrand> DailyGrandHistoriques;
    RVAdapter rva;
    AdView mAdView;
    /**
     * Parent view for the Facebook banner added by showBannerFacebookAds.
     */
    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_grand_historical);

        this.setTitle("Daily Grand - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Created before the request is queued, because onResponse clears and fills this list.
        DailyGrandHistoriques = new ArrayList<DailyGrand>();
        // Queued ahead of the recyclerView lookup. Volley posts the response to the main thread,
        // so onResponse runs only after onCreate has assigned recyclerView.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Tells the RecyclerView its size does not change with the number of draws.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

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
     * Shows the layout's AdMob banner, initializes Mobile Ads with the id from resources and loads
     * one ad. A failed load leaves the slot empty, since the failure callback does nothing.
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
     * Hides the AdMob view and puts a Facebook banner of height 90 dp into adContainer.
     */
    private void showBannerFacebookAds(){
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow ends the activity. Any other item is left to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    private void callAPI_canada(){
        // Closed again on all three outcomes: after setAdapter, in the catch and in the error
        // listener.
        Message.showLoadingDialog("Loading, Please wait...", DailyGrandHistoricalActivity.this);
        // A URL plus two listeners means a GET whose body is parsed as a JSONArray before
        // onResponse runs.
        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>(){
                    @Override
                    public void onResponse(JSONArray response) {
                        // Process the JSON
                        try{
                            // Emptying first keeps the list in step with this response. For
                            // example, an array of four objects yields exactly four draws,
                            // positions 0 to 3.
                            DailyGrandHistoriques.clear();
                            // Loop through the array elements
                            for(int i=0;i<response.length();i++){
                                // Build a draw from the current json object
                                dailyGrand = new DailyGrand();
                                // Any element lacking n1 to n6 or tirage_du makes getString
                                // throw. The catch reports it and sets no adapter, so no draw is
                                // shown.
                                dailyGrand.setN1(response.getJSONObject(i).getString("n1"));
                                dailyGrand.setN2(response.getJSONObject(i).getString("n2"));
                                dailyGrand.setN3(response.getJSONObject(i).getString("n3"));
                                dailyGrand.setN4(response.getJSONObject(i).getString("n4"));
                                dailyGrand.setN5(response.getJSONObject(i).getString("n5"));
                                dailyGrand.setN6(response.getJSONObject(i).getString("n6"));
                                dailyGrand.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                DailyGrandHistoriques.add(dailyGrand);
                            }
                            // The adapter wraps the filled list, and getItemCount returns its
                            // size. An empty array shows no cards and still closes the dialog
                            // without error.
                            rva = new RVAdapter(DailyGrandHistoriques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();
                        }catch (Exception e){
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(), DailyGrandHistoricalActivity.this);
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error){
                        // Network, HTTP status and parse failures end here, with no adapter set
                        // and the list unchanged.
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), DailyGrandHistoricalActivity.this);
                    }
                }
        );
        // Built per call rather than in onCreate. onDestroy cancels and stops it.
        requestQueue = Volley.newRequestQueue(this);
        // Tagging with the activity lets cancelAll(this) in onDestroy find and drop this request.
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Produces one card per DailyGrand in the list it was given.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<DailyGrand> DailyGrandHistoriqueList;
        RVAdapter(List<DailyGrand> DailyGrandHistoriques){
            this.DailyGrandHistoriqueList = DailyGrandHistoriques;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so the RecyclerView attaches the card. parent still provides
            // the layout parameters.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_grand_cardview_item_canada, parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            // position ranges from 0 to getItemCount() - 1, so each get is in range. The six
            // numbers and the date are displayed as parsed.
            holder.txtTirageDu.setText(DailyGrandHistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(DailyGrandHistoriqueList.get(position).getN1());
            holder.txtN2.setText(DailyGrandHistoriqueList.get(position).getN2());
            holder.txtN3.setText(DailyGrandHistoriqueList.get(position).getN3());
            holder.txtN4.setText(DailyGrandHistoriqueList.get(position).getN4());
            holder.txtN5.setText(DailyGrandHistoriqueList.get(position).getN5());
            holder.txtN6.setText(DailyGrandHistoriqueList.get(position).getN6());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list each time, so the count matches its current size.
            return DailyGrandHistoriqueList.size();
        }

        /**
         * Finds the card's views once at inflation, so binding a recycled card only sets text.
         */
        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;
            TextView txtN3;
            TextView txtN4;
            TextView txtN5;
            TextView txtN6;

            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView)itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView)itemView.findViewById(R.id.txt_canada_n5);
                txtN6 = (TextView)itemView.findViewById(R.id.txt_canada_n6);
            }
        }
    }
}
