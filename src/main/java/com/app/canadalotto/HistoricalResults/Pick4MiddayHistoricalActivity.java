/*
 * Lists past Ontario Pick 4 midday draws as cards, fetched as one JSON array from the midday
 * endpoint, with an AdMob banner underneath. Control starts in onCreate, which fires the Volley
 * request before setting up the RecyclerView and the banner. The response listener rebuilds
 * OntarioPick4Historiques, one OntarioPick4 per array element, and installs a new RVAdapter over
 * that list. Both the success and the failure paths dismiss the loading dialog. The request
 * carries the activity as its tag so onDestroy can cancel it before stopping the queue.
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

public class Pick4MiddayHistoricalActivity extends AppCompatActivity {

    /**
     * The single list that both the parse loop and the adapter use. It is refilled in place, so
     * the adapter's reference stays valid.
     */
    List<OntarioPick4> OntarioPick4Historiques;
    RecyclerView recyclerView;
    RVAdapter rva;

    /**
     * Midday endpoint; each array element must provide n1, n2, n3, n4 and tirage_du, or parsing
     * stops.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllOntario_Pick_4_Midday";
    private RequestQueue requestQueue;

    private LinearLayout adContainer;      //for facebook ads
    /**
     * Loop variable kept as a field. A new instance is created for every element, so list entries
     * stay distinct.
     */
    private OntarioPick4 ontarioPick4;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick4_midday_historical);
        this.setTitle("Pick4 (Midday) - Past Drawings");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        OntarioPick4Historiques = new ArrayList<>();
        // Called before recyclerView is found, which still works because Volley delivers results
        // on the main thread only after onCreate has finished.
        callAPI_canada();


        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // The RecyclerView's size doesn't depend on its contents, so item changes don't trigger a
        // relayout of the view itself.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView)findViewById(R.id.adView);

        // Depends on mAdView being assigned on the line above.
        showBannerAdMob_canada();
    }

    @Override
    protected void onDestroy() {
        // The queue exists only because onCreate called callAPI_canada, which is what makes these
        // two calls non-null.
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }
    private void showBannerAdMob_canada(){
        mAdView.setVisibility(View.VISIBLE);
        // The SDK is initialized with the id held in resources before the banner request is sent.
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
            // android.R.id.home is the up arrow turned on in onCreate; handling it finishes the
            // activity and returns true, while other ids go to the superclass.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Adapter over a list passed in by reference. Item count and bound values come from that list
     * at bind time.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder>{



        List<OntarioPick4> OntarioPick4HistoriqueList;

        public class AdapterViewHolder extends RecyclerView.ViewHolder {
            CardView cv;
            TextView txtTirageDu;
            TextView txtN1, txtN2, txtN3, txtN4, txtN5;

            /**
             * Resolves the card's date view and its four number views once, so onBindViewHolder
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
            }
        }

        RVAdapter(List<OntarioPick4> OntarioPick4HistoriqueList){
            this.OntarioPick4HistoriqueList = OntarioPick4HistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without attaching; RecyclerView attaches the card itself, and the parent is
            // used for layout params.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ontario_pick4_cardview_item, parent, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            // Copies the draw date and the four numbers of the entry at this position into the
            // recycled card, overwriting whatever an earlier entry left there.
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
            // An empty response array gives a count of zero and no cards.
            return OntarioPick4HistoriqueList.size();

        }
    }

    private void callAPI_canada(){
        // Every exit from the request below, whether success, parse exception or Volley error,
        // calls closeDialog.
        Message.showLoadingDialog("Loading, Please wait...", Pick4MiddayHistoricalActivity.this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Emptied before parsing so a second response replaces rather than
                            // extends the draws.
                            OntarioPick4Historiques.clear();
                            for(int i=0; i<response.length(); i++){
                                ontarioPick4 = new OntarioPick4();
                                // A missing key makes getString throw. For example, if element 4
                                // of 10 lacks tirage_du, elements 0 to 3 stay in the list but no
                                // adapter is set, so nothing is shown.
                                ontarioPick4.setN1(response.getJSONObject(i).getString("n1"));
                                ontarioPick4.setN2(response.getJSONObject(i).getString("n2"));
                                ontarioPick4.setN3(response.getJSONObject(i).getString("n3"));
                                ontarioPick4.setN4(response.getJSONObject(i).getString("n4"));
                                ontarioPick4.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                                OntarioPick4Historiques.add(ontarioPick4);
                            }
                            // A fresh adapter is attached once per successful response, after
                            // every element has parsed.
                            rva = new RVAdapter(OntarioPick4Historiques);
                            recyclerView.setAdapter(rva);
                            Message.closeDialog();
                        }catch (Exception e){
                            // Parsing exceptions are reported with their message through the same
                            // dialog used for network errors.
                            Message.closeDialog();
                            Message.showErrorDialog(e.getMessage(), Pick4MiddayHistoricalActivity.this);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers failed connections, error HTTP statuses and bodies that Volley can't
                // parse as a JSON array.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(), Pick4MiddayHistoricalActivity.this);
            }
        });

        // The queue is created here, inside the request setup, and tagging with the activity ties
        // the request to onDestroy's cancelAll.
        requestQueue = Volley.newRequestQueue(Pick4MiddayHistoricalActivity.this);
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

}
