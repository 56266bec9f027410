/*
 * Shows the past Pick 2 evening draws as a list of cards, each with a draw date and two numbers,
 * loaded once from a remote JSON endpoint when the screen opens. onCreate creates the empty list,
 * starts the Volley request through callAPI_canada, then sets up the RecyclerView and the AdMob
 * banner. The main-thread response refills the shared OntarioPick2Historiques list and installs a
 * new RVAdapter over it. The loading dialog opened before the request is closed on success, on a
 * parse failure and on a network error. onDestroy cancels requests tagged with the activity and
 * stops the queue.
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
import com.app.canadalotto.ModelesCanada.OntarioPick2;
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

public class Pick2EveningHistoricalActivity extends AppCompatActivity {

    //---------------------------------------------------------------

    // les variables liees a la base de donnees

    private String API_URL_Canada = "http://lotto-results.example/loto_canada_api_V2/Api/getAllOntario_Pick_2_Evening";
    /**
     * Set only in callAPI_canada, which onCreate always calls before onDestroy can run.
     */
    private RequestQueue requestQueue;
    /**
     * Draws in server order, shared by reference with the adapter that displays them.
     */
    List<OntarioPick2> OntarioPick2Historiques;

    //---------------------------------------------------------------

    RecyclerView recyclerView;

    /////////////////vv banner ad vv////////////////////
    private LinearLayout adContainer;
    AdView mAdView;
    //////////////^^ banner ad ^^////////////////////

    // RVAdapter pour remplir la liste
    RVAdapter rva;

    /**
     * Replaced by a new OntarioPick2 on each loop pass, so list entries are distinct objects.
     */
    private OntarioPick2 ontarioPick2;

    //--------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick2_evening_historical);

        // creation du Actionbar and le bouton back
        this.setTitle("Pick2 (Evening) - Past Drawings");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Prepar la liste des Historique du Pick2 (Evening)
        OntarioPick2Historiques = new ArrayList<OntarioPick2>();

        // appeler la fonction callAPI_canada
        callAPI_canada();

        // Volley posts the response to the main thread, which is busy until onCreate returns, so
        // recyclerView is set before onResponse reads it even though the request started first.
        recyclerView = (RecyclerView)findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(llm);



        /////////////////////////vv BANNER AD vv///////////////////////////
        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        showBannerAdMob_canada();
    }

    /**
     * cancelAll(this) removes requests whose tag is this activity, matching setTag(this) in
     * callAPI_canada.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    /////////////////////////vv BANNER AD vv///////////////////////////

    private void showBannerAdMob_canada() {

        mAdView.setVisibility(View.VISIBLE);


        // Initializes the Mobile Ads SDK with the id from string resources before the banner's
        // first request.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));

        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });

        mAdView.loadAd(adRequest);

    }

    private void showBannerFacebookAds() {

        mAdView.setVisibility(View.GONE);


        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();


    }

    /////////////////////////^^ BANNER AD ^^///////////////////////////

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; finish closes the screen
        // and true consumes the event, while other items go to the superclass.
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //--------------------------------------------------------------

    // creation de la fonction callAPI_canada

    private void callAPI_canada() {

        // show the loading dialog

        Message.showLoadingDialog("Loading, Please wait...",Pick2EveningHistoricalActivity.this);

        // appeler API

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada , new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {

                    // Clearing keeps only the current response's draws in the list.
                    OntarioPick2Historiques.clear();

                    // Only n1, n2 and tirage_du are read per element; an empty array yields a
                    // zero-item adapter.
                    for (int i = 0; i < response.length(); i++) {

                        ontarioPick2 = new OntarioPick2();

                        // A missing key makes getString throw and jumps to the catch block;
                        // numeric values are returned as text.
                        ontarioPick2.setN1(response.getJSONObject(i).getString("n1"));
                        ontarioPick2.setN2(response.getJSONObject(i).getString("n2"));

                        ontarioPick2.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        OntarioPick2Historiques.add(ontarioPick2);
                    }

                    // Set only after the loop finishes, so a parse failure never displays a
                    // partially filled list.
                    rva = new RVAdapter(OntarioPick2Historiques);

                    recyclerView.setAdapter(rva);

                    Message.closeDialog();

                } catch (Exception e) {

                    // Closing the dialog first keeps it from covering the error message.
                    Message.closeDialog();
                    Message.showErrorDialog(e.getMessage(),Pick2EveningHistoricalActivity.this);

                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network or HTTP failures come here instead of onResponse, with the same
                // close-then-report order.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(),Pick2EveningHistoricalActivity.this);

            }
        });

        // A fresh queue per call; onDestroy stops its threads.
        requestQueue = Volley.newRequestQueue(this);
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Binds each OntarioPick2 draw to one card with its date and two numbers, reading the list
     * reference it was given.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {


        List<OntarioPick2> OntarioPick2HistoriqueList;

        RVAdapter(List<OntarioPick2> OntarioPick2HistoriqueList){
            this.OntarioPick2HistoriqueList = OntarioPick2HistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ontario_pick2_cardview_item, viewGroup, false);
            return new AdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int i) {
            // i is supplied by RecyclerView between 0 and getItemCount() - 1, so get(i) is in
            // range.
            holder.txtTirageDu.setText(OntarioPick2HistoriqueList.get(i).getTirage_du());
            holder.txtN1.setText(OntarioPick2HistoriqueList.get(i).getN1());
            holder.txtN2.setText(OntarioPick2HistoriqueList.get(i).getN2());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return OntarioPick2HistoriqueList.size();
        }

        public class AdapterViewHolder extends RecyclerView.ViewHolder{
            CardView cv;

            TextView txtTirageDu;
            TextView txtN1,txtN2;

            /**
             * The three text views are looked up once per inflated card and reused when the card
             * is recycled.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);

                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_canada_n2);

            }
        }
    }
}
