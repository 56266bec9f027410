/*
 * Fetches past Quebec 49 draws as a JSON array and shows each draw as a card with its date and
 * seven numbers, plus an AdMob banner. onCreate issues the Volley request, then prepares the
 * RecyclerView and loads the banner. The success listener converts every element into a Quebec49,
 * refills Quebec49Historiques and sets a new RVAdapter over that list. The error listener and the
 * parse-failure branch both close the loading dialog and show an error message instead. onDestroy
 * cancels requests tagged with this activity and stops the queue.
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
import com.app.canadalotto.ModelesCanada.Quebec49;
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

public class Quebec49HistoricalActivity extends AppCompatActivity {

    /**
     * Shared between the response listener, which refills it, and the adapter, which holds the
     * same reference for binding.
     */
    List<Quebec49> Quebec49Historiques;
    RecyclerView recyclerView;
    RVAdapter rva;

    /**
     * Endpoint that returns a JSON array; each element needs the keys n1 to n7 and tirage_du.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllQuebec_49.php";
    private RequestQueue requestQueue;
    private LinearLayout adContainer;      //for facebook ads
    /**
     * Reassigned to a new Quebec49 on every loop pass, so each list entry is its own object.
     */
    private Quebec49 quebec49;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quebec49_historical);
        this.setTitle("Quebec 49 - Past Drawings");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Quebec49Historiques = new ArrayList<>();
        // Volley runs the request off the main thread and delivers the result back on it after
        // onCreate completes, so recyclerView below is ready by then.
        callAPI_canada();

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // Declares that adapter content changes don't resize the RecyclerView, letting it avoid
        // relayouts of itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView)findViewById(R.id.adView);
        // mAdView is found on the previous line, which this call needs because it sets the view's
        // visibility and loads into it.
        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        // callAPI_canada, run from onCreate, is the only place requestQueue is assigned, so these
        // calls rely on it having run.
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
    private void showBannerAdMob_canada(){
        mAdView.setVisibility(View.VISIBLE);
        // Initializes the Mobile Ads SDK with the resource id before loadAd is called.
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
            // The up arrow turned on in onCreate comes in as android.R.id.home and finishes the
            // screen; any other item is left to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Binds each Quebec49 in the list it was built with, one card per draw. It keeps a reference,
     * not a copy, so bound values reflect the list as it is at bind time.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder>{

        List<Quebec49> Quebec49HistoriqueList;

        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1, txtN2, txtN3, txtN4, txtN5, txtN6, txtN7;

            /**
             * Finds the date view and all seven number views once per inflated card, so binding
             * only sets text.
             */
            AdapterViewHolder(View itemView){
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);
                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 =(TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
                txtN4 =(TextView)itemView.findViewById(R.id.txt_canada_n4);
                txtN5 =(TextView)itemView.findViewById(R.id.txt_canada_n5);
                txtN6 =(TextView)itemView.findViewById(R.id.txt_canada_n6);
                txtN7 =(TextView)itemView.findViewById(R.id.txt_canada_n7);
            }
        }

        RVAdapter(List<Quebec49> Quebec49HistoriqueList){
            this.Quebec49HistoriqueList = Quebec49HistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the card itself; the
            // parent supplies only the layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quebec_49_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            // position is always below getItemCount(), so the seven get calls below stay in range.
            holder.txtTirageDu.setText(Quebec49HistoriqueList.get(position).getTirage_du());
            holder.txtN1.setText(Quebec49HistoriqueList.get(position).getN1());
            holder.txtN2.setText(Quebec49HistoriqueList.get(position).getN2());
            holder.txtN3.setText(Quebec49HistoriqueList.get(position).getN3());
            holder.txtN4.setText(Quebec49HistoriqueList.get(position).getN4());
            holder.txtN5.setText(Quebec49HistoriqueList.get(position).getN5());
            holder.txtN6.setText(Quebec49HistoriqueList.get(position).getN6());
            holder.txtN7.setText(Quebec49HistoriqueList.get(position).getN7());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Equals the current list size, so an empty response shows no cards.
            return Quebec49HistoriqueList.size();

        }
    }
    private void callAPI_canada(){
        // The dialog is opened before the request is queued; both listeners below close it.
        Message.showLoadingDialog("Loading, Please wait...", Quebec49HistoricalActivity.this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Emptying the list first makes a repeated response replace the old
                            // draws instead of doubling them.
                            Quebec49Historiques.clear();
                            for(int i=0; i<response.length(); i++){
                                quebec49 = new Quebec49();
                                // Each getString throws JSONException when its key is absent. For
                                // example, if element 2 of 5 has no n7, elements 0 and 1 were
                                // already added, the catch runs, and no adapter is set, so the
                                // screen shows no draws.
                                quebec49.setN1(response.getJSONObject(i).getString("n1"));
                                quebec49.setN2(response.getJSONObject(i).getString("n2"));
                                quebec49.setN3(response.getJSONObject(i).getString("n3"));
                                quebec49.setN4(response.getJSONObject(i).getString("n4"));
                                quebec49.setN5(response.getJSONObject(i).getString("n5"));
                                quebec49.setN6(response.getJSONObject(i).getString("n6"));
                                quebec49.setN7(response.getJSONObject(i).getString("n7"));
                                quebec49.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                Quebec49Historiques.add(quebec49);
                            }

                            // Reached only when every element parsed. The new adapter replaces any
                            // earlier one and binds the whole list.
                            rva = new RVAdapter(Quebec49Historiques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();
                        }catch (Exception e){
                            // Parse errors are handled like network errors: the dialog closes and
                            // the exception message is shown.
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(), Quebec49HistoricalActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this for connection failures, error HTTP statuses and bodies it
                // can't read as a JSON array.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), Quebec49HistoricalActivity.this);
            }
        });

        // A new queue for this activity instance; the tag set next is what onDestroy's cancelAll
        // uses to find the request.
        requestQueue = Volley.newRequestQueue(Quebec49HistoricalActivity.this);
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }
}
