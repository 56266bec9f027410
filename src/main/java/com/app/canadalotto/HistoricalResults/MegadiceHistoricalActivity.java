/*
 * Shows the past Ontario MegaDice draws as a scrolling list of cards, loaded once from a remote
 * JSON endpoint when the screen opens, with an AdMob banner shown as well. onCreate creates the
 * empty list, starts the Volley request through callAPI_canada, then sets up the RecyclerView and
 * the banner. The response arrives later on the main thread, fills the shared MegaDiceHistoriques
 * list and installs a new RVAdapter that reads that same list. A loading dialog goes up before the
 * request and is closed on success, on a parsing failure and on a network error. onDestroy cancels
 * requests by the activity tag and stops the queue that callAPI_canada created.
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
import com.app.canadalotto.ModelesCanada.MegaDice;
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

public class MegadiceHistoricalActivity extends AppCompatActivity{

    //---------------------------------------------------------------

    // les variables liees a la base de donnees

    private String API_URL_Canada = "http://lotto-results.example/loto_canada_api_V2/Api/getAllOntario_MegaDice.php";
    /**
     * Assigned only inside callAPI_canada, so onDestroy depends on onCreate having made that call
     * first.
     */
    private RequestQueue requestQueue;
    /**
     * One entry per draw, in the order the server's array lists them; the adapter keeps a
     * reference to this same list object rather than its own copy.
     */
    List<MegaDice> MegaDiceHistoriques;

    //---------------------------------------------------------------

    RecyclerView recyclerView;

    /////////////////vv banner ad vv////////////////////
    private LinearLayout adContainer;
    AdView mAdView;
    //////////////^^ banner ad ^^////////////////////

    // RVAdapter pour remplir la liste
    RVAdapter rva;

    /**
     * Scratch reference for the draw being built in the response loop; a new object is created for
     * every array element, so list entries never share state.
     */
    private MegaDice megaDice;

    //--------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_megadice_historical);

        // creation du Actionbar and le bouton back
        this.setTitle("MegaDice - Past Drawings");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Prepar la liste des Historique du Megadice
        MegaDiceHistoriques = new ArrayList<MegaDice>();

        // appeler la fonction callAPI_canada
        callAPI_canada();

        // The request was started above, before the view lookup, but Volley delivers responses on
        // the main thread, and that cannot happen until onCreate returns, so recyclerView is
        // assigned before onResponse uses it.
        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // The list view's own size does not depend on how many draws arrive, so item changes do
        // not need a new layout pass.
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);

        // A vertical linear layout shows one card per row, in list order.
        recyclerView.setLayoutManager(llm);



        /////////////////////////vv BANNER AD vv///////////////////////////
        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        showBannerAdMob_canada();

    }

    /**
     * Depends on requestQueue having been created during onCreate; cancelAll matches the tag set
     * with setTag(this) in callAPI_canada.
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


        // Initializes the Mobile Ads SDK with the id from string resources, ahead of the first ad
        // request.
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
        // The home item is the up arrow enabled in onCreate; finishing closes this screen, and
        // returning true marks the event handled, while any other item goes to the superclass.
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

        Message.showLoadingDialog("Loading, Please wait...",MegadiceHistoricalActivity.this);

        // appeler API

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada , new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {

                    // Clearing first means the list holds only this response's draws, never old
                    // and new ones together.
                    MegaDiceHistoriques.clear();

                    // An empty array leaves the list empty, and an adapter with zero items is
                    // still installed.
                    for (int i = 0; i < response.length(); i++) {

                        megaDice = new MegaDice();

                        // Each getString throws if its key is missing, which jumps to the catch
                        // block; non-string values such as numbers come back in their text form.
                        megaDice.setN1(response.getJSONObject(i).getString("n1"));
                        megaDice.setN2(response.getJSONObject(i).getString("n2"));
                        megaDice.setN3(response.getJSONObject(i).getString("n3"));
                        megaDice.setN4(response.getJSONObject(i).getString("n4"));
                        megaDice.setN5(response.getJSONObject(i).getString("n5"));
                        megaDice.setN6(response.getJSONObject(i).getString("n6"));
                        megaDice.setN7(response.getJSONObject(i).getString("n7"));

                        megaDice.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        MegaDiceHistoriques.add(megaDice);
                    }

                    // The adapter is built only after the whole array parsed, so a failure partway
                    // through never shows a partial list, although the list may keep the entries
                    // parsed before the failure.
                    rva = new RVAdapter(MegaDiceHistoriques);

                    recyclerView.setAdapter(rva);

                    Message.closeDialog();

                } catch (Exception e) {

                    // The loading dialog is closed before the error is shown, so the message is
                    // not left under a spinner.
                    Message.closeDialog();
                    Message.showErrorDialog(e.getMessage(),MegadiceHistoricalActivity.this);

                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network and HTTP failures arrive here instead of onResponse, and use the same
                // close-then-report order.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(),MegadiceHistoricalActivity.this);

            }
        });

        // Each call builds a new queue with its own worker threads, which onDestroy stops.
        requestQueue = Volley.newRequestQueue(this);
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Binds each MegaDice draw to one inflated card showing the draw date and seven numbers; item
     * count and contents follow the list reference it was given.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {


        List<MegaDice> MegaDiceHistoriqueList;

        RVAdapter(List<MegaDice> MegaDiceHistoriqueList){
            this.MegaDiceHistoriqueList = MegaDiceHistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Passing the parent with attachToRoot false lets the XML layout params apply while
            // RecyclerView adds the view itself.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.megadice_cardview_item, viewGroup, false);
            return new AdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int i) {
            // Position i is supplied by RecyclerView within 0 to getItemCount() - 1, so get(i)
            // stays in range.
            holder.txtTirageDu.setText(MegaDiceHistoriqueList.get(i).getTirage_du());
            holder.txtN1.setText(MegaDiceHistoriqueList.get(i).getN1());
            holder.txtN2.setText(MegaDiceHistoriqueList.get(i).getN2());
            holder.txtN3.setText(MegaDiceHistoriqueList.get(i).getN3());
            holder.txtN4.setText(MegaDiceHistoriqueList.get(i).getN4());
            holder.txtN5.setText(MegaDiceHistoriqueList.get(i).getN5());
            holder.txtN6.setText(MegaDiceHistoriqueList.get(i).getN6());
            holder.txtN7.setText(MegaDiceHistoriqueList.get(i).getN7());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return MegaDiceHistoriqueList.size();
        }

        public class AdapterViewHolder extends RecyclerView.ViewHolder{
            CardView cv;

            TextView txtN1,txtN2,txtN3,txtN4,txtN5,txtN6,txtN7,txtTirageDu;

            /**
             * The eight text views are looked up once per inflated card, so rebinding a recycled
             * card only sets text.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);
                cv = (CardView)itemView.findViewById(R.id.cv);

                txtTirageDu = (TextView) itemView.findViewById(R.id.txt_tirage_du);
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
