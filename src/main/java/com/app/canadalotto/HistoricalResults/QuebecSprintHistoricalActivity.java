/*
 * Lists past Sprinto draws as cards, each with a draw date and five numbers, taken from a JSON
 * array served by a remote endpoint, with an AdMob banner. onCreate fires the request before
 * setting up the RecyclerView. onResponse later rebuilds QuebecSprintoHistoriques from the array
 * and attaches a new RVAdapter over it. A loading dialog covers the wait and is closed on success,
 * on a parse exception or on a Volley error; both failure paths then show an error dialog.
 * onDestroy cancels anything tagged with this activity and stops the queue.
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
import com.app.canadalotto.ModelesCanada.QuebecSprinto;
import com.app.canadalotto.OtherCanada.Message;
import com.app.canadalotto.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class QuebecSprintHistoricalActivity extends AppCompatActivity {

    RecyclerView recyclerView;

    /**
     * Rewritten in place by onResponse and shared by reference with RVAdapter, so no copy is kept
     * anywhere.
     */
    List<QuebecSprinto> QuebecSprintoHistoriques;
    RVAdapter rva;

    /**
     * Holds a new QuebecSprinto for each array element in turn; once added to the list, the object
     * is not touched again.
     */
    private QuebecSprinto quebecSprinto;

    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllQuebec_Sprinto";
    /**
     * Only set inside callAPI_canada, which onCreate calls, so onDestroy finds it assigned.
     */
    private RequestQueue requestQueue;

    private LinearLayout adContainer;

    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec_sprint_historical);

        setTitle("Sprinto - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        QuebecSprintoHistoriques = new ArrayList<>();
        // Calling this before recyclerView is found works because Volley delivers the result
        // through the main thread's queue, after onCreate finishes.
        callAPI_canada();

        recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = findViewById(R.id.adViewLayout);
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

    private void showBannerAdMob_canada(){

        mAdView.setVisibility(View.VISIBLE);

        // Load an ad into the AdMob banner view.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });

        mAdView.loadAd(adRequest);

    }

    private void showBannerFacebookAds() {
        mAdView.setVisibility(View.GONE);
        // The hidden AdMob view stays in the layout while the Facebook banner is appended to
        // adContainer.
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), com.facebook.ads.AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id= item.getItemId();
        // The up arrow shown in the action bar reports this id, and the screen closes.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Produces one card per draw from the list it was given, indexed by adapter position.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder>{

        List<QuebecSprinto> QuebecSprintoHistoriqueList;

        RVAdapter(List<QuebecSprinto> quebecSprintoHistoriqueList){
            this.QuebecSprintoHistoriqueList = quebecSprintoHistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.quebec_sprinto_cardview_item, viewGroup, false);
            return new AdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {

            // Row i shows element i of the response. For example, the third card shows the
            // "tirage_du" and "n1" to "n5" strings of the array's third object.
            adapterViewHolder.txtTirageDu.setText(QuebecSprintoHistoriqueList.get(i).getTirage_du());
            adapterViewHolder.txtN1.setText(QuebecSprintoHistoriqueList.get(i).getN1());
            adapterViewHolder.txtN2.setText(QuebecSprintoHistoriqueList.get(i).getN2());
            adapterViewHolder.txtN3.setText(QuebecSprintoHistoriqueList.get(i).getN3());
            adapterViewHolder.txtN4.setText(QuebecSprintoHistoriqueList.get(i).getN4());
            adapterViewHolder.txtN5.setText(QuebecSprintoHistoriqueList.get(i).getN5());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Zero if the server sent an empty array; the RecyclerView then shows no cards.
            return QuebecSprintoHistoriqueList.size();
        }



        public class AdapterViewHolder extends RecyclerView.ViewHolder {

            CardView cv;
            TextView txtTirageDu;
            TextView txtN1, txtN2, txtN3, txtN4, txtN5;


            /**
             * Resolves the date view and the five number views once, when the card is inflated, so
             * binding only sets text.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView) itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView) itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView) itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView) itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView) itemView.findViewById(R.id.txt_canada_n5);
            }
        }
    }

    private void callAPI_canada(){

        // Closed by exactly one of the closeDialog calls in the two listeners below.
        Message.showLoadingDialog("Loading, Please wait...",QuebecSprintHistoricalActivity.this);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {

                    // Cleared so that a repeated delivery does not stack a second copy of every
                    // draw.
                    QuebecSprintoHistoriques.clear();

                    for (int i=0; i<response.length(); i++){

                        quebecSprinto = new QuebecSprinto();

                        // A missing key makes getString throw, which jumps to the catch. Draws
                        // already added stay in the list, but setAdapter is skipped, so the screen
                        // stays empty.
                        quebecSprinto.setN1(response.getJSONObject(i).getString("n1"));
                        quebecSprinto.setN2(response.getJSONObject(i).getString("n2"));
                        quebecSprinto.setN3(response.getJSONObject(i).getString("n3"));
                        quebecSprinto.setN4(response.getJSONObject(i).getString("n4"));
                        quebecSprinto.setN5(response.getJSONObject(i).getString("n5"));
                        quebecSprinto.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        QuebecSprintoHistoriques.add(quebecSprinto);

                    }
                    // Replaces any previous adapter instead of notifying it.
                    rva = new RVAdapter(QuebecSprintoHistoriques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();

                }catch (Exception e){
                    Message.closeDialog();
                    Message.showErrorDialog(e.getMessage(),QuebecSprintHistoricalActivity.this);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers connection and HTTP failures, and bodies that Volley cannot parse as a
                // JSON array.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(),QuebecSprintHistoricalActivity.this);
            }
        });

        // A new queue with its own worker threads per call; onDestroy stops it.
        requestQueue = Volley.newRequestQueue(QuebecSprintHistoricalActivity.this);
        // Matches the tag passed to cancelAll in onDestroy.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);

    }

}
