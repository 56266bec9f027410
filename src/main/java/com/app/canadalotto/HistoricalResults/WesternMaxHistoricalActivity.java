/*
 * Shows a scrolling list of past Western Max draws, eight values per draw plus its date, fetched
 * from a remote JSON endpoint, with a banner ad. onCreate shows a loading dialog, queues a single
 * Volley request and configures the RecyclerView. The response listener converts each JSON object
 * into a WesternMax, refills WesternMaxHistoriques and installs a new RVAdapter over that list.
 * Success and failure both close the dialog. The tagged request and the queue are kept so
 * onDestroy can cancel and stop them.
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
import com.app.canadalotto.ModelesCanada.WesternMax;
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

public class WesternMaxHistoricalActivity extends AppCompatActivity {
    /**
     * Endpoint returning a JSON array of draw objects read for the keys n1 to n8 and tirage_du.
     */
    private String API_URL_Canada = "http://lotto-api.example/loto_canada_api_V2/Api/getAllWestern_Max.php";
    private RequestQueue queue;

    /**
     * Reassigned for each element in onResponse; each new instance is added to the list.
     */
    private WesternMax westernMax;
    List<WesternMax> WesternMaxHistoriques;
    RecyclerView recyclerView;
    RVAdapter rva;
    //ad banner
    AdView mAdView;
    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_western_max_historical);

        setTitle("Western Max - Past Drawings");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        WesternMaxHistoriques = new ArrayList<>();
        // The request is queued before recyclerView is assigned; Volley's main-thread delivery
        // means the response waits until onCreate has returned.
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
     * Shows the Mobile Ads banner after SDK initialization with the app id resource. Its failure
     * callback does nothing, so a failed load is ignored.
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
     * Hides the Mobile Ads view and puts a BANNER_HEIGHT_90 com.facebook.ads banner into
     * adContainer instead.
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
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the loading dialog, then sends one GET for the whole Western Max history. The dialog
     * is closed whether the array parses, parsing throws or the request fails.
     */
    private void callAPI_canada() {
        Message.showLoadingDialog("Loading, Please wait...", this);

        // Creating a request
        JsonArrayRequest request = new JsonArrayRequest(API_URL_Canada, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // Clearing first keeps a repeated delivery from duplicating rows.
                    WesternMaxHistoriques.clear();

                    // Every object must carry all nine keys; one missing key throws, the catch
                    // shows the error, and no adapter is installed. An empty array produces zero
                    // rows.
                    for (int i = 0; i < response.length(); i++) {
                        westernMax = new WesternMax();
                        westernMax.setN1(response.getJSONObject(i).getString("n1"));
                        westernMax.setN2(response.getJSONObject(i).getString("n2"));
                        westernMax.setN3(response.getJSONObject(i).getString("n3"));
                        westernMax.setN4(response.getJSONObject(i).getString("n4"));
                        westernMax.setN5(response.getJSONObject(i).getString("n5"));
                        westernMax.setN6(response.getJSONObject(i).getString("n6"));
                        westernMax.setN7(response.getJSONObject(i).getString("n7"));
                        westernMax.setN8(response.getJSONObject(i).getString("n8"));
                        westernMax.setTirage_du(response.getJSONObject(i).getString("tirage_du"));
                        WesternMaxHistoriques.add(westernMax);
                    }
                    // A fresh adapter per response, holding the same list object filled above.
                    rva = new RVAdapter(WesternMaxHistoriques);
                    recyclerView.setAdapter(rva);


                    Message.closeDialog();
                } catch (Exception ex) {
                    Message.closeDialog();
                    Message.showErrorDialog(ex.getMessage(), WesternMaxHistoricalActivity.this);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Message.closeDialog();

                // Network or server failures leave the list empty and show only the error message.
                Message.showErrorDialog(error.getMessage(), WesternMaxHistoricalActivity.this);
            }
        });

        // Add the request to the RequestQueue.
        queue = Volley.newRequestQueue(this);
        // The tag matches cancelAll(this) in onDestroy, so closing the screen drops the pending
        // request.
        request.setTag(this);
        queue.add(request);
    }

    // RecyclerView adapter
    public class RVAdapter extends RecyclerView.Adapter<RVAdapter.AdapterViewHolder> {
        List<WesternMax> WesternMaxHistoriqueList;

        RVAdapter(List<WesternMax> list) {
            this.WesternMaxHistoriqueList = list;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Uses the eight-value card layout; attachToRoot is false because RecyclerView
            // attaches rows itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.western_max_cardview_item, viewGroup, false);
            return new AdapterViewHolder(v);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder adapterViewHolder, int i) {


            // Position i indexes into the shared list; the date and the eight number strings are
            // shown unchanged, and each TextView matches the getter of the same index.
            adapterViewHolder.txtTirageDu.setText(WesternMaxHistoriqueList.get(i).getTirage_du());
            adapterViewHolder.txtN1.setText(WesternMaxHistoriqueList.get(i).getN1());
            adapterViewHolder.txtN2.setText(WesternMaxHistoriqueList.get(i).getN2());
            adapterViewHolder.txtN3.setText(WesternMaxHistoriqueList.get(i).getN3());
            adapterViewHolder.txtN4.setText(WesternMaxHistoriqueList.get(i).getN4());
            adapterViewHolder.txtN5.setText(WesternMaxHistoriqueList.get(i).getN5());
            adapterViewHolder.txtN6.setText(WesternMaxHistoriqueList.get(i).getN6());
            adapterViewHolder.txtN7.setText(WesternMaxHistoriqueList.get(i).getN7());
            adapterViewHolder.txtN8.setText(WesternMaxHistoriqueList.get(i).getN8());
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public int getItemCount() {
            // Row count follows the list size, so an empty response shows nothing.
            return WesternMaxHistoriqueList.size();
        }

        /**
         * Finds the card's nine text views once per inflated row so recycled rows need only
         * setText.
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
            TextView txtN8;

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
                txtN8 = itemView.findViewById(R.id.txt_canada_n8);
            }
        }
    }
}
