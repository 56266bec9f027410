/*
 * Fetches every past BC 49 draw from one remote JSON endpoint and lists them on cards. onCreate
 * queues the request through callAPI_canada, then wires the RecyclerView and loads a banner ad.
 * The Volley response arrives later on the main thread, fills BC49Historiques with one BC49 per
 * array element, and installs a new RVAdapter over that same list. RVAdapter inflates one card per
 * draw and copies the seven numbers and the draw date into it. The request carries the activity as
 * its tag, which lets onDestroy cancel it before stopping the queue that callAPI_canada created.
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
import com.app.canadalotto.ModelesCanada.BC49;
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

public class BC49HistoricalActivity extends AppCompatActivity {
    /**
     * Read only by callAPI_canada. The body must be a JSON array, because JsonArrayRequest reports
     * any other body through onErrorResponse instead of onResponse.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllBC_49.php";
    /**
     * Assigned in callAPI_canada, which onCreate runs unconditionally. onDestroy relies on it
     * being set.
     */
    private RequestQueue requestQueue;
    /**
     * Holds the draw being built inside onResponse. A fresh BC49 is created for each array
     * element, so every list entry is a separate object even though this one field is reused.
     */
    private BC49 bc49;
    RecyclerView recyclerView;
    /**
     * Shared with RVAdapter, which keeps this reference rather than a copy. Clearing or adding
     * here changes what the adapter reports.
     */
    List<BC49> BC49Historiques;
    RVAdapter rva;
    private LinearLayout adContainer;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bc49_historical);
        this.setTitle("BC 49 - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The list has to exist before the request is queued, because onResponse clears and fills
        // it.
        BC49Historiques = new ArrayList<BC49>();
        // This is queued before recyclerView is looked up. That works because Volley posts its
        // result to the main thread, so onResponse cannot run until onCreate has returned and
        // recyclerView is assigned.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Declares that the RecyclerView's own size does not depend on how many draws it holds.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // Receives the Facebook banner when showBannerFacebookAds adds one.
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
     * Shows the AdMob banner from the layout, initializes Mobile Ads with the id from resources
     * and requests one ad. A failed load changes nothing on screen, since the failure callback
     * does nothing.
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
     * Replaces the AdMob view with a Facebook banner of height 90 dp that is added to adContainer.
     */
    private void showBannerFacebookAds(){
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow closes this screen. Every other item falls through to the
        // default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }



    private void callAPI_canada(){
        // This dialog is closed on every outcome: after the adapter is set, in the catch, and in
        // the error listener.
        Message.showLoadingDialog("Loading, Please wait...", BC49HistoricalActivity.this);
        // With only a URL and two listeners, JsonArrayRequest issues a GET and parses the body as
        // a JSONArray before calling onResponse.
        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>(){
                    @Override
                    public void onResponse(JSONArray response) {
                        // Process the JSON
                        try{
                            // Clearing first keeps the list equal to the latest response. For
                            // example, an array of three objects leaves exactly three draws, at
                            // positions 0 to 2.
                            BC49Historiques.clear();
                            // Loop through the array elements
                            for(int i=0;i<response.length();i++){
                                // Build a draw from the current json object
                                bc49 = new BC49();
                                // A missing key makes getString throw. The catch then shows the
                                // error with no adapter set, so one bad element hides every draw.
                                bc49.setN1(response.getJSONObject(i).getString("n1"));
                                bc49.setN2(response.getJSONObject(i).getString("n2"));
                                bc49.setN3(response.getJSONObject(i).getString("n3"));
                                bc49.setN4(response.getJSONObject(i).getString("n4"));
                                bc49.setN5(response.getJSONObject(i).getString("n5"));
                                bc49.setN6(response.getJSONObject(i).getString("n6"));
                                bc49.setN7(response.getJSONObject(i).getString("n7"));
                                bc49.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                BC49Historiques.add(bc49);
                            }
                            // The new adapter wraps the filled list, and getItemCount returns its
                            // size. An empty array therefore gives an empty list with no error,
                            // and the dialog still closes.
                            rva = new RVAdapter(BC49Historiques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();
                        }catch (Exception e){
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(), BC49HistoricalActivity.this);
                        }
                    }
                },
                new Response.ErrorListener(){
                    @Override
                    public void onErrorResponse(VolleyError error){
                        // Network, HTTP status and parse failures arrive here. Nothing is added to
                        // the list and no adapter is set, so the screen stays blank behind the
                        // error dialog.
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), BC49HistoricalActivity.this);
                    }
                }
        );
        // The queue is created here, not in onCreate, so it exists only once this method has run.
        requestQueue = Volley.newRequestQueue(this);
        // The tag is the activity itself, matching cancelAll(this) in onDestroy, so that call
        // drops the requests added from this screen.
        request.setTag(this);
        requestQueue.add(request);
    }

    /**
     * Binds one card per BC49 in the list it was given, reading each position straight from that
     * list.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<BC49> BC49HistoriqueList;
        RVAdapter(List<BC49> BC49Historiques){
            this.BC49HistoriqueList = BC49Historiques;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the card itself. parent is
            // still passed so the card gets its layout parameters.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bc_49_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            // position runs from 0 to getItemCount() - 1, so each get stays in range. The strings
            // are shown as getString returned them.
            holder.txtTirageDu.setText(BC49HistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(BC49HistoriqueList.get(position).getN1());
            holder.txtN2.setText(BC49HistoriqueList.get(position).getN2());
            holder.txtN3.setText(BC49HistoriqueList.get(position).getN3());
            holder.txtN4.setText(BC49HistoriqueList.get(position).getN4());
            holder.txtN5.setText(BC49HistoriqueList.get(position).getN5());
            holder.txtN6.setText(BC49HistoriqueList.get(position).getN6());
            holder.txtN7.setText(BC49HistoriqueList.get(position).getN7());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Reads the shared list on every call, so the count follows its current contents.
            return BC49HistoriqueList.size();
        }

        /**
         * Looks up the card's views once, when the card is inflated, so binding a recycled card
         * only sets text.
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
            TextView txtN7;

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
                txtN7 = (TextView)itemView.findViewById(R.id.txt_canada_n7);
            }
        }
    }
}
