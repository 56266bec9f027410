/*
 * Shows the past Ontario 49 draws as a list of cards, fetched once from a remote JSON endpoint
 * when the screen opens, with an AdMob banner shown as well. onCreate creates the empty list,
 * starts the Volley request through callAPI_canada, and only then sets up the RecyclerView and
 * banner. The response, delivered later on the main thread, refills the shared
 * Ontario49Historiques list and sets a new RVAdapter that reads the same list. Every path out of
 * the request (success, parse failure, network error) closes the loading dialog opened before it.
 * onDestroy cancels requests tagged with this activity and stops the queue.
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
import com.app.canadalotto.ModelesCanada.Ontario49;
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

public class Ontario49HistoricalActivity extends AppCompatActivity{

    //---------------------------------------------------------------

    // les variables liees a la base de donnees

    private String API_URL_Canada = "http://lotto-results.example/loto_canada_api_V2/Api/getAllOntario_49.php";
    /**
     * Only created by callAPI_canada, so it exists by the time onDestroy runs because onCreate
     * always makes that call.
     */
    private RequestQueue requestQueue;
    /**
     * Draws in server order; this list object is handed to the adapter itself, so both see the
     * same entries.
     */
    List<Ontario49> Ontario49Historiques;

    //---------------------------------------------------------------

    RecyclerView recyclerView;

    /////////////////vv banner ad vv////////////////////
    private LinearLayout adContainer;
    AdView mAdView;
    //////////////^^ banner ad ^^////////////////////

    // RVAdapter pour remplir la liste
    RVAdapter rva;

    /**
     * Reassigned to a new Ontario49 on every loop pass, so each list entry is its own object.
     */
    private Ontario49 ontario49;

    //--------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ontario49_historical);

        // creation du Actionbar and le bouton back
        this.setTitle("Ontario 49 - Past Drawings");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Prepar la liste des Historique du Ontario 49
        Ontario49Historiques = new ArrayList<Ontario49>();

        // appeler la fonction callAPI_canada
        callAPI_canada();

        // The request started above cannot deliver before onCreate returns, because Volley posts
        // responses to the main thread, so this assignment always precedes onResponse.
        recyclerView = (RecyclerView)findViewById(R.id.rv);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);

        // Rows are stacked vertically, one card per draw, in list order.
        recyclerView.setLayoutManager(llm);



        /////////////////////////vv BANNER AD vv///////////////////////////
        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);

        showBannerAdMob_canada();
    }

    /**
     * cancelAll(this) matches the tag set on the request in callAPI_canada; requestQueue must
     * already exist, which onCreate ensures.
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

        // The fetch runs asynchronously; failures are reported to the listener set above.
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
        // The up arrow enabled in onCreate reports android.R.id.home; finishing closes the screen
        // and true marks the event handled, while other items fall through to the superclass.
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

        Message.showLoadingDialog("Loading, Please wait...",Ontario49HistoricalActivity.this);

        // appeler API

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada , new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {

                    // Emptying the list first stops draws from an earlier fill from appearing next
                    // to the new ones.
                    Ontario49Historiques.clear();

                    // For an empty array the loop does nothing and a zero-item adapter is still
                    // set.
                    for (int i = 0; i < response.length(); i++) {

                        ontario49 = new Ontario49();

                        // getString throws when a key is absent, sending control to the catch
                        // block; numeric values come back as their text form.
                        ontario49.setN1(response.getJSONObject(i).getString("n1"));
                        ontario49.setN2(response.getJSONObject(i).getString("n2"));
                        ontario49.setN3(response.getJSONObject(i).getString("n3"));
                        ontario49.setN4(response.getJSONObject(i).getString("n4"));
                        ontario49.setN5(response.getJSONObject(i).getString("n5"));
                        ontario49.setN6(response.getJSONObject(i).getString("n6"));
                        ontario49.setN7(response.getJSONObject(i).getString("n7"));

                        ontario49.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        Ontario49Historiques.add(ontario49);
                    }

                    // Created only once every element has parsed, so a failure midway never puts a
                    // partial list on screen, even though the list may already hold the elements
                    // read before it.
                    rva = new RVAdapter(Ontario49Historiques);

                    recyclerView.setAdapter(rva);

                    Message.closeDialog();

                } catch (Exception e) {

                    // The dialog is dismissed first so the error message is not shown beneath it.
                    Message.closeDialog();
                    Message.showErrorDialog(e.getMessage(),Ontario49HistoricalActivity.this);

                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Called for network or HTTP failures in place of onResponse, with the same
                // close-then-report order.
                Message.closeDialog();
                Message.showErrorDialog(error.getMessage(),Ontario49HistoricalActivity.this);

            }
        });

        // A new queue per call, whose worker threads onDestroy stops.
        requestQueue = Volley.newRequestQueue(this);
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Binds each Ontario49 draw to one card showing its date and seven numbers, reading the list
     * reference passed to its constructor.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {


        List<Ontario49> Ontario49HistoriqueList;

        RVAdapter(List<Ontario49> Ontario49HistoriqueList){
            this.Ontario49HistoriqueList = Ontario49HistoriqueList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflating against the parent without attaching lets the XML layout params apply
            // while RecyclerView adds the view.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ontario_49_cardview_item, viewGroup, false);
            return new AdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int i) {
            // RecyclerView passes i in the range 0 to getItemCount() - 1, so each get(i) is in
            // bounds.
            holder.txtTirageDu.setText(Ontario49HistoriqueList.get(i).getTirage_du());
            holder.txtN1.setText(Ontario49HistoriqueList.get(i).getN1());
            holder.txtN2.setText(Ontario49HistoriqueList.get(i).getN2());
            holder.txtN3.setText(Ontario49HistoriqueList.get(i).getN3());
            holder.txtN4.setText(Ontario49HistoriqueList.get(i).getN4());
            holder.txtN5.setText(Ontario49HistoriqueList.get(i).getN5());
            holder.txtN6.setText(Ontario49HistoriqueList.get(i).getN6());
            holder.txtN7.setText(Ontario49HistoriqueList.get(i).getN7());

        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            return Ontario49HistoriqueList.size();
        }

        public class AdapterViewHolder extends RecyclerView.ViewHolder{
            CardView cv;

            TextView txtTirageDu;
            TextView txtN1,txtN2,txtN3,txtN4,txtN5,txtN6,txtN7;

            /**
             * The view lookups happen once per inflated card; recycled cards reuse these
             * references when rebound.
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
