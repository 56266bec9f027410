/*
 * Shows a scrolling list of past Western 6/49 draws fetched from a remote JSON endpoint, with a
 * banner ad below it. onCreate shows a loading dialog and queues a single Volley request, then
 * sets up the RecyclerView. The response listener turns each JSON object into a Western649,
 * refills the shared Western649Historiques list and installs a new RVAdapter over that list. Each
 * listener path closes the dialog. The queue is kept and the request is tagged with this activity
 * so onDestroy can cancel the pending request and stop the queue.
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
import com.app.canadalotto.ModelesCanada.Western649;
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

public class Western49HistoricalActivity extends AppCompatActivity {
    /**
     * Endpoint returning a JSON array of draw objects; each object is read for the string keys n1
     * to n7 and tirage_du.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllWestern_649.php";
    /**
     * Created in callAPI_canada, which onCreate always calls, so it is set before onDestroy
     * cancels and stops it.
     */
    private RequestQueue queue;

    /**
     * Reassigned for every array element in onResponse; each new instance is what gets added to
     * the list.
     */
    private Western649 western649;
    /**
     * Filled only by onResponse; the adapter holds this same list object rather than a copy.
     */
    List<Western649> Western649Historiques;
    RecyclerView recyclerView;
    RVAdapter rva;
    //ad banner
    AdView mAdView;
    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_western49_historical);

        setTitle("Western 6/49 - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        Western649Historiques = new ArrayList<>();
        // The request is queued before recyclerView is looked up. Volley delivers responses on the
        // main thread, so onResponse cannot run until onCreate returns, and by then recyclerView
        // is assigned.
        callAPI_canada();

        recyclerView = findViewById(R.id.rv);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);


        adContainer = (LinearLayout) findViewById(R.id.adViewLayout);
        mAdView = (AdView) findViewById(R.id.adView);
        showBannerAdMob_canada();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen drops its pending request and ends the queue's threads.
        queue.cancelAll(this);
        queue.stop();
    }
    /**
     * Makes the Mobile Ads banner visible, initializes the SDK with the app id string resource and
     * loads one default request. The failure callback is empty, so a failed load is ignored.
     */
    private void showBannerAdMob_canada(){
        mAdView.setVisibility(View.VISIBLE);
        MobileAds.initialize(this, getResources().getString(R.string.banner_admob_id_canada));
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {

            }
        });
        // Request the ad and listen for ad events
        mAdView.loadAd(adRequest);
    }
    /**
     * Alternative banner path: hides the Mobile Ads view, adds a com.facebook.ads banner of the
     * BANNER_HEIGHT_90 size to adContainer, then loads it.
     */
    private void showBannerFacebookAds(){
        mAdView.setVisibility(View.GONE);

        //Set the Facebook Ad size here
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(this, getString(R.string.fb_ad_banner_id), AdSize.BANNER_HEIGHT_90);

        adContainer.addView(adView);
        //Requesting the adView
        adView.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate closes this screen instead of navigating to a
            // parent activity.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the loading dialog, then sends one GET for the whole history. The dialog is closed on
     * every outcome: a parsed response, a parsing failure caught in onResponse, or an error
     * reported to onErrorResponse.
     */
    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...", this);

        // Creating a request
        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Clearing first means a repeated delivery replaces the list instead of
                    // appending to it.
                    Western649Historiques.clear();

                    // An empty array yields an adapter with zero rows. A missing key makes
                    // getString throw, which jumps to the catch, so no adapter is installed for
                    // that response.
                    for (int i = 0; i < response.length(); i++) {
                        western649 = new Western649();
                        western649.setN1(response.getJSONObject(i).getString("n1"));
                        western649.setN2(response.getJSONObject(i).getString("n2"));
                        western649.setN3(response.getJSONObject(i).getString("n3"));
                        western649.setN4(response.getJSONObject(i).getString("n4"));
                        western649.setN5(response.getJSONObject(i).getString("n5"));
                        western649.setN6(response.getJSONObject(i).getString("n6"));
                        western649.setN7(response.getJSONObject(i).getString("n7"));
                        western649.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                        Western649Historiques.add(western649);
                    }
                    // A new adapter is built per response instead of notifying an existing one; it
                    // shares the list filled above.
                    rva = new RVAdapter(Western649Historiques);
                    recyclerView.setAdapter(rva);


                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    Message.showErrorDialog(ex.getMessage(), Western49HistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();

                // On a network or server error the list stays empty and no adapter is set; only
                // the error dialog appears.
                Message.showErrorDialog(error.getMessage(), Western49HistoricalActivity.this);
            }
        });

        // Add the request to the RequestQueue.
        queue = Volley.newRequestQueue(this);
        // Tagging with the activity matches cancelAll(this) in onDestroy, so leaving the screen
        // drops this request.
        request.setTag(this);
        queue.add(request);

    }

    // RecyclerView adapter
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<Western649> Western649HistoriqueList;

        RVAdapter(List<Western649> list) {
            this.Western649HistoriqueList = list;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false so the card gets the RecyclerView's layout params while
            // RecyclerView does the attaching itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.western_649_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {


            // Position i indexes straight into the shared list; the date string and the seven
            // number strings are shown unchanged.
            adapterViewHolder.txtTirageDu.setText(Western649HistoriqueList.get(i).getTirage_du());
            adapterViewHolder.txtN1.setText(Western649HistoriqueList.get(i).getN1());
            adapterViewHolder.txtN2.setText(Western649HistoriqueList.get(i).getN2());
            adapterViewHolder.txtN3.setText(Western649HistoriqueList.get(i).getN3());
            adapterViewHolder.txtN4.setText(Western649HistoriqueList.get(i).getN4());
            adapterViewHolder.txtN5.setText(Western649HistoriqueList.get(i).getN5());
            adapterViewHolder.txtN6.setText(Western649HistoriqueList.get(i).getN6());
            adapterViewHolder.txtN7.setText(Western649HistoriqueList.get(i).getN7());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Row count follows the list size, so an empty response shows no rows.
            return Western649HistoriqueList.size();
        }

        /**
         * Looks up each TextView once when a row is inflated, so recycled rows only need setText
         * in onBindViewHolder.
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
                cv = (CardView) itemView.findViewById(R.id.cv);
                txtTirageDu = itemView.findViewById(R.id.txt_tirage_du);
                txtN1 = itemView.findViewById(R.id.txt_canada_n1);
                txtN2 = itemView.findViewById(R.id.txt_canada_n2);
                txtN3 = itemView.findViewById(R.id.txt_canada_n3);
                txtN4 = itemView.findViewById(R.id.txt_canada_n4);
                txtN5 = itemView.findViewById(R.id.txt_canada_n5);
                txtN6 = itemView.findViewById(R.id.txt_canada_n6);
                txtN7 = itemView.findViewById(R.id.txt_canada_n7);
            }
        }
    }
}
