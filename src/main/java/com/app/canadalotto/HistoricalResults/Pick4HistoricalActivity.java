/*
 * Shows past Ontario Pick 4 evening draws as a vertical list of cards, with an AdMob banner.
 * onCreate starts one Volley request for a JSON array, then sets up the RecyclerView and loads the
 * banner. The request's listener later turns each array element into an OntarioPick4, refills the
 * shared OntarioPick4Historiques list and attaches a fresh RVAdapter over it. A loading dialog
 * covers the request and is closed on success, on a parse failure and on a network error.
 * onDestroy cancels the request by its activity tag and stops the queue.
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
import com.app.canadalotto.ModelesCanada.OntarioPick4;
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

public class Pick4HistoricalActivity extends AppCompatActivity {

    /**
     * Draws parsed from the latest response. The adapter reads this same list object, so it is
     * cleared and refilled in place rather than replaced.
     */
    List<OntarioPick4> OntarioPick4Historiques;
    RecyclerView recyclerView;
    RVAdapter rva;

    /**
     * Endpoint that returns a JSON array whose elements carry the keys n1 to n4 and tirage_du, as
     * read in onResponse.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllOntario_Pick_4_Evening";
    private RequestQueue requestQueue;

    private LinearLayout adContainer;      //for facebook ads
    /**
     * Holds the entry being built in the parse loop; each pass assigns a new object, so no two
     * list entries share one instance.
     */
    private OntarioPick4 ontarioPick4;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick4_historical);
        this.setTitle("Pick4 (Evening) - Past Drawings");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        OntarioPick4Historiques = new ArrayList<>();
        // The request runs asynchronously and Volley posts its callbacks to the main thread after
        // onCreate returns, so recyclerView is assigned below before onResponse uses it.
        callAPI_canada();

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // relaying out the container.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView)findViewById(R.id.adView);

        // mAdView must be looked up first, because showBannerAdMob_canada dereferences it straight
        // away.
        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        // requestQueue is assigned only in callAPI_canada, so these calls depend on onCreate
        // having reached that call.
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
    private void showBannerAdMob_canada(){
        mAdView.setVisibility(View.VISIBLE);
        // Initializes the Mobile Ads SDK with the id from resources before the first loadAd.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest =   new AdRequest.Builder().build();
        mAdView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
        mAdView.loadAd(adRequest);
    }
    private void showBannerFacebookAds(){
        mAdView.setVisibility(View.GONE);
        com.facebook.ads.AdView adView  = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen; every other item falls through to the default handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds one card per draw. The constructor keeps a reference to the given list, not a copy, so
     * the adapter sees whatever that list holds when it binds.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder>{

        List<OntarioPick4> OntarioPick4HistoriqueList;

        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1, txtN2, txtN3, txtN4, txtN5;

            /**
             * Looks up the date view and the four number views once per inflated card, so binding
             * does no view searches.
             */
            AdapterViewHolder(View itemView){
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 =(TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
                txtN4 =(TextView)itemView.findViewById(R.id.txt_canada_n4);
            }
        }

        RVAdapter(List<OntarioPick4> OntarioPick4HistoriqueList){
            this.OntarioPick4HistoriqueList = OntarioPick4HistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the card itself; the parent only
            // supplies layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ontario_pick4_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            // position runs from 0 to getItemCount() - 1, so each get is in bounds for the current
            // list.
            holder.txtTirageDu.setText(OntarioPick4HistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(OntarioPick4HistoriqueList.get(position).getN1());
            holder.txtN2.setText(OntarioPick4HistoriqueList.get(position).getN2());
            holder.txtN3.setText(OntarioPick4HistoriqueList.get(position).getN3());
            holder.txtN4.setText(OntarioPick4HistoriqueList.get(position).getN4());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // The count follows the live list size; an empty array gives zero cards.
            return OntarioPick4HistoriqueList.size();

        }
    }
    private void callAPI_canada() {

        // Shown before the request is built; every outcome below closes it.
        Message.showLoadingDialog("Loading, Please wait...", Pick4HistoricalActivity.this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>(){
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Clearing first stops a repeated response from appending duplicate
                            // draws.
                            OntarioPick4Historiques.clear();
                            for(int i=0; i<response.length(); i++){
                                ontarioPick4 = new OntarioPick4();
                                // getString throws JSONException when a key is missing, and the
                                // catch below handles it. For example, with three elements where
                                // the second lacks n4, the first draw is added and the loop stops
                                // at the second. The adapter is never attached, so the list stays
                                // empty behind the error dialog.
                                ontarioPick4.setN1(response.getJSONObject(i).getString("n1"));
                                ontarioPick4.setN2(response.getJSONObject(i).getString("n2"));
                                ontarioPick4.setN3(response.getJSONObject(i).getString("n3"));
                                ontarioPick4.setN4(response.getJSONObject(i).getString("n4"));
                                ontarioPick4.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                OntarioPick4Historiques.add(ontarioPick4);
                            }
                            // The adapter is set only after the whole array parses. It replaces
                            // any earlier adapter and causes a full bind.
                            rva = new RVAdapter(OntarioPick4Historiques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();
                        }catch (Exception e){
                            // A parse failure ends the same way as a network error: the dialog is
                            // closed and the exception text is shown.
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(), Pick4HistoricalActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley sends network failures, HTTP error statuses and responses that aren't a
                // JSON array here instead of to onResponse.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), Pick4HistoricalActivity.this);
            }
        });

        // One queue per activity, since onCreate is the only caller. The tag set below is the one
        // onDestroy's cancelAll matches.
        requestQueue = Volley.newRequestQueue(this);
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

}
