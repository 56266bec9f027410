/*
 * Downloads every past draw of one game as a JSON array, turns each element into a
 * QuebecLaQuotidienne4 holding four number strings and a draw date, and lists them as cards in a
 * RecyclerView. onCreate creates the shared list, starts the request, wires the RecyclerView and
 * loads an AdMob banner. The Volley success listener refills the list and attaches a new RVAdapter
 * over it, while either listener closes the loading dialog and reports failures in an error
 * dialog. onDestroy cancels the request tagged with this activity and stops the queue.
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
import com.app.canadalotto.ModelesCanada.QuebecLaQuotidienne4;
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

public class QuebecLaQuotidienne4HistoricalActivity extends AppCompatActivity {
    /**
     * Scratch reference for the element being parsed; each loop pass assigns a fresh object, so
     * list entries are distinct.
     */
    private QuebecLaQuotidienne4 quebecLaQuotidienne4;
    /**
     * Shared with RVAdapter by reference, so the adapter always reads this same list.
     */
    List<QuebecLaQuotidienne4> QuebecLaQuotidienne4Historiques;
    RecyclerView recyclerView;
    RVAdapter rva;

    /**
     * Read once per onCreate; each array element must carry the keys n1 to n4 and tirage_du read
     * in onResponse.
     */
    private String API_URL_Canada = "http://lottoapi.example/loto_canada_api_V2/Api/getAllQuebec_le_Quotidienne_4";
    /**
     * Only assigned in callAPI_canada, so onDestroy depends on onCreate having made that call.
     */
    private RequestQueue requestQueue;

    private LinearLayout adContainer;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_la_quotidienne4_historical);

        setTitle("la Quotidienne 4 - Past Drawings");

        //Add back button or up button in the title bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must exist before callAPI_canada so the listener has a list to clear and fill.
        QuebecLaQuotidienne4Historiques = new ArrayList<QuebecLaQuotidienne4>();
        // Runs before recyclerView is looked up; this holds because Volley delivers the response
        // on the main thread, which cannot happen until onCreate has returned and recyclerView is
        // set.
        callAPI_canada();

        //recycler
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Row content never changes the RecyclerView's own size, letting it skip relayout of
        // itself on data changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        //banner ads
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

    private void showBannerAdMob_canada(){
        // SHOW ADMOB
        mAdView.setVisibility(View.VISIBLE);
        // The AdMob app id from resources is passed before the banner request is built and loaded.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        mAdView.loadAd(adRequest);
    }

    /**
     * Hides the AdMob view and adds a new 90-high Facebook banner to adContainer; each call adds
     * one more view.
     */
    private void showBannerFacebookAds() {
        // Hide AdMob Ads
        mAdView.setVisibility(View.GONE);

        //Code to show facebook banner Ads
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void callAPI_canada(){
        // Opened here; every path through both listeners closes it again.
        Message.showLoadingDialog("Loading, Please wait...", this);
        JsonArrayRequest qHistorique = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Cleared first so a repeated delivery replaces rows instead of
                            // appending duplicates.
                            QuebecLaQuotidienne4Historiques.clear();
                            // One row per array element: a response of 3 objects yields 3 entries,
                            // and getItemCount then returns 3.
                            for ( int i = 0 ; i< response.length(); i++) {
                                quebecLaQuotidienne4 = new QuebecLaQuotidienne4();
                                // getString returns numeric JSON values as text and throws when a
                                // key is missing, which ends the whole loop in the catch below.
                                quebecLaQuotidienne4.setN1(response.getJSONObject(i).getString("n1"));

                                quebecLaQuotidienne4.setN2(response.getJSONObject(i).getString("n2"));

                                quebecLaQuotidienne4.setN3(response.getJSONObject(i).getString("n3"));

                                quebecLaQuotidienne4.setN4(response.getJSONObject(i).getString("n4"));

                                quebecLaQuotidienne4.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                                QuebecLaQuotidienne4Historiques.add(quebecLaQuotidienne4);
                            }
                            // A new adapter over the same list is attached on each successful
                            // response.
                            rva = new QuebecLaQuotidienne4HistoricalActivity.RVAdapter(QuebecLaQuotidienne4Historiques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();
                        } catch (Exception ex){
                            Message.closeDialog();
                            Message.showErrorDialog(ex.getMessage(), QuebecLaQuotidienne4HistoricalActivity.this);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Message.closeDialog();
                        Message.showErrorDialog(error.getMessage(), QuebecLaQuotidienne4HistoricalActivity.this);
                    }
                });
        // A fresh queue per call; the tag set next is what cancelAll(this) in onDestroy matches.
        requestQueue = Volley.newRequestQueue(QuebecLaQuotidienne4HistoricalActivity.this);
        qHistorique.setTag(this);
        requestQueue.add(qHistorique);
    }

    /**
     * Inner class, so each adapter holds a reference to its activity; it only reads the list it is
     * given.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        RVAdapter(List<QuebecLaQuotidienne4> QuebecLaQuotidienne4HistoriqueList){
            this.QuebecLaQuotidienne4HistoriqueList = QuebecLaQuotidienne4HistoriqueList;
        }

        public class AdapterViewHolder extends RecyclerView.ViewHolder  {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1;
            TextView txtN2;
            TextView txtN3;
            TextView txtN4;

            AdapterViewHolder(View itemView){
                super(itemView);
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_canada_n4);
            }
        }

        List<QuebecLaQuotidienne4> QuebecLaQuotidienne4HistoriqueList;

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing parent with false takes layout params from the RecyclerView while leaving
            // attachment to it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quebec_laquotidienne4_cardview_item
                    , parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, final int position) {
            
            // Each text is the string stored at this position, shown exactly as received.
            holder.txtTirageDu.setText(QuebecLaQuotidienne4HistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(QuebecLaQuotidienne4HistoriqueList.get(position).getN1());
            holder.txtN2.setText(QuebecLaQuotidienne4HistoriqueList.get(position).getN2());
            holder.txtN3.setText(QuebecLaQuotidienne4HistoriqueList.get(position).getN3());
            holder.txtN4.setText(QuebecLaQuotidienne4HistoriqueList.get(position).getN4());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Follows the list size, so an empty array shows no cards.
            return QuebecLaQuotidienne4HistoriqueList.size();
        }
    }
}
