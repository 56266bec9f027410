/*
 * Shows past Bucko draws as a list of cards, with a banner ad below it. onCreate opens a loading
 * dialog and queues one Volley GET for a JSON array, then sets up the RecyclerView. The response
 * listener turns each array element into an AtlanticBucko with five number strings and a draw
 * date, refills the shared list, and binds a new RVAdapter. Parsing errors and network errors both
 * close the dialog and show the error message. The request carries the activity as its tag, which
 * is how onDestroy cancels it before stopping the queue.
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
import com.app.canadalotto.ModelesCanada.AtlanticBucko;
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

public class AtlanticBuckoHistoricalActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RVAdapter rva;

    /**
     * Filled only by the response handler, in the order of the server's array. The adapter holds
     * this same list object.
     */
    List<AtlanticBucko> AtlanticBuckoHistoriques;
    /**
     * Reassigned to a fresh object on each loop iteration, so each list entry is a distinct
     * record.
     */
    private AtlanticBucko atlanticBucko;

    private LinearLayout adContainer;
    AdView mAdView;

    /**
     * Endpoint expected to return objects with keys n1 through n5 and tirage_du.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllAtlantic_Bucko";
    /**
     * Assigned in callAPI_canada, so it is non-null in onDestroy only because onCreate makes that
     * call.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_atlantic_bucko_historical);

        setTitle("Bucko - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initialize List
        AtlanticBuckoHistoriques = new ArrayList<>();

        // Queued before the RecyclerView is set up. Volley's response is delivered on the main
        // thread, which is busy until onCreate returns, so recyclerView is assigned by then.
        callAPI_canada();

        recyclerView = (RecyclerView)findViewById(R.id.rv);
        // The RecyclerView's size does not depend on how many draws are loaded, so item changes
        // skip measuring the view again.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView)findViewById(R.id.adView);
        // Shows the AdMob banner; adContainer is looked up for the alternative banner method.
        showBannerAdMob_canada();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }


    //Banner AdMob
    private void showBannerAdMob_canada() {
        mAdView.setVisibility(View.VISIBLE);
        // Initializes the Mobile Ads SDK, then loads a plain AdRequest into the banner.
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest =new AdRequest.Builder().build();
        // A failed ad load does nothing, and the banner stays blank.
        mAdView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        mAdView.loadAd(adRequest);
    }


    //Banner FacebookAds
    private void showBannerFacebookAds(){
        // Swaps in an Audience Network banner, 90dp tall, appended to adContainer after hiding the
        // AdMob view.
        mAdView.setVisibility(View.GONE);
        // banner facebook ads
        com.facebook.ads.AdView adView=new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);
        adContainer.addView(adView);
        adView.loadAd();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id comes from the Up arrow enabled in onCreate; it closes the screen. Other ids
        // go to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void callAPI_canada() {

        // Every exit path of the request below closes this dialog exactly once.
        Message.showLoadingDialog("Loading, Please wait...", this);

        // Volley sends a GET for this URL and hands the parsed JSONArray to onResponse on the main
        // thread; HTTP or parse failures go to onErrorResponse.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {

                    // Prevents duplicates if callAPI_canada runs again on the same list.
                    AtlanticBuckoHistoriques.clear();

                    // For a zero-length array the loop is skipped and an adapter with no items is
                    // still set.
                    for (int i = 0 ; i < response.length() ; i++) {

                        //Initialize Object
                        atlanticBucko = new AtlanticBucko();
                        // A missing key throws and abandons the batch. Numbers in the JSON are
                        // read as their string form, for example 12 becomes "12".
                        atlanticBucko.setN1(response.getJSONObject(i).getString("n1"));
                        atlanticBucko.setN2(response.getJSONObject(i).getString("n2"));
                        atlanticBucko.setN3(response.getJSONObject(i).getString("n3"));
                        atlanticBucko.setN4(response.getJSONObject(i).getString("n4"));
                        atlanticBucko.setN5(response.getJSONObject(i).getString("n5"));
                        atlanticBucko.setTirage_du(response.getJSONObject(i).getString("tirage_du"));

                        //Insert object into list
                        AtlanticBuckoHistoriques.add(atlanticBucko);

                    }

                    // Binding happens only after the whole array parsed; a new adapter replaces
                    // any previous one.
                    rva = new RVAdapter(AtlanticBuckoHistoriques);
                    recyclerView.setAdapter(rva);

                    Message.closeDialog();

                } catch (Exception e) {

                    // On an exception the partly filled list is not bound, so no cards change on
                    // screen.
                    Message.closeDialog();

                    Message.showErrorDialog(e.getMessage(), AtlanticBuckoHistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Message.closeDialog();

                // error.getMessage() may be null, for instance on a timeout, and is passed through
                // unchanged.
                Message.showErrorDialog(error.getMessage(), AtlanticBuckoHistoricalActivity.this);
            }
        });


        //Send Volley Request
        requestQueue = Volley.newRequestQueue(this);
        // Each call builds its own queue. Tagging with the activity lets cancelAll(this) in
        // onDestroy find this request.
        jsonArrayRequest.setTag(this);
        requestQueue.add(jsonArrayRequest);

    }


    /**
     * Adapter that shows each AtlanticBucko as one card, using list position as the card index.
     */
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {


        List<AtlanticBucko> AtlanticBuckoHistoriqueList;


        RVAdapter(List<AtlanticBucko> AtlanticBuckoHistoriques) {

            // Stores a reference to the caller's list, not a copy.
            this.AtlanticBuckoHistoriqueList = AtlanticBuckoHistoriques;

        }

        @Override
        public RVAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


            // The parent supplies layout params while attachToRoot stays false; RecyclerView
            // attaches the view itself.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.atlantic_bucko_cardview_item, viewGroup, false);

            return new AdapterViewHolder(v);


        }

        @Override
        public void onBindViewHolder(RVAdapter.AdapterViewHolder adapterViewHolder, final int position) {


            // Fills the date and five number fields from the record at this position; position 0
            // is the first record in the response.
            adapterViewHolder.txtTirageDu.setText(AtlanticBuckoHistoriqueList.get(position).getTirage_du());
            adapterViewHolder.txtN1.setText(AtlanticBuckoHistoriqueList.get(position).getN1());
            adapterViewHolder.txtN2.setText(AtlanticBuckoHistoriqueList.get(position).getN2());
            adapterViewHolder.txtN3.setText(AtlanticBuckoHistoriqueList.get(position).getN3());
            adapterViewHolder.txtN4.setText(AtlanticBuckoHistoriqueList.get(position).getN4());
            adapterViewHolder.txtN5.setText(AtlanticBuckoHistoriqueList.get(position).getN5());



        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);


        }

        @Override
        public int getItemCount() {
            return AtlanticBuckoHistoriqueList.size();
        }


        public class AdapterViewHolder extends RecyclerView.ViewHolder {


            CardView cv;

            TextView txtTirageDu, txtN1, txtN2, txtN3, txtN4, txtN5;

            /**
             * Finds each TextView once when the card is created, so onBindViewHolder only sets
             * text.
             */
            AdapterViewHolder(View itemView) {
                super(itemView);


                cv = (CardView)itemView.findViewById(R.id.cv);

                txtTirageDu = (TextView)itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = (TextView)itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = (TextView)itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = (TextView)itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = (TextView)itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = (TextView)itemView.findViewById(R.id.txt_canada_n5);


            }
        }
    }
}
